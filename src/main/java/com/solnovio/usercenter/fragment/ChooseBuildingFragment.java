/*
 * Lists the building units for the area passed in as arguments and passes the chosen unit on to
 * room selection. On first visibility it requests the list, turns each BuildingBean into a
 * SortModel with a first letter, and shows either the list or a no-data text. A tap sends the area
 * id, area name and unit id to the room route; that screen's successful result is passed back as
 * this activity's result, and the activity finishes. Letter sorting and the side letter bar are
 * skipped while isSortHidden is true. The right title button, labelled "放弃认证", finishes with a
 * result that has no extras.
 */
package com.solnovio.usercenter.fragment;

import android.os.Bundle;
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
import com.solnovio.plank.common.FragmentCommon;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.usercenter.R;
import com.solnovio.usercenter.adapter.ChooseBuildingProvinceSortAdapter;
import com.solnovio.usercenter.bean.city.BuildingBean;
import com.solnovio.usercenter.bean.city.SortModel;
import com.solnovio.usercenter.helper.UserCenterApiCup;
import com.solnovio.usercenter.util.CharacterParser;
import com.solnovio.usercenter.util.LetterComparator;
import com.solnovio.usercenter.util.PinyinComparator;
import com.solnovio.commune.view.ClearEditText;
import com.solnovio.usercenter.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * description:选择单元楼
 */
@Route(path = "/usercenter/mine/choose/building", extras = 1)
public class ChooseBuildingFragment extends FragmentCommon {
    @BindView(R.id.ct_house_step1_fl)
    FrameLayout ctHouseStep1Fl;

    @BindView(R.id.ct_house_step1_nodata)
    TextView ctHouseStep1Nodata;

    @BindView(R.id.ct_house_step1_filter_edit)
    ClearEditText ctHouseStep1FilterEdit;
    @BindView(R.id.lv_house_step1_province)
    ListView sortListView;
    @BindView(R.id.tv_house_step1_dialog)
    TextView dialog;

    @BindView(R.id.ct_house_step1_sidrbar)
    SideBar sideBar;

    /**
     * 负责获取中文对应的拼音
     */
    private CharacterParser characterParser;
    /**
     * 排序集合
     */
    private List<SortModel> SourceDateList;
    /**
     * 首字母集合
     */
    private ArrayList<String> sourceDateLetterList;
    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private PinyinComparator pinyinComparator;
    /**
     * 根据26字母来排列ListView里面的数据类
     */
    private LetterComparator letterComparator;
    /**
     * 自定义Adpter
     */
    private ChooseBuildingProvinceSortAdapter adapter;
    /**
     * 是否隐藏侧边字母栏（为 true 时不排序）
     */
    private boolean isSortHidden = true;

    /**
     * Filled by ChooseBuildingFragment$$ARouter$$Autowired from the arguments; it is 0 when the
     * key is absent.
     */
    @Autowired(name = "AREAID")
    public int mOrgId;
    @Autowired(name = "AREANAME")
    public String mOrgName;

