/*
 * Lets the user pick a place on a Baidu map and sends it back by broadcast. It starts at
 * coordinates from the launching intent, or at the device location when no address was passed.
 * Whenever a drag ends on a new centre, or a list row is tapped, the point is reverse-geocoded to
 * refresh the address text, the marker's info window and the list of nearby POIs. The latitude,
 * longitude, address and addressName fields are the shared selection: callbacks write them and
 * submit reads them. The info-window views are created in addMarker, which must run before
 * updataViewText uses them.
 */
package com.solnovio.service.activity.search;

import android.content.Intent;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.dorvilin.base.utils.NumberUtils;
import com.dorvilin.ui.factory.ViewTools;
import com.solnovio.plank.common.ActivityCommon;
import com.solnovio.service.R;
import com.solnovio.service.activity.search.local.BaiduLocationHelper;
import com.solnovio.service.activity.search.local.BaiduLocationSearchHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 地图选址
 */
public class MapSearchToLocation extends ActivityCommon implements AdapterView.OnItemClickListener {
	/**
	 * Intent extra; when false, check hides the search field while the map stays usable.
	 */
	public static final String MAP_ENABLED = "MAP_ENABLED";
    public static final String KEY_ADDRESS = "KEY_ADDRESS";
    public static final String KEY_ADDRESS_NAME = "KEY_ADDRESS_NAME";
    /**
     * Key used both to read the starting latitude and to write the chosen one in submit, where it
     * is stored as a double.
     */
    public static final String KEY_LATITUDE = "latitude";
    public static final String KEY_LONGITUDE = "longitude";

	private ListView li_map_poi_list;
	private EditText et_search;
	private String address;
    private String addressName;
	private BaiduMap mBaiduMap;
    private BaiduLocationSearchHelper baiduLocationSearchHelper;
	private TextView tv_detail_mark;
	private MapView bmapView;
	private InfoWindow mInfoWindow;
	/**
	 * Opaque value read from the intent (default -1), passed unchanged to the search screen and
	 * echoed in the result broadcast.
	 */
	private int fromFlag;
	private PoiSearch mPoiSearch;
	private MarkerOptions option;
	private Marker marker;
	private LatLng point;
	private MAdapter madapter;
	/**
	 * Fallback coordinates; onInitStart overwrites both fields before the map is first positioned.
	 */
	private double latitude = 39.963175;
	private double longitude = 116.400244;
	private LatLng myLocation;
	private TextView textView;
	private View view;
	/**
	 * Defaults to true, matching the default used when reading MAP_ENABLED.
	 */
	private boolean mapEnabled = true;

	@Override
	protected int getRootViewResID() {
		return R.layout.service_action_baidu_map;
	}

	/**
	 * Shows the right-hand title text as the confirm action, which calls submit. Does nothing when
	 * the base class provides no default title bar.
	 */
	@Override
	public void onCustomTitleBar(View v) {
		super.onCustomTitleBar(v);
        if(getDefaultTitleBar() == null){
            return;
        }else{
            TextView tvRightTitle = getDefaultTitleBar().getTvRightTitle();
            ViewTools.VISIBLE(tvRightTitle);
            ViewTools.setText(tvRightTitle, "确定");
            tvRightTitle.setOnClickListener(v1 -> submit());
        }
	}

	/**
	 * Releases map overlays, the POI search, the map view and the current location-search helper.
	 * Each is null-checked because onInitStart or initMapData may not have created it.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mBaiduMap != null) {
			mBaiduMap.clear();
		}
		if (mPoiSearch != null) {
			mPoiSearch.destroy();
		}
		if (bmapView != null) {
			bmapView.onDestroy();
		}
        if(baiduLocationSearchHelper != null)
            baiduLocationSearchHelper.release();
	}

    /**
     * Reads the intent, wires the views and adapter, then positions the map. The status-change
     * listener is registered last, after initMapData.
     */
    @Override
    public void onInitStart() {
        address = getIntent().getStringExtra("address");
        addressName = getIntent().getStringExtra("addressName");
        fromFlag = getIntent().getIntExtra("key_flag_active_address", -1);
        latitude = getIntent().getDoubleExtra(KEY_LATITUDE, 0);
        longitude = getIntent().getDoubleExtra(KEY_LONGITUDE, 0);
        // Coordinates may arrive as doubles or as strings. A string extra makes getDoubleExtra
        // return the default 0, so both are then parsed from strings with fallbacks. For example,
        // "31.2" as a String gives 0 first and then 31.2. A real double pair of (0, 0) also takes
        // this path.
        if (latitude == 0 && longitude == 0) {
            latitude = NumberUtils.toDouble(getIntent().getStringExtra(KEY_LATITUDE), 39.963175);
            longitude = NumberUtils.toDouble(getIntent().getStringExtra(KEY_LONGITUDE),116.400244);
        }
        mapEnabled=getIntent().getBooleanExtra(MAP_ENABLED,true);
        li_map_poi_list = (ListView) findViewById(R.id.li_map_poi_list);
        et_search = (EditText) findViewById(R.id.et_search);
        bmapView = (MapView) findViewById(R.id.bmapView);
        bmapView.showZoomControls(false);
        mBaiduMap = bmapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        madapter = new MAdapter();
        li_map_poi_list.setOnItemClickListener(this);
        li_map_poi_list.setAdapter(madapter);
        setSearchClick();
        setText(address);
        check();
        initMapData();
        mBaiduMap.setOnMapStatusChangeListener(onMapStatusChangeListener);
    }

