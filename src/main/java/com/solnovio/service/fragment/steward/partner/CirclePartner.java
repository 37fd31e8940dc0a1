/*
 * Builds and drives the community tab strip and ViewPager on the steward page, plus two optional
 * panels: one for posting text-image or video content and one for starting an activity.
 * initTabViewPager must run first because it creates the adapter that loadData later refreshes.
 * setAudio and setHuodong may come at any time, since the visibility code checks those panels for
 * null. Page selection and loadData toggle the panels by the same rule: the last page shows the
 * activity panel and hides the posting panel, and any other page does the reverse.
 */
package com.solnovio.service.fragment.steward.partner;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.dmcbig.mediapicker.PickerCallback;
import com.dmcbig.mediapicker.PickerManager;
import com.dmcbig.mediapicker.entity.Media;
import com.dorvilin.base.permission.OnPermissionListener;
import com.dorvilin.base.permission.SoonPermission;
import com.dorvilin.base.utils.Dimens;
import com.dorvilin.router.RouterLogin;
import com.dorvilin.ui.adapter.viewpager.ViewPageInfo;
import com.dorvilin.ui.adapter.viewpager.ViewPagerAdapter;
import com.dorvilin.ui.factory.ViewTools;
import com.frame.analysis.Analy;
import com.frame.widget.tablayout.JianYeTabLayout;
import com.solnovio.plank.bean.UserBean;
import com.solnovio.plank.common.FragmentCommon;
import com.solnovio.service.R;
import com.solnovio.service.activity.community.SendDongTaiActivity;
import com.solnovio.service.activity.community.smallvideo.ui.SendSmallVideoActivity;
import com.solnovio.service.activity.community.smallvideo.ui.record.MediaRecorderActivity;
import com.solnovio.service.dialog.NewSendDongTaiDialog;
import com.solnovio.service.fragment.community.FragmentHuoDong;
import com.solnovio.service.fragment.community.linli.FragmentNeighbours;
import com.solnovio.service.fragment.community.linli.FragmentSquare;
import com.solnovio.service.fragment.community.linli.SendHuoDongHelper;
import com.solnovio.service.oldutils.ListUtils;

import java.util.ArrayList;

public class CirclePartner {
    /**
     * The host fragment supplies the child fragment manager for the pager, the activity for
     * launching screens, and the target for permission requests.
     */
    FragmentCommon mFragment;
    private JianYeTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * This page list is shared by initTabViewPager and loadData. It is cleared and refilled in
     * place rather than replaced.
     */
    private ArrayList<ViewPageInfo> infos = new ArrayList<>();
    private ViewPagerAdapter mAdapter;
    /**
     * Both panels stay null until setAudio or setHuodong is called.
     */
    private RelativeLayout stewardAudio;
    private RelativeLayout stewardHuodong;
    private SendHuoDongHelper mSendHuoDongHelper;

    public CirclePartner(FragmentCommon fragment, JianYeTabLayout tabs, ViewPager viewPager) {
        mFragment = fragment;
        this.tabLayout = tabs;
        this.viewPager = viewPager;
    }

    /**
     * Builds the page descriptors for the current user, all sharing one Bundle with showfloat
     * false and fromsteward true. When isJunLinHui holds there are two pages. Otherwise there is
     * square, then optionally neighbours, then activities. In every case FragmentHuoDong is the
     * last page, which the panel toggling relies on.
     */
    private ArrayList<ViewPageInfo> create() {
        ArrayList<ViewPageInfo> temp = new ArrayList<>();
        Bundle bundle = new Bundle();
        bundle.putBoolean("showfloat", false);
        bundle.putBoolean("fromsteward", true);

        if (isJunLinHui()) {
            temp.add(new ViewPageInfo("君邻会社区", FragmentNeighbours.class, bundle));
            temp.add(new ViewPageInfo("君邻会活动", FragmentHuoDong.class, bundle));
        } else {
            temp.add(new ViewPageInfo("广场", FragmentSquare.class, bundle));
            // The neighbours page is added only for an org-authenticated user outside the common
            // org. For example, an authenticated common-org user gets just two pages: square and
            // activities.
            if (!RouterLogin.getUserInfoService().isCommonOrg() && RouterLogin.getUserInfoService().isOrgAuth()) {
                temp.add(new ViewPageInfo("邻里", FragmentNeighbours.class, bundle));
            }
            temp.add(new ViewPageInfo("活动", FragmentHuoDong.class, bundle));
        }
        return temp;
    }

