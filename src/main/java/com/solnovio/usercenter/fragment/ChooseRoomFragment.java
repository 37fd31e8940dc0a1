/*
 * Lists the rooms of one building unit and passes the chosen room on to identity verification.
 * requestData loads the rooms for mUnitId, and processLogic shows the first room's
 * building-and-unit text and builds one row per room, each tagged with its index. A tap stores the
 * room's apartment id as the house id and opens the identity screen. A success from that screen is
 * passed back up, and this screen closes. The title bar's right button abandons verification with
 * an empty result.
 */
package com.solnovio.usercenter.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.frame.easyrouter.ActivityResult;
import com.dorvilin.base.frame.easyrouter.IntentBuilder;
import com.dorvilin.base.frame.easyrouter.OnActivityResultListener;
import com.dorvilin.router.RouterUserCenter;
import com.dorvilin.ui.factory.ViewTools;
import com.solnovio.plank.bean.SoonCityBean;
import com.solnovio.plank.common.FragmentCommon;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.usercenter.R;
import com.solnovio.usercenter.R2;
import com.solnovio.usercenter.adapter.ChooseBuildingProvinceSortAdapter;
import com.solnovio.usercenter.bean.city.RoomBean;
import com.solnovio.usercenter.bean.city.SortModel;
import com.solnovio.usercenter.helper.UserCenterApiCup;
import com.solnovio.usercenter.util.CharacterParser;
import com.solnovio.usercenter.util.PinyinComparator;
import com.solnovio.usercenter.widget.SideBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Route(path = "/usercenter/mine/choose/room", extras = 1)
public class ChooseRoomFragment extends FragmentCommon {

    @Autowired(name = "UNITID")
    public String mUnitId;

    @Autowired(name = "AREANAME")
    public String mOrgName;

    @BindView(R2.id.tv_step2_catalog)
    TextView tv_step2_catalog;
    @BindView(R2.id.ct_house_step2_sidrbar)
    SideBar sideBar;
    @BindView(R2.id.ct_house_step2_fl)
    FrameLayout ctHouseStep2Fl;
    @BindView(R2.id.ct_house_step2_nodata)
    TextView ctHouseStep2Nodata;
    @BindView(R2.id.lv_house_step2_province)
    ListView lv_house_step2_province;


    /**
     * Rooms in server order. Each row's pos_tag indexes this list, so it must not be reordered
     * once rows are built.
     */
    private ArrayList<RoomBean> mRoomBeans = new ArrayList<>();
    /**
     * Distinct index letters collected by filledData; "#" stands for any name not starting with
     * A–Z.
     */
    private ArrayList<Object> SourceDateLetterList;

    private CharacterParser characterParser;
    private List<SortModel> sourceDateList;
    private PinyinComparator pinyinComparator;

    /**
     * Never changes here, so rows are flagged sort-hidden and keep server order instead of being
     * sorted by pinyin.
     */
    private boolean isSortHidden = true;

    @Override
    protected int getRootViewResID() {
        return R.layout.usercenter_fragment_choose_room;
    }