    private void check() {
        if(!mapEnabled){
            et_search.setVisibility(View.GONE);
        }

    }

    /**
     * Keeps the marker at the map centre during a drag and reverse-geocodes the new centre once
     * the drag ends.
     */
    BaiduMap.OnMapStatusChangeListener onMapStatusChangeListener=new BaiduMap.OnMapStatusChangeListener() {
        LatLng startLng;
        LatLng finishLng;
        @Override
        public void onMapStatusChangeStart(MapStatus status) {
            mBaiduMap.hideInfoWindow();
            startLng = status.target;
        }

        @Override
        public void onMapStatusChange(MapStatus status) {
            if (marker != null)
                marker.setPosition(status.target);
        }

        @Override
        public void onMapStatusChangeStart(MapStatus status, int reason) {

        }

        // Always stores the final centre in latitude and longitude. A search runs only when a
        // start point was recorded and either coordinate differs from it.
        @Override
        public void onMapStatusChangeFinish(MapStatus status) {
            finishLng = status.target;
            latitude=finishLng.latitude;
            longitude=finishLng.longitude;
            if (startLng != null && (startLng.latitude != latitude||
                    startLng.longitude != longitude)) {
                Projection projection = mBaiduMap.getProjection();
                Point startP = projection.toScreenLocation(startLng);
                Point endP = projection.toScreenLocation(finishLng);
                int disX = Math.abs(endP.x - startP.x);
                int disY = Math.abs(endP.y - startP.y);
                // Clears the chosen name: with it empty, the info-window title is hidden and no
                // list row shows the check mark until a row is tapped.
                addressName ="";
                searchByPoint(finishLng);
            }
        }
    };

    private void searchByPoint(LatLng finishLng) {
        // Each call releases the previous helper, builds a new one and keeps it in the field,
        // which onDestroy releases.
        if (baiduLocationSearchHelper != null)
            baiduLocationSearchHelper.release();
        // Only the reverse-geocode callback acts on results; the POI-list callback is empty.
        baiduLocationSearchHelper=new BaiduLocationSearchHelper(this, new BaiduLocationSearchHelper.BaiduSearchResultCallBack() {

            @Override
            public void searchResults(List<PoiInfo> poiInfoList) {

            }

            @Override
            public void searchResults(ReverseGeoCodeResult result) {
                // A null result leaves all fields and views as they were.
                if(result!=null) {
                    Log.e("lbs", "fanjiexi----"+result.getAddress()+"---"+result.getBusinessCircle()+"");
                    address=result.getAddress();
                    // The geocoded location replaces the stored coordinates, so the selection ends
                    // on the point the service returned rather than the one requested.
                    LatLng location=result.getLocation();
                    if(location!=null){
                        latitude=location.latitude;
                        longitude=location.longitude;
                        // Reuses the existing marker when there is one. Either way the info-window
                        // views exist before updataViewText writes into them.
                        if (marker != null)
                            marker.setPosition(location);
                        else
                            addMarker(location);
                        updataViewText(location);
                    }

                    // The list is replaced only when the result has POIs, so an empty answer keeps
                    // the previous rows on screen.
                    if (result.getPoiList() != null && !result.getPoiList().isEmpty()) {
                        madapter.setDate(result.getPoiList());
                        li_map_poi_list.smoothScrollToPosition(0);
                    }
                }

            }
        });
        // Starts the search for the given point; results arrive later through the callback above.
        baiduLocationSearchHelper.startSearchKeyResultForAll(finishLng);
    }