    /**
     * Only page selection is acted on; it routes to select for analytics and panel visibility.
     */
    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        public void onPageSelected(int position) {
            select(position);
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Must be called before loadData, which uses mAdapter without a null check.
     */
    public void initTabViewPager() {
        ArrayList<ViewPageInfo> temp = create();
        // 设置视图页数据
        infos.clear();
        infos.addAll(temp);
        mAdapter = new ViewPagerAdapter(mFragment.getChildFragmentManager(), mFragment.activity(), infos);
        viewPager.setAdapter(mAdapter);
        // 默认设置每个vp的缓存和adapter的item数量一样
        viewPager.setOffscreenPageLimit(infos.size());
        viewPager.addOnPageChangeListener(mOnPageChangeListener);

        // 设置 ViewPager
        tabLayout.setViewPager(viewPager);

	    tabLayout.setYelloColorStyle();
	    tabLayout.setTextBigger(true);
	    tabLayout.showDivider(false);
	    tabLayout.setSelectTextBold(true);
	    tabLayout.setIndicatorStyle(2);
	    // The sizes below are given in mm and converted to pixels through Dimens before reaching
	    // the tab layout.
	    tabLayout.setTabPadding(Dimens.setMm(20).toIntPx());
	    tabLayout.setIndicatorCornerRadius(Dimens.setMm(1.5).toIntPx());
	    tabLayout.setTextsize(Dimens.setMm(14).toIntPx());
	    tabLayout.setSelectTextsize(Dimens.setMm(16).toIntPx());
	    tabLayout.setIndicatorHeight(Dimens.setMm(2).toIntPx());
	    tabLayout.setIndicatorWidth(Dimens.setMm(27).toIntPx());

        tabLayout.setCurrentTab(tabLayout.getCurrentTab());
    }

    /**
     * True only when the user is logged in, the user object is non-null, isJlhMember is set and
     * jlhOrgId equals orgId. Any mismatch makes create build the square-based page set instead.
     */
    public boolean isJunLinHui() {
        UserBean user = RouterLogin.getUserInfoService().getUser();
        return RouterLogin.getUserInfoService().isLogin() && user != null && user.isJlhMember && user.jlhOrgId == user.orgId;
    }

    /**
     * Rebuilds the pages, which may gain or lose the neighbours page, then refreshes the adapter,
     * the tab strip and the offscreen limit to match the new count.
     */
    public void loadData() {
        ArrayList<ViewPageInfo> temp = create();
        infos.clear();
        infos.addAll(temp);
        mAdapter.notifyDataSetChanged();
        tabLayout.notifyDataSetChanged();

        viewPager.setOffscreenPageLimit(infos.size());
        // The current tab is read after the refresh, so the last-page test uses the new count. For
        // example, if tab 1 of three stays selected and the neighbours page is dropped, two pages
        // remain and tab 1 is now activities, so the activity panel shows.
        int current = tabLayout.getCurrentTab();

        if (current == infos.size() - 1) {
            if (stewardAudio != null) {
                ViewTools.GONE(stewardAudio);
            }
            if (stewardHuodong != null) {
                ViewTools.VISIBLE(stewardHuodong);
            }
        } else {
            if (stewardAudio != null) {
                ViewTools.VISIBLE(stewardAudio);
            }
            if (stewardHuodong != null) {
                ViewTools.GONE(stewardHuodong);
            }
        }
        tabLayout.setCurrentTab(current);
    }

    /**
     * Called on each page selection. It logs an analytics event with a one-based target id
     * (position 0 gives Lable1) and that page's title. It then toggles the panels: the last page
     * hides the posting panel and shows the activity panel, and other pages do the reverse.
     */
    public void select(int position) {
        Analy.get().createEvent("Housekeeper_UGC", "管家首页").put("Target_id", "Lable" + (position + 1)).put("UGCtype_name", infos.get(position).title).over();

        if (position == infos.size() - 1) {
            if (stewardAudio != null) {
                ViewTools.GONE(stewardAudio);
            }
            if (stewardHuodong != null) {
                ViewTools.VISIBLE(stewardHuodong);
            }
        } else {
            if (stewardAudio != null) {
                ViewTools.VISIBLE(stewardAudio);
            }
            if (stewardHuodong != null) {
                ViewTools.GONE(stewardHuodong);
            }
        }
    }

    /**
     * Stores the posting panel and shows it right away, whatever tab is current, then wires its
     * two buttons.
     */
    public void setAudio(RelativeLayout audio) {
        this.stewardAudio = audio;
        ViewTools.VISIBLE(audio);
        audio.findViewById(R.id.tv_topic_tuwen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Proceeds only when both loginSign() and nickHeadSign() return false. Storage and
                // camera permissions are then requested, and the text-image composer opens once
                // they are granted. Denial or cancellation does nothing.
                if (!RouterLogin.getUserSignService().loginSign() && !RouterLogin.getUserSignService().nickHeadSign()) {
                    SoonPermission.with(mFragment).storage().camera().setPermissionListener(new OnPermissionListener() {
                        @Override
                        public void onGranted() {
                            Analy.get().createEvent("Housekeeper_submit", "管家首页").put("submint_name", "图文").over();
                            SendDongTaiActivity.goSendDongTaiActivity4New(mFragment.getActivity(), false, 0);
                        }

                        @Override
                        public void onDenied() {
                        }

                        @Override
                        public void onCancel() {
                        }
                    }).start();
                }
            }
        });

