/*
 * Splash fragment shown before the home page: on first visibility it either inflates the guide
 * pager, or observes birthday data and may show a cached ad behind a four-second countdown. Each
 * exit path in the ad and guide screens calls closeAdvertising: the skip button, an ad click, the
 * timer finishing, the guide adapter callback and a missing ad. closeAdvertising cancels the
 * shared timer and asks the activity-scoped MainPageViewModel to enter the home page. The single
 * CountDownTimer field is also cancelled in onDestroyView.
 */
package com.solnovio.home.activity.mainpage.page;

import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.dorvilin.base.utils.Dimens;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.router.RouterService;
import com.dorvilin.ui.textview.RoundButton;
import com.dorvilin.ui.utils.GlideLoader;
import com.solnovio.home.R;
import com.solnovio.home.activity.mainpage.viewmodel.AdvertisingViewModel;
import com.solnovio.home.activity.mainpage.viewmodel.BirthdayViewModel;
import com.solnovio.home.activity.mainpage.viewmodel.MainPageViewModel;
import com.solnovio.home.adapter.GuideImgAdapter;
import com.solnovio.home.bean.BirthdayBean;
import com.solnovio.home.helper.XConstant;
import com.solnovio.home.smsprotocol.SoonSmsProtocol;
import com.solnovio.plank.bean.AdInfor;
import com.solnovio.plank.common.FragmentCommon;
import com.solnovio.plank.router.service.ITransferService;

import de.hdodenhof.circleimageview.CircleImageView;

public class FragmentAdvertising extends FragmentCommon {
    public static final String TAG = FragmentAdvertising.class.getSimpleName();
    private MainPageViewModel mMainPageViewModel;
    private AdvertisingViewModel mAdvertisingViewModel;
    private BirthdayViewModel birthdayViewModel;
    /**
     * The one pending countdown, shared by the ad and birthday screens; cancelTimer resets it to
     * null.
     */
    private CountDownTimer mCountDownTimer = null;

    @Override
    protected int getRootViewResID() {
        return R.layout.home_fragment_guide;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here stops onFinish from calling closeAdvertising after the view has been
        // destroyed.
        cancelTimer();
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        // Activity-scoped, so entering the home page goes through the model the host activity
        // shares, while the ad and birthday models are scoped to this fragment.
        mMainPageViewModel = ViewModelProviders.of(activity()).get(MainPageViewModel.class);
        mAdvertisingViewModel = ViewModelProviders.of(this).get(AdvertisingViewModel.class);
        birthdayViewModel = ViewModelProviders.of(this).get(BirthdayViewModel.class);
        if (mAdvertisingViewModel.shouldShowGuide()) {
            showGuilde((ViewStub) getView().findViewById(R.id.stub_guide));
        } else {
            // A birthday bean makes the callback return without showing or closing anything;
            // otherwise hasHandle picks between leaving at once and trying the ad.
            birthdayViewModel.getBirth().observe(getActivity(), bean -> {
                if (bean != null && bean.isBirthday()) {
                    return;
                }
                if (SoonSmsProtocol.hasHandle(activity())) {
                    closeAdvertising();
                } else {
                    showAdvertising();
                }
            });

            closeAdvertising();
        }


    }

    public void showBirth(BirthdayBean bean) {
        View inflate = ((ViewStub) getView().findViewById(R.id.stub_birth)).inflate();
        CircleImageView headIcon = inflate.findViewById(R.id.headIcon);
        RoundButton rbskip = inflate.findViewById(R.id.rb_skip);
        int statusBarHeight = UIUtils.getStatusBarHeight(activity());
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) rbskip.getLayoutParams();
        // The skip button's top margin is the converted 20mm value plus the status bar height, so
        // it sits below the status bar on any device.
        layoutParams.topMargin = Dimens.setMm(20.0).toIntPx() + statusBarHeight;
        rbskip.setLayoutParams(layoutParams);
        GlideLoader.into(headIcon, bean.getAvatar());
        // 4000 ms total with 1000 ms ticks; onTick does nothing, so the only effect is closing the
        // page about four seconds after start.
        mCountDownTimer = new CountDownTimer(4000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                closeAdvertising();
            }
        };
        rbskip.setOnClickListener(v -> {
            closeAdvertising();
        });
        mCountDownTimer.start();
    }

    /**
     * Can be called repeatedly; once the field is null, the call only assigns null again.
     */
    private void cancelTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        mCountDownTimer = null;
    }

    /**
     * 关闭广告
     */
    private void closeAdvertising() {
        // Cancelling first means a skip or click does not get a second enterHomePage from the
        // timer's onFinish.
        cancelTimer();
        mMainPageViewModel.enterHomePage(getActivity());
    }

    public void showGuilde(ViewStub stub) {
        View inflate = stub.inflate();
        ViewPager vpPagerGuide = inflate.findViewById(R.id.vp_pager_guide);
        GuideImgAdapter guideImgAdapter = new GuideImgAdapter(activity(), XConstant.getGuildImg(), v -> {
            closeAdvertising();
        });
        // The offscreen limit equals the number of guide images, so every page stays alive while
        // swiping.
        vpPagerGuide.setOffscreenPageLimit(XConstant.getGuildImg().length);
        vpPagerGuide.setAdapter(guideImgAdapter);
    }

    /**
     * 展示广告
     */
    private void showAdvertising() {
        AdInfor localAdvertsing = mAdvertisingViewModel.getLocalAdvertsing();

        // Without a cached ad the stub is never inflated and the home page opens immediately.
        if (localAdvertsing == null) {
            closeAdvertising();
            return;
        }

        View inflate = ((ViewStub) getView().findViewById(R.id.stub_ad)).inflate();
        ImageView ivImg = inflate.findViewById(R.id.iv_img);
        RoundButton rbskip = inflate.findViewById(R.id.rb_skip);
        int statusBarHeight = UIUtils.getStatusBarHeight(activity());
        // Cast to RelativeLayout.LayoutParams because the skip button's parent differs here from
        // the ConstraintLayout used in the birthday layout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rbskip.getLayoutParams();
        layoutParams.topMargin = Dimens.setMm(20.0).toIntPx() + statusBarHeight;
        rbskip.setLayoutParams(layoutParams);
        GlideLoader.into(ivImg, localAdvertsing.getLocalFile());

        mCountDownTimer = new CountDownTimer(4000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                closeAdvertising();
            }
        };

        ivImg.setOnClickListener(v -> {
            // The ad bean is tagged with an event name and page name before being handed to the
            // transfer service, then the splash closes whether or not a service was found.
            localAdvertsing.setEventName("open_to_adv").setCurrentPageName("首页");

            ITransferService transferService = RouterService.getTransferService();
            if (transferService != null) {
                transferService.jumpAdvertiseType(localAdvertsing);
            }
            closeAdvertising();
        });

        rbskip.setOnClickListener(v -> {
            closeAdvertising();
        });

        mCountDownTimer.start();
    }

}