    /**
     * Ignores null or empty text and puts the cursor at the end of the new text.
     */
    private void setText(String address) {
        if (!TextUtils.isEmpty(address)) {
            et_search.setText(address);
            et_search.setSelection(address.length());
        }
    }

    /**
     * With no address from the intent, the device location is requested first. Otherwise the map
     * is centred straight on the intent coordinates. All paths use zoom 15 and then
     * reverse-geocode the centre.
     */
    private void initMapData() {
        if (TextUtils.isEmpty(address)) {
            BaiduLocationHelper locationHelper = new BaiduLocationHelper(this,new BaiduLocationHelper.BaiduLocationCallBack() {

                @Override
                public void updateLocation(BaiduLocationHelper baiduLocationHelper, BDLocation location) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    Address address1 = location.getAddress();
                    address = address1.address;
                    addressName = location.getBuildingName();
                    myLocation=new LatLng(latitude,longitude);

                    // The callback may arrive after the map reference is gone, so it stops here
                    // instead of touching the map.
                    if (mBaiduMap == null) {
                        return;
                    }
                    try {
                        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(
                                new MapStatus.Builder().target(myLocation).zoom(15.0f).build()
                        ));
                        addMarker(myLocation);
                        setText(address);
                        searchByPoint(myLocation);
                    } catch (Exception e) {
                       e.printStackTrace();
                    }
                }

                @Override
                public void getLocationError(BaiduLocationHelper baiduLocationHelper, String message, int code) {
                    point = new LatLng(latitude, longitude);
                    if (mBaiduMap == null) {
                        return;
                    }
                    try {
                        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(
                                new MapStatus.Builder().target(point).zoom(15.0f).build()
                        ));
                        addMarker(point);
                        searchByPoint(point);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            locationHelper.start();
        } else {
            point = new LatLng(latitude, longitude);
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(
                    new MapStatus.Builder().target(point).zoom(15.0f).build()
            ));
            addMarker(point);
            searchByPoint(point);
        }
        // Created on every path so onDestroy has a search instance to destroy.
        mPoiSearch = PoiSearch.newInstance();
    }

    /**
     * Tapping the search field opens the search screen with the current text and flag. It then
     * finishes this screen, removing it from the back stack.
     */
    private void setSearchClick() {
        et_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MapSearchToLocation.this,MapSearchActivity.class);
                intent.putExtra("key_flag_active_address", fromFlag);
                intent.putExtra("SEARCH_TEXT", et_search.getText().toString());
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Creates the marker only once; later calls keep it and just rebuild the info window. Each
     * call inflates a fresh view for the window and stores its text views in fields for
     * updataViewText. The -95 is the window's vertical offset from the given position.
     */
    private void addMarker(LatLng position) {
        Log.e("log", "addMarker::latitude" + latitude);
        Log.e("log", "addMarker::longitude" + longitude);
        if (marker == null) {
            BitmapDescriptor bdA = BitmapDescriptorFactory
                    .fromResource(R.drawable.location);
            option = new MarkerOptions().position(position).icon(bdA);
            marker = (Marker) mBaiduMap.addOverlay(option);
        }
        view = LayoutInflater.from(this).inflate(
                R.layout.service_action_baidu_map_mark_text, null, false);
        textView = (TextView) view.findViewById(R.id.tv_title_mark);
        tv_detail_mark = (TextView) view.findViewById(R.id.tv_detail_mark);
        if (TextUtils.isEmpty(addressName)) 
        	textView.setVisibility(View.GONE);
        else
        	textView.setText(addressName);
        
        if (TextUtils.isEmpty(address)) 
        	tv_detail_mark.setVisibility(View.GONE);
        else
        	tv_detail_mark.setText(address);
        
        mInfoWindow = new InfoWindow(view, position, -95);
        mBaiduMap.showInfoWindow(mInfoWindow);
    }

    /**
     * List adapter over the POIs of the latest reverse-geocode result; setDate replaces its
     * contents.
     */
    class MAdapter extends BaseAdapter {
    	List<PoiInfo> mpoiInfos = new ArrayList<>();

		@Override
		public int getCount() {
			// The list field is initialised and never reassigned here, so the null branch only
			// guards.
			return mpoiInfos == null ? 0 : mpoiInfos.size();
		}