        audio.findViewById(R.id.tv_topic_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!RouterLogin.getUserSignService().loginSign() && !RouterLogin.getUserSignService().nickHeadSign()) {
                    // The video button adds audio to the requested permissions. Once they are
                    // granted, it shows a two-button dialog with its share row hidden.
                    SoonPermission.with(mFragment).audio().storage().camera().setPermissionListener(new OnPermissionListener() {
                        @Override
                        public void onGranted() {
                            Analy.get().createEvent("Housekeeper_submit", "管家首页").put("submint_name", "视频").over();
                            final NewSendDongTaiDialog dialog = new NewSendDongTaiDialog(mFragment.getActivity());
                            dialog.getBtn1().setText("拍摄");
                            dialog.getBtn2().setText("从手机相册选取");
                            dialog.getLl_share().setVisibility(View.GONE);
                            dialog.setmDialogClickListener(id -> {
                                // The first button records a new video; the second opens the
                                // picker limited to one video.
                                if (id == R.id.btn_take_photo) {
                                    MediaRecorderActivity.startGoMediaRecorder(mFragment.getActivity(), false);
                                } else if (id == R.id.btn_pick_photo) {
                                    PickerManager mMediaPicker = PickerManager.getInstance();
                                    mMediaPicker.with(mFragment.getActivity());
                                    mMediaPicker.video();
                                    mMediaPicker.maxCount(1);
                                    mMediaPicker.start(new PickerCallback() {
                                        @Override
                                        public void callback(final ArrayList<Media> resultList) {
                                            // A null or empty pick does nothing. Otherwise the
                                            // chosen file's path is passed as both the video and
                                            // its screenshot, with go_home false.
                                            if (!ListUtils.isEmpty(resultList)) {
                                                //发送小视频界面
                                                Intent intent = new Intent(mFragment.getActivity(), SendSmallVideoActivity.class);
                                                intent.putExtra("video_uri", resultList.get(0).path);
                                                intent.putExtra("video_screenshot", resultList.get(0).path);
                                                intent.putExtra("go_home", false);
                                                mFragment.getActivity().startActivity(intent);
                                            }
                                        }
                                    });
                                }
                            });
                            dialog.show();
                        }

                        @Override
                        public void onDenied() {
                        }

                        @Override
                        public void onCancel() {
                        }
                    }).start();
                }
            }
        });
    }

    /**
     * Stores the activity panel without changing its visibility, unlike setAudio; select and
     * loadData decide whether it shows.
     */
    public void setHuodong(RelativeLayout audio) {
        this.stewardHuodong = audio;
        audio.findViewById(R.id.ll_huodong_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The helper is created on the first tap and reused for later taps.
                if (mSendHuoDongHelper == null) {
                    mSendHuoDongHelper = new SendHuoDongHelper();
                }
                mSendHuoDongHelper.sendHuoDong(mFragment.activity());
            }
        });
    }
}
