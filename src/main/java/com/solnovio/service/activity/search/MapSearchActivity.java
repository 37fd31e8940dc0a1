/*
 * An Android screen that searches places by name with Baidu location and keyword search, and lists
 * the matches. Each non-empty text change, the keyboard search action and the Enter key call
 * Sousuo. Sousuo first gets the device's current location, then searches the current text within
 * the located city. Each result set either feeds SearchAdapter, which backs the list, or shows the
 * fail layout. Tapping a row passes that place to MapSearchToLocation and closes this screen. The
 * view fields and the adapter are shared state, and onCreate must assign the views before any
 * listener can fire.
 */
package com.solnovio.service.activity.search;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.dorvilin.base.utils.KeyBoardUtils;
import com.solnovio.service.R;
import com.solnovio.service.activity.search.local.BaiduLocationHelper;
import com.solnovio.service.activity.search.local.BaiduLocationSearchHelper;

import java.util.List;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class MapSearchActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Intent extra key for text to prefill; a non-empty value starts a search as soon as the
     * screen opens.
     */
    public static final String SEARCH_TEXT = "SEARCH_TEXT";
    private ListView address;
    private LinearLayout fail;
    /**
     * Stays null until the first non-empty result arrives, so every use except goMap checks for
     * null; goMap runs only from a row click, which needs existing rows.
     */
    private SearchAdapter searchAdapter;
    private EditText search;
    private TextView postData1;
    private List<PoiInfo> location;
    private LinearLayout top;
    private String mSearchText;
    private TextView addressresult;
    private TextView startaction;
    private LatLng info;
    /**
     * Holds -1 when the caller supplied no key_flag_active_address extra.
     */
    private int fromFlag;

    /**
     * Each call creates and starts a new location helper, so typing several characters starts
     * several location-then-search rounds; the list shows whichever result set is handled last.
     */
    private void Sousuo() {
        BaiduLocationHelper helper = new BaiduLocationHelper(this,
                new BaiduLocationHelper.BaiduLocationCallBack() {
                    @Override
                    public void updateLocation(BaiduLocationHelper helper,
                                               BDLocation location) {
                        location.getPoiList();
                        LatLng llp = new LatLng(location.getLatitude(), location.getLongitude());
                        // A new keyword search helper is built for each location fix, with a
                        // callback that updates the list and the fail view.
                        BaiduLocationSearchHelper searchHelper = new BaiduLocationSearchHelper(
                                MapSearchActivity.this,
                                new BaiduLocationSearchHelper.BaiduSearchResultCallBack() {
                                    @Override
                                    public void searchResults(
                                            final List<PoiInfo> getlocationinfo) {
                                        try {
                                            // Results arriving after the text was cleared are
                                            // ignored, so the emptied list stays empty.
                                            if (TextUtils.isEmpty(search.getText())) {
                                                return;
                                            }
                                            // An empty result list clears the previous results
                                            // and shows the fail state.
                                            if (getlocationinfo.size() > 0) {
                                                fail.setVisibility(View.GONE);
                                                if (searchAdapter == null) {
                                                    // The adapter keeps this list object itself, so
                                                    // later clearing affects the same instance the
                                                    // callback received.
                                                    searchAdapter = new SearchAdapter(getlocationinfo);
                                                    address.setAdapter(searchAdapter);
                                                } else {
                                                    searchAdapter.SearchNotifyDataSetChanged(getlocationinfo);
                                                }
                                            } else {
                                                fail.setVisibility(View.VISIBLE);
                                                if (searchAdapter != null) {
                                                    // Passing the empty list makes getCount return 0, so
                                                    // rows from the previous search disappear behind the
                                                    // fail view.
                                                    searchAdapter.SearchNotifyDataSetChanged(getlocationinfo);
                                                }
                                            }
                                        } catch (Exception e) {
                                            // Any exception while updating, for example a null
                                            // result list failing on size(), shows the fail layout
                                            // instead of crashing the callback.
                                            fail.setVisibility(View.VISIBLE);
                                        }
                                    }

                                    // Reverse geocoding results are not used by this screen.
                                    @Override
                                    public void searchResults(ReverseGeoCodeResult result) {
                                    }
                                });
                        // The text is read when the location arrives, not when Sousuo was called,
                        // so the search uses whatever the field holds by then.
                        String getAddress = MapSearchActivity.this.search.getText()
                                .toString();
                        Log.e("log", "text:" + getAddress);
                        // If the field was emptied meanwhile, no search starts and the list keeps
                        // its current state.
                        if (!TextUtils.isEmpty(getAddress)) {
                            //param 0为搜索的地点名  param 1 为搜索的页数  param 2 为搜索的城市
                            searchHelper.startSearchKeyResultForString(getAddress, 0, location.getCity());
                        }
                    }

                    @Override
                    public void getLocationError(BaiduLocationHelper helper,
                                                 String error, int errorId) {
                        // A location failure only shows a toast; the list and the fail view keep
                        // their current state.
                        Toast.makeText(MapSearchActivity.this,
                                "定位失败，请检查您的GPS或者网络应用权限",
                                Toast.LENGTH_SHORT).show();
                    }
                });
        // Results come back later through the callbacks above, not from this call.
        helper.start();
    }

    /**
     * The row position is used directly as the list index, matching getItem and getItemId in the
     * adapter.
     */
    private void goMap(int position) {
        // 获取要跳转经纬度的编号
        PoiInfo poiInfo = (PoiInfo) searchAdapter.getItem(position);
        // 跳转界面
        Intent intent = new Intent(MapSearchActivity.this, MapSearchToLocation.class);
        // Re-reads the same extra as onCreate, so the value forwarded is the one the caller passed
        // in.
        fromFlag = getIntent().getIntExtra("key_flag_active_address", -1);
        intent.putExtra("address", poiInfo.address);
        intent.putExtra("addressName", poiInfo.name);
        intent.putExtra("latitude", poiInfo.location.latitude);
        intent.putExtra("key_flag_active_address", fromFlag);
        intent.putExtra("longitude", poiInfo.location.longitude);
        // Calling finish right after starting the next screen removes this one from the back
        // stack, so going back skips the search screen.
        startActivity(intent);
        finish();
    }

    private void setAddressItemClick() {
        address.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // 根据编号跳转地址
                goMap(position);
            }
        });
    }

    private void setDynamicSearch() {
        search.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Programmatic setText calls also land here, so prefilling or clearing the field
                // triggers the same behaviour as typing.
                if (s.length() > 0) {
                    Sousuo();
                } else if (s.length() == 0 && searchAdapter != null) {
                    searchAdapter.clearAllData();
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void setListViewTouch() {
        address.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hides the keyboard on any touch of the list; returning false keeps scrolling and
                // row clicks working.
                yincang();
                return false;
            }
        });
    }

    private void setRightText() {
        postData1.setText("取消");
    }

    private void setSearchDrawable() {
        int express_delect_norma = R.drawable.express_delect_norma;
        Drawable rightd = getResources().getDrawable(express_delect_norma);
        Log.e("log", rightd + ":::drawable");
        // setCompoundDrawables draws a drawable only with bounds set, so they are sized here from
        // its minimum width and height.
        rightd.setBounds(0, 0, rightd.getMinimumWidth(), rightd.getMinimumHeight());
        search.setCompoundDrawables(null, null, rightd, null);
    }

    private void setSearchDrawableClick() {
        search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Tapping the right-hand drawable clears the search text
                Drawable rightd = search.getCompoundDrawables()[2];
                if (rightd == null) {
                    return false;
                } else {
                    // Only the finger lift is checked, so a single tap clears the text once.
                    if (event.getAction() != MotionEvent.ACTION_UP) {
                        return false;
                    } else {
                        // Example: width 600, right padding 20 and icon width 48 give a threshold
                        // of 532, so a lift at x 540 clears the field and one at x 500 does not.
                        if (event.getX() > (search.getWidth()
                                - search.getPaddingRight()
                                - rightd.getIntrinsicWidth())) {
                            // Setting empty text fires the text watcher with length 0, which
                            // empties the adapter's list.
                            search.setText("");
                        }
                        // Returning false lets the EditText still handle the touch, such as
                        // placing the cursor and opening the keyboard.
                        return false;
                    }
                }
            }
        });
    }

    private void setSearchText() {
        // Also runs the search, because the text watcher is already attached when onCreate calls
        // this; setSelection puts the cursor after the prefilled text.
        if (!TextUtils.isEmpty(mSearchText)) {
            search.setText(mSearchText);
            search.setSelection(mSearchText.length());
        }
    }

    private void yincang() {
        KeyBoardUtils.hiddenSoftInput(MapSearchActivity.this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.postData1) {
            // Closes the screen, then asks to hide the keyboard so it does not stay open over the
            // previous screen.
            finish();
            yincang();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 在使用SDK各组件之前初始化context信息，传入ApplicationContext
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.service_action_map_search);
        mSearchText = getIntent().getStringExtra(SEARCH_TEXT);
        fromFlag = getIntent().getIntExtra("key_flag_active_address", -1);
        address = ((ListView) findViewById(R.id.address));
        fail = ((LinearLayout) findViewById(R.id.fail));
        search = ((EditText) findViewById(R.id.search));
        postData1 = (TextView) findViewById(R.id.postData1);
        top = ((LinearLayout) findViewById(R.id.top));
        setRightText();
        postData1.setOnClickListener(this);
        setSearchDrawable();
        setAddressItemClick();
        setListViewTouch();
        setDynamicSearch();
        // Must come after setDynamicSearch, otherwise prefilled text would not start a search.
        setSearchText();
        setSearchDrawableClick();
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Starts another search even though typing already started one; returning false
                // leaves the default editor action handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Sousuo();
                }
                return false;
            }
        });
        search.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacting only to ACTION_DOWN keeps one Enter press from starting two searches
                // through both key events.
                if ((KeyEvent.KEYCODE_ENTER == keyCode)
                        && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    Sousuo();
                }
                return false;
            }
        });
    }

    /**
     * Gives the inner adapter a Context for inflating rows.
     */
    protected Context getContext() {
        return this;
    }

    /**
     * Caches the two text views of a row so recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView locate;
        TextView details;
    }

    /**
     * Non-static inner class, so it can call getContext and write the activity's info field.
     */
    class SearchAdapter extends BaseAdapter {
        private List<PoiInfo> locationinfo;

        public SearchAdapter(List<PoiInfo> locationinfo) {
            this.locationinfo = locationinfo;
        }

        /**
         * Swaps in the new result list by reference and redraws the list.
         */
        public void SearchNotifyDataSetChanged(List<PoiInfo> locationinfo) {
            this.locationinfo = locationinfo;
            notifyDataSetChanged();
        }

        /**
         * The list is never null here: both the constructor and the swap method only receive lists
         * on which size() has just succeeded.
         */
        public void clearAllData() {
            locationinfo.clear();
            notifyDataSetChanged();
        }

        public int getCount() {
            // Reports 0 rows when no list is held, so the ListView stays empty.
            return locationinfo == null ? 0 : locationinfo.size();
        }

        public Object getItem(int position) {
            return locationinfo.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates and caches views only when the ListView has no recycled row to reuse;
            // otherwise the holder comes from the row's tag.
            if (convertView == null) {
                convertView = LayoutInflater
                        .from(getContext())
                        .inflate(
                                R.layout.service_action_map_searchresult_item,
                                null);
                holder = new ViewHolder();
                holder.locate = ((TextView) convertView.findViewById(R.id.location));
                holder.details = ((TextView) convertView.findViewById(R.id.details));
                convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();
            holder.details.setText(locationinfo.get(position).address);
            holder.locate.setText(locationinfo.get(position).name);
            // Overwritten every time a row is bound, so it holds the location of the most recently
            // drawn row, not of a selected one.
            info = locationinfo.get(position).location;
            return convertView;
        }
    }
}