		@Override
		public Object getItem(int position) {
            // Positions past the end yield null instead of throwing.
            if(mpoiInfos.size()>position)
			    return mpoiInfos.get(position);

            return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		
		private MHoder hoder;
		
		/**
		 * Reuses row views through the holder stored in the view tag. A row gets the check mark
		 * when its POI name equals addressName. Rows are numbered from 1, so position 0 shows as
		 * "1.name".
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(MapSearchToLocation.this).inflate(
						R.layout.service_action_baidu_map_item, parent, false);
				hoder = new MHoder();
                hoder.tv_poi_title = (TextView) convertView.findViewById(R.id.tv_poi_title);
                hoder.tv_poi_detail = (TextView) convertView.findViewById(R.id.tv_poi_detail);
                hoder.iv_ok = (ImageView) convertView.findViewById(R.id.iv_ok);
                convertView.setTag(hoder);
			} else {
				hoder = (MHoder) convertView.getTag();
			}
            PoiInfo info = mpoiInfos.get(position);
            if(addressName!=null&&addressName.equals(info.name)){
                hoder.iv_ok.setVisibility(View.VISIBLE);
            }else{
                hoder.iv_ok.setVisibility(View.INVISIBLE);
            }
            hoder.tv_poi_title.setText((position + 1) + "." + info.name);
            hoder.tv_poi_detail.setText(info.address);
			return convertView;
		}

		/**
		 * A null list is ignored and leaves the current rows; otherwise the rows are replaced and
		 * the list redrawn.
		 */
		public void setDate(List<PoiInfo> poiInfos) {
            if(poiInfos==null){
                return;
            }
			mpoiInfos.clear();
            mpoiInfos.addAll(poiInfos);
            notifyDataSetChanged();
		}

        public void clearDate() {
            mpoiInfos.clear();
            notifyDataSetChanged();
        }
    }

    class MHoder {
        public TextView tv_poi_title;
        public TextView tv_poi_detail;
        public ImageView iv_ok;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        PoiInfo item = (PoiInfo) madapter.getItem(position);
        searchByPoint(item.location);
        latitude = item.location.latitude;
        longitude = item.location.longitude;
        addressName=item.name;
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder().target(item.location).zoom(15.0f).build()
        ));
        addMarker(item.location);

    }

	/**
	 * Broadcasts the current selection under the fixed action string, then closes. Receivers get
	 * the coordinates as doubles and the flag read in onInitStart.
	 */
	private void submit() {
        Intent intent = new Intent("send_address_choose_location");
        intent.putExtra(KEY_ADDRESS_NAME, addressName);
        intent.putExtra(KEY_ADDRESS, address);
        intent.putExtra(KEY_LATITUDE, latitude);
        intent.putExtra(KEY_LONGITUDE, longitude);
        intent.putExtra("key_flag_active_address", fromFlag);
        sendBroadcast(intent);
        finish();
	}

	@Override
	public boolean isShowTitleBar() {
		return true;
	}

	@Override
	public boolean isShowTitleBarBack() {
		return true;
	}

	@Override
	public String bindTitleBarText() {
		return "活动地点";
	}

    /**
     * The map view must follow the activity's pause and resume so the SDK can suspend and restore
     * rendering.
     */
    @Override
    public void onPause() {
        super.onPause();
        bmapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        bmapView.onResume();
    }

    /**
     * The Baidu SDK needs initialisation with the application context before a MapView is used.
     */
    @Override
    protected void setViewBefor() {
        super.setViewBefor();
        SDKInitializer.initialize(getApplicationContext());
    }

    /**
     * Skips updates for a null location or one with either coordinate exactly 0. Otherwise it
     * copies the address into the search field and refreshes the info-window texts in the views
     * from the last addMarker call. It then shows a new window at the location, catching any map
     * exception.
     */
    private void updataViewText(LatLng location) {
        if (location == null || location.latitude == 0 || location.longitude == 0) {
            return;
        }
        et_search.setText(address);
        et_search.setSelection(address.length());

        if (TextUtils.isEmpty(addressName))
            textView.setVisibility(View.GONE);
        else
            textView.setText(addressName);

        if (TextUtils.isEmpty(address))
            tv_detail_mark.setVisibility(View.GONE);
        else
            tv_detail_mark.setText(address);

        mInfoWindow = new InfoWindow(view, location, -95);
        if (mBaiduMap != null) {
            try {
                mBaiduMap.showInfoWindow(mInfoWindow);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
