/*
 * Title bar with a city row, a search box and a location-permission tip. The constructor inflates
 * and binds the layout, makes the search box tap-only, and decides whether the tip may show. The
 * tip stays hidden when location permission is held or a row for today's date is already stored,
 * and five seconds later it is hidden and today's date is saved either way. startAnmiation, driven
 * by scroll progress from 0 to 1, fades and shrinks the city row, slides the search box and shows
 * the tip only at progress 0. Taps are forwarded to a ClickViewListener.
 */
package com.solnovio.discover.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvilin.base.permission.PermissionLocation;
import com.dorvilin.base.utils.DateUtils;
import com.dorvilin.base.utils.Dimens;
import com.solnovio.discover.R;
import com.solnovio.discover.R2;
import com.solnovio.plank.bean.LocationDataBean;
import com.solnovio.plank.sharedprefer.SpHelper;

import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.callback.FindMultiCallback;

public class DiscoverBarLayout extends RelativeLayout {

    /**
     * Fields are package-private so the binding class can assign them by id.
     */
    @BindView(R2.id.rl_city_bar)
    RelativeLayout mRlCityBar;
    @BindView(R2.id.rl_city)
    RelativeLayout mRlCity;
    @BindView(R2.id.et_title_bar_search)
    EditText mEtSerach;
    @BindView(R2.id.rl_search)
    RelativeLayout mRlSearch;
    @BindView(R2.id.tv_city)
    TextView mTvCity;

    @BindView(R2.id.rl_location_trip)
    RelativeLayout mRlLocationTrip;

    /**
     * Fallback slide width used in startAnmiation until the city text is non-empty.
     */
    private float mCityLength = 180;
    private float mDefatulLength = Dimens.setMm(85).toIntPx();
    /**
     * Keeps the last non-null city text between animation frames.
     */
    private String cityName;
    public ClickViewListener mClickViewListener;


    public DiscoverBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        ButterKnife.bind(LayoutInflater.from(context).inflate(R.layout.discover_layout_bar, this));

        // Removing the key listener stops typing, so a tap only leads to gotoSearch.
        mEtSerach.setKeyListener(null);
        mEtSerach.setHint(SpHelper.getRecommendKey());
        // The tag must always hold a Boolean because startAnmiation casts it; true means the tip
        // may appear when progress is 0.
        mRlLocationTrip.setTag(false);
        // 定位是否开启
        isShowLocationTrip();
    }

    /**
     * 是否展示 定位提示
     */
    private void isShowLocationTrip() {
        // 5s 后保存到数据库
        mRlLocationTrip.postDelayed(new Runnable() {
            @Override
            public void run() {
                saveLocationTrip();
            }
        }, 5 * 1000);

        // With permission, the tip is hidden at once; the delayed save still runs and stores
        // today's date.
        if (PermissionLocation.havePermission(getContext())) {
            mRlLocationTrip.setTag(false);
            mRlLocationTrip.setVisibility(View.GONE);
        } else {
            // 查询数据库数据
            LitePal.where("data == ?", DateUtils.getNowTime("yyyy-MM-dd")).findAsync(LocationDataBean.class).listen(new FindMultiCallback<LocationDataBean>() {
                @Override
                public void onFinish(List<LocationDataBean> t) {
                    // Any number of rows for today counts as already shown; the date format must
                    // match the one written in saveLocationTrip.
                    if (t != null && t.size() > 0) {
                        mRlLocationTrip.setTag(false);
                        mRlLocationTrip.setVisibility(View.GONE);
                    } else {
                        mRlLocationTrip.setTag(true);
                        mRlLocationTrip.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * 隐藏定位栏并保存今天的日期
     */
    private void saveLocationTrip() {
        // The null check guards the delayed run, which can fire after unbind has cleared the
        // field.
        if (mRlLocationTrip != null) {
            mRlLocationTrip.setTag(false);
            mRlLocationTrip.setVisibility(View.GONE);
            // Each call inserts a new row; the query above only checks that at least one exists
            // for the date.
            LocationDataBean locationDataBean = new LocationDataBean();
            locationDataBean.setData(DateUtils.getNowTime("yyyy-MM-dd"));
            locationDataBean.save();
        }
    }

    /**
     * 打开定位
     */
    @OnClick({R2.id.rl_location_trip})
    public void gotoOpenLocationPermission() {
        saveLocationTrip();
        // Assumes setClickViewListener was called before any tap; there is no null check here or
        // in gotoSearch.
        mClickViewListener.setLocationTripListener();
    }

    /**
     * 点击搜索按钮  和 搜索框
     */
    @OnClick({R2.id.rl_search, R2.id.et_title_bar_search})
    public void gotoSearch() {
        mClickViewListener.setListener();
    }

    /**
     * 关闭定位栏
     */
    @OnClick({R2.id.iv_trip_close})
    public void onCloseTrip() {
        saveLocationTrip();
    }

    public void setClickViewListener(ClickViewListener clickViewListener) {
        mClickViewListener = clickViewListener;
    }

    public interface ClickViewListener {
        // 搜索View点击事件
        void setListener();

        // 定位栏
        void setLocationTripListener();
    }

    /**
     * alpha is scroll progress from 0 to 1. Example at 0.5: the city row gets alpha 0.5 and scale
     * 0.5 anchored at its bottom-left, the search box shifts right by half of mCityLength, its top
     * margin is half of 5mm in pixels and its right margin is 10mm plus Dimens.setMm(40).
     */
    public void startAnmiation(float alpha) {
        // New params are copied from the current ones on each frame, so the margins and the BELOW
        // rule are set again every time.
        LayoutParams layoutParams = new LayoutParams(mRlSearch.getLayoutParams());

        mRlCityBar.setAlpha((1 - alpha));
        mRlCityBar.setScaleX(1 - alpha);
        mRlCityBar.setScaleY(1 - alpha);
        mRlCityBar.setPivotX(0);
        mRlCityBar.setPivotY(mRlCityBar.getHeight());


        if (mTvCity.getText() != null) {
            cityName = mTvCity.getText().toString();
        }

        if (!TextUtils.isEmpty(cityName)) {
            // Width of the city text plus an 85mm offset, so the search box slides just past the
            // city name.
            mCityLength = mDefatulLength + mTvCity.getPaint().measureText(cityName);
        }
        mEtSerach.setTranslationX((mCityLength * alpha));
        layoutParams.setMargins(Dimens.setMm(10).toIntPx(),
                (int) (Dimens.setMm(5).toIntPx() * (1 - alpha)),
                Dimens.setMm(10).toIntPx() + (Dimens.setMm(80 * alpha).toIntPx()),
                Dimens.setMm(7).toIntPx());
        layoutParams.addRule(RelativeLayout.BELOW, R.id.rl_city_bar);
        mRlSearch.setLayoutParams(layoutParams);

        // 在alpha=0的时候，判断是否展示定位栏
        if (alpha == 0 && (boolean) mRlLocationTrip.getTag()) {
            mRlLocationTrip.setVisibility(View.VISIBLE);
        } else {
            mRlLocationTrip.setVisibility(View.GONE);
        }
    }

}