    @Override
    public String bindTitleBarText() {
        return "选择单元楼";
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
    protected int getRootViewResID() {
        return R.layout.usercenter_fragment_choose_building;
    }


    /**
     * 自定义标题栏右侧触发
     */
    @Override
    public void onCustomTitleBar(View titlebar) {
        super.onCustomTitleBar(titlebar);
        if (titlebar != null) {
            // mTvRight is inherited from the base fragment; it is shown only when a title bar view
            // exists, but its click handler is attached in onFirstUserVisible.
            ViewTools.VISIBLE(mTvRight);
            mTvRight.setText("放弃认证");
        }

    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        //获取数据
        requestData(mOrgId);


        characterParser = CharacterParser.getInstance();
        letterComparator = new LetterComparator();
        pinyinComparator = new PinyinComparator();

        sideBar.setTextView(dialog);

        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position);
                }

            }
        });
        if (isSortHidden) { //隐藏侧边字母栏
            sideBar.setVisibility(View.GONE);
        }

        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putInt("AREAID", mOrgId);
                bundle.putString("AREANAME", mOrgName);
                // The position indexes SourceDateList directly, so it matches the row only while
                // the adapter shows exactly this list, as onSuccess ensures by passing the same
                // list to setData.
                bundle.putString("UNITID", SourceDateList.get(position).getUnitId());
                onGoToChooseRoomFragment(bundle);
            }
        });
        // SourceDateList is usually still null here; rows arrive later through adapter.setData in
        // onSuccess.
        adapter = new ChooseBuildingProvinceSortAdapter(activity(), SourceDateList);
        sortListView.setAdapter(adapter);


        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets a result with no "success" extra, so the caller can tell that verification
                // was abandoned.
                IntentBuilder.builder(activity()).setResult();
                finish();
            }
        });

    }

    /**
     * 把楼栋数据转换成 SortModel 结构的数据
     */

    private List<SortModel> filledData(List<BuildingBean> beans) {
        List<SortModel> mSortList = new ArrayList<>();

        if (sourceDateLetterList == null) {
            sourceDateLetterList = new ArrayList<>();
        }

        for (int i = 0; i < beans.size(); i++) {
            SortModel sortModel = new SortModel();
            sortModel.setUnitId(beans.get(i).unitId);
            sortModel.setName(beans.get(i).buildingANDunit);
            if (isSortHidden) {
                sortModel.isSortHidden = true;
            }

            // break ends the whole loop, so the list returned holds only the models built before
            // this bean, and the current model is dropped.
            if (characterParser == null) break;
            if (beans.get(i) == null) break;
            String pinyin = characterParser.getSelling(beans.get(i).buildingANDunit);
            String sortString = null;
            if (pinyin.length() > 0) {
                sortString = pinyin.substring(0, 1).toUpperCase();
            }

            // 正则表达式，判断首字母是否是英文字母
            if (sortString != null && sortString.matches("[A-Z]")) {
                if (!sourceDateLetterList.contains(sortString)) {
                    sourceDateLetterList.add(sortString);
                }
                sortModel.setSortLetters(sortString.toUpperCase());
            } else if (sortString != null && sortString.matches("[0-9]")) {
                if (!sourceDateLetterList.contains(sortString)) {
                    sourceDateLetterList.add(sortString);
                }
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                if (!sourceDateLetterList.contains("#")) {
                    sourceDateLetterList.add("#");
                }
                sortModel.setSortLetters("#");
            }
            mSortList.add(sortModel);
        }
        return mSortList;
    }

    private void onGoToChooseRoomFragment(Bundle bundle) {
        RouterUserCenter.mineChooseRoom().withAll(bundle).navigation(activity(), new OnActivityResultListener() {
            @Override
            public void onReceiveResult(ActivityResult result) {
                // A result that is not successful leaves this screen open so the user can pick
                // another unit. A successful one is forwarded, with "success" set to true when the
                // room screen reported it, and this activity then finishes.
                if (result.isSuccess()) {
                    if (result.isSuccess("success")) {
                        IntentBuilder.builder(activity()).with("success", true).setResult();
                    } else {
                        IntentBuilder.builder(activity()).setResult();
                    }
                    finish();
                }
            }
        });


    }

    /**
     * 楼栋数据
     *
     * @param orgId
     */
    private void requestData(int orgId) {
        UserCenterApiCup
                .get()
                .getBuildingInfor(activity(), orgId, new OnLoadListener<ArrayList<BuildingBean>>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Pairs with dismissLoading in onFinish, so the loading indicator is
                        // removed on both success and error.
                        activity().showLoading();
                    }

                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);
                        controlVisibility(false);
                    }

                    @Override
                    public void onSuccess(ArrayList<BuildingBean> success) {
                        // Null or empty data shows the no-data text and returns before
                        // SourceDateList or the adapter is touched.
                        if (success == null || success.size() == 0) {
                            //没有数据
                            controlVisibility(false);
                            return;
                        }
                        SourceDateList = filledData(success);
                        controlVisibility(true);

                        // pinyinComparator orders the rows and letterComparator orders the
                        // side-bar letters; both sorts must happen before setData so that rows and
                        // letters agree.
                        if (!isSortHidden) {
                            // 根据a-z进行排序源数据
                            Collections.sort(SourceDateList, pinyinComparator);
                            Collections.sort(sourceDateLetterList, letterComparator);
                        }
                        if (sideBar != null) {
                            sideBar.setDate(sourceDateLetterList);
                        }
                        adapter.setData(SourceDateList);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        activity().dismissLoading();
                    }
                });
    }


    /**
     * Both views are null after the binding's unbind, so a response that arrives after that
     * changes nothing.
     */
    private void controlVisibility(boolean isSuccess) {
        if (ctHouseStep1Nodata != null && ctHouseStep1Fl != null)
            if (isSuccess) {
                ctHouseStep1Nodata.setVisibility(View.GONE);
                ctHouseStep1Fl.setVisibility(View.VISIBLE);
            } else {
                ctHouseStep1Nodata.setVisibility(View.VISIBLE);
                ctHouseStep1Fl.setVisibility(View.GONE);
            }
    }
}