    /**
     * The right-hand "放弃认证" button sets a result with no data and closes this screen.
     */
    @Override
    public void onCustomTitleBar(View view) {
        super.onCustomTitleBar(view);
        if (view != null) {
            ViewTools.VISIBLE(mTvRight);
            mTvRight.setText("放弃认证");
            mTvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentBuilder.builder(activity()).setResult();
                    finish();
                }
            });
        }
    }

    /**
     * processLogic runs here with whatever mRoomBeans holds at this moment. With no rooms yet it
     * shows the no-data text, and the success callback runs it again once rooms arrive.
     */
    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        initView();
        requestData();
        setListener();
        processLogic();
    }

    private void controlVisibility(boolean show) {
        if (show) {
            ViewTools.VISIBLE(ctHouseStep2Fl);
            ViewTools.GONE(ctHouseStep2Nodata);
        } else {
            ViewTools.GONE(ctHouseStep2Fl);
            ViewTools.VISIBLE(ctHouseStep2Nodata);
        }
    }

    /*初始化一下数据*/
    private void initView() {
        characterParser = CharacterParser.getInstance();
        sideBar.setVisibility(View.GONE);
    }

    /**
     * 为ListView填充数据
     */
    private List<SortModel> filledData() {
        // Builds one SortModel per room, named by housenumber and tagged with its index. The sort
        // letter is the upper-cased first pinyin character if it is A–Z, and "#" otherwise. A room
        // with an empty housenumber also gets "#", so a name whose pinyin starts with a digit
        // lands under "#".
        List<SortModel> mSortList = new ArrayList<SortModel>();
        if (SourceDateLetterList == null) {
            SourceDateLetterList = new ArrayList<>();
        }
        for (int i = 0; i < mRoomBeans.size(); i++) {
            SortModel sortModel = new SortModel();
            sortModel.setName(mRoomBeans.get(i).housenumber);
            sortModel.setPos_tag(i);// 记住当前是哪个item
            if (isSortHidden) {
                sortModel.isSortHidden = true;
            }

            if (characterParser != null && mRoomBeans.get(i) != null && !TextUtils.isEmpty(mRoomBeans.get(i).housenumber)) {
                // 汉字转换成拼音
                String pinyin = characterParser.getPingYin(mRoomBeans.get(i).housenumber);
                String sortString = pinyin.substring(0, 1).toUpperCase();
                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    if (!SourceDateLetterList.contains(sortString)) {
                        SourceDateLetterList.add(sortString);
                    }
                    sortModel.setSortLetters(sortString.toUpperCase());
                } else {
                    if (!SourceDateLetterList.contains("#")) {
                        SourceDateLetterList.add("#");
                    }
                    sortModel.setSortLetters("#");
                }
                mSortList.add(sortModel);
            } else {
                sortModel.setSortLetters("#");
                mSortList.add(sortModel);
            }
        }
        return mSortList;

    }

    /**
     * Empty rooms show the no-data text. Otherwise the catalog header takes the first room's
     * buildingANDunit, and a new adapter is built from all rooms on every call.
     */
    private void processLogic() {
        if (mRoomBeans.size() < 1) {
            controlVisibility(false);
        } else {
            pinyinComparator = new PinyinComparator();
            tv_step2_catalog.setText(mRoomBeans.get(0).buildingANDunit);
            controlVisibility(true);
            sourceDateList = filledData();
            if (!isSortHidden) {
                Collections.sort(sourceDateList, pinyinComparator);
            }

            ChooseBuildingProvinceSortAdapter adapter = new ChooseBuildingProvinceSortAdapter(activity(), sourceDateList);
            lv_house_step2_province.setAdapter(adapter);
        }
    }


    /**
     * Success appends every returned room to mRoomBeans and rebuilds the list; listBeans must not
     * be null.
     */
    private void requestData() {
        UserCenterApiCup.get().getRoomInfor(activity(), mUnitId, new OnLoadListener<ArrayList<RoomBean>>() {
            @Override
            public void onSuccess(ArrayList<RoomBean> listBeans) {
                mRoomBeans.addAll(listBeans);
                processLogic();
            }
        });
    }


    /**
     * The house id is read at the tapped position, while the room sent on is read at the row's
     * pos_tag. With sorting off the two are the same index. The size check ignores taps beyond the
     * loaded rooms.
     */
    private void setListener() {
        lv_house_step2_province.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mRoomBeans != null && mRoomBeans.size() > position) {
                    SortModel sortmodel = (SortModel) parent.getAdapter().getItem(position);
                    SoonCityBean.getCityInfo().setHouseId(mRoomBeans.get(position).apartmentId).save();
                    Bundle bundle = new Bundle();
                    bundle.putString("AREANAME", mOrgName);
                    bundle.putString("HOMEIDENTITYFROM", "CHOOSEHOME");
                    bundle.putSerializable("HOMEIDENTITYOBJ", (Serializable) mRoomBeans.get(sortmodel.getPos_tag()));
                    onGoToVerifyIdentityFragment(bundle);
                }
            }
        });
    }


    /**
     * Only a success result is handled: it sets success=true if the identity screen reported
     * "success", and an empty result otherwise, then closes. Any other result leaves this screen
     * open.
     */
    private void onGoToVerifyIdentityFragment(Bundle bundle) {
        RouterUserCenter.mineHouseIdentity().withAll(bundle).navigation(activity(), new OnActivityResultListener() {
            @Override
            public void onReceiveResult(ActivityResult activityResult) {
                if (activityResult.isSuccess()) {
                    if (activityResult.isSuccess("success")) {
                        IntentBuilder.builder(activity()).with("success", true).setResult();
                    } else {
                        IntentBuilder.builder(activity()).setResult();
                    }
                    finish();
                }
            }
        });
    }


    @Override
    public String bindTitleBarText() {
        return "选择房间号";
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }
}
