/*
 * Shows a pop-up listing coupons passed in as JSON and lets the user claim them all in one request
 * or, in the already-claimed mode, jump to the coupon list. onInitStart runs the steps in a fixed
 * order: getData parses the intent extra into data, initView looks up the views, checkMode adjusts
 * the layout for optFlag, inflateData builds one row per coupon while collecting their ids into
 * allId, and initEvent registers the pre-draw hook that plays the drop-in and shake animation. The
 * first row's layout callback sizes the red background and scroll area to show at most three rows.
 * Clicks arrive through the generated binding class, which calls cloase, getDiscount and
 * lookDiscount.
 */
package com.solnovio.home.activity.redpacket;

import android.graphics.Color;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.OnClick;

import com.dorvilin.base.frame.easyrouter.EasyRouter;
import com.dorvilin.base.utils.GsonUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.router.RouterLogin;
import com.solnovio.common.globaldialog.GlobalDialogActivity;
import com.solnovio.home.R;
import com.solnovio.home.R2;
import com.solnovio.home.http.ApiCup;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.SimpleStringLoadListener;
import com.solnovio.plank.http.SoonLifecyclePost;

/**
 * Implements OnPreDrawListener so the entry animation starts only once the red background has been
 * measured, just before its first frame.
 */
public class DiscountShowDialogActivity extends GlobalDialogActivity implements View.OnClickListener, ViewTreeObserver.OnPreDrawListener {

    private DiscountTicketGetBean data;
    private ImageView iv_close;
    private TextView tv_discount_get;
    private ScrollView sv_dicount_ticket;
    private LinearLayout ll_container_ticket;
    private LinearLayout ll_discount_ticket_red_bg;
    private RelativeLayout rl_root;
    /**
     * Comma-separated couponId list filled by setUpUI, one entry per row; inflateData strips the
     * trailing comma, so ids 11 and 12 end as "11,12". Sent as couponIds when claiming.
     */
    private String allId = "";
    private View firstItem;
    /**
     * Fixed part of the red background's height in dp, added to the rows' height; checkMode raises
     * it to 183 in the already-claimed mode before the first row's layout callback reads it.
     */
    private int containerBaseHeight = 176;
    private TextView tv_look_discount;
    private TextView tv_title_show;

    @Override
    public void onInitStart() {
        // getData has already called finish when it returns false, so no view work is done for
        // missing or empty input.
        if (!getData()) return;
        initView();
        checkMode();
        inflateData();
        initEvent();
    }

    private void checkMode() {
        // 根据状态判断是领取还是已领取界面
        if (data != null && !TextUtils.isEmpty(data.optFlag)) {
            // "2" selects the already-claimed layout: title and link shown, claim button hidden.
            // Any other non-empty flag keeps the claim layout; an empty or null flag closes the
            // dialog.
            if (data.optFlag.equals("2")) {
                tv_title_show.setVisibility(View.VISIBLE);
                tv_look_discount.setVisibility(View.VISIBLE);
                tv_discount_get.setVisibility(View.GONE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) sv_dicount_ticket.getLayoutParams();
                // Sets the scroll area's top margin to zero, keeping the other three margins as
                // they were.
                layoutParams.setMargins(layoutParams.leftMargin, UIUtils.dip2px(0f),
                        layoutParams.rightMargin, layoutParams.bottomMargin);
                containerBaseHeight = 183;
                String s = tv_look_discount.getText().toString();
                SpannableString spannableString = new SpannableString(s);
                // Underlines the whole link text and forces the paint colour to white while it is
                // drawn.
                spannableString.setSpan(new UnderlineSpan() {
                    @Override
                    public void updateDrawState(TextPaint tp) {
                        tp.setColor(Color.WHITE);
                        super.updateDrawState(tp);
                    }
                }, 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_look_discount.setText(spannableString);
            }
        } else finish();
    }

    private void initEvent() {
        ll_discount_ticket_red_bg.getViewTreeObserver().addOnPreDrawListener(this);
    }

    private void initView() {
        iv_close = findViewById(R.id.iv_close);
        tv_discount_get = findViewById(R.id.tv_discount_get);
        sv_dicount_ticket = findViewById(R.id.sv_dicount_ticket);
        ll_container_ticket = findViewById(R.id.ll_container_ticket);
        ll_discount_ticket_red_bg = findViewById(R.id.ll_discount_ticket_red_bg);
        rl_root = findViewById(R.id.rl_root);
        tv_look_discount = findViewById(R.id.tv_look_discount);
        tv_title_show = findViewById(R.id.tv_title_show);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Fills one row's views from a coupon and appends its id to allId; empty fields keep the
     * layout's default text. Returns true after calling finish when the item is not an
     * InnerDiscountTicketGetBean, which tells inflateData to stop adding rows.
     */
    private boolean setUpUI(View parent, Parcelable data) {
        TextView tv_title = parent.findViewById(R.id.tv_title);//优惠券名字
        TextView tv_how = parent.findViewById(R.id.tv_how);// 多少钱
        TextView tv_time = parent.findViewById(R.id.tv_time);// 有效期
        TextView tv_tag_show = parent.findViewById(R.id.tv_tag_show);// 提示语

        if (data instanceof DiscountTicketGetBean.InnerDiscountTicketGetBean) {
            DiscountTicketGetBean.InnerDiscountTicketGetBean discountTicketGetBean = (DiscountTicketGetBean.InnerDiscountTicketGetBean) data;
            if (!TextUtils.isEmpty(discountTicketGetBean.couponName))
                tv_title.setText(discountTicketGetBean.couponName);
            if (!TextUtils.isEmpty(discountTicketGetBean.denominationShow)) {
                // Only the first character, the currency sign, is sized at 18dp; the rest keeps
                // the TextView's size, so "¥20" shows a small sign and a larger 20.
                SpannableString spannableString = new SpannableString("¥" + discountTicketGetBean.denominationShow);
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(18, true);
                spannableString.setSpan(sizeSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_how.setText(spannableString);
            }
            if (!TextUtils.isEmpty(discountTicketGetBean.useConditionsDesc))
                tv_tag_show.setText(discountTicketGetBean.useConditionsDesc);
            if (!TextUtils.isEmpty(discountTicketGetBean.validityDate))
                tv_time.setText(discountTicketGetBean.validityDate);
            allId += discountTicketGetBean.couponId + ",";
        } else {
            finish();
            return true;
        }
        return false;
    }

    private void inflateData() {
        // n is at least 1 here because getData rejects a null or empty couponList.
        int n = data.couponList.size();
        for (int i = 0; i < n; i++) {
            View inflate = getLayoutInflater().inflate(R.layout.home_discount_ticket_item, ll_container_ticket, false);
            if (i == 0) {
                firstItem = inflate;
                // Only the first row is observed: its measured height is the unit for sizing the
                // red background and the scroll area after it is laid out.
                firstItem.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // 先移除layout监听
                        firstItem.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        // 最少高度
                        int baseHeight = UIUtils.dip2px(containerBaseHeight);
                        // 高度按照一个item的高度循环展示
                        int oneItemHeight = firstItem.getMeasuredHeight(), itemHeight = oneItemHeight;
                        // Rows shown without scrolling are capped at three: with row height h, 1
                        // coupon gives h, 2 give 2h, and 3 or more give 3h, so further rows scroll
                        // inside sv_dicount_ticket.
                        if (n == 0) {
                            finish();
                        } else if (n == 1) {
                            itemHeight = oneItemHeight;
                        } else if (n == 2) {
                            itemHeight = oneItemHeight * 2;
                        } else {
                            itemHeight = oneItemHeight * 3;
                        }
                        // 红色背景实际高度
                        ll_discount_ticket_red_bg.getLayoutParams().height = baseHeight + itemHeight;
                        // item容器实际高度
                        sv_dicount_ticket.getLayoutParams().height = itemHeight + UIUtils.dip2px(20f);
                        // Both heights were changed in place on their LayoutParams, so
                        // requestLayout is needed for them to apply; e.g. three 100px rows give
                        // the scroll area 300px plus 20dp and the background 300px plus
                        // containerBaseHeight dp.
                        ll_discount_ticket_red_bg.requestLayout();
                        sv_dicount_ticket.requestLayout();
                    }
                });
            }
            // For a non-matching item setUpUI has already finished the activity, so this returns
            // before adding the row or trimming allId.
            if (setUpUI(inflate, data.couponList.get(i))) return;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            ll_container_ticket.addView(inflate, layoutParams);
        }
        if (allId.endsWith(",")) allId = allId.substring(0, allId.length() - 1);
    }

    @Override
    protected int getRootViewResID() {
        return R.layout.home_discount_ticket_dialog;
    }

    /**
     * Reads the "item" extra as JSON into DiscountTicketGetBean; with no extra, a null parse
     * result or no coupons it finishes and returns false, leaving data unset.
     */
    public boolean getData() {
        // 请在这里接收intent 变量
        if (!getIntent().hasExtra("item")) {
            finish();// 关闭
            return false;
        }
        DiscountTicketGetBean discountTicketGetBean = GsonUtils.toBean(getIntent().getStringExtra("item"), DiscountTicketGetBean.class);
        if (discountTicketGetBean == null
                || discountTicketGetBean.couponList == null
                || discountTicketGetBean.couponList.size() <= 0) {
            finish();// 关闭
            return false;
        }
        data = discountTicketGetBean;
        return true;
    }

    public String getAllId() {
        return allId;
    }

    /**
     * Removed on its first call so the animation runs once; returning true lets the frame draw.
     * The background slides down from one parent-height above over 700 ms, overshooting its
     * resting place, with the close button hidden meanwhile.
     */
    @Override
    public boolean onPreDraw() {
        // 使用过后立即移除
        ll_discount_ticket_red_bg.getViewTreeObserver().removeOnPreDrawListener(this);
        // 从上往下移动弹出
        TranslateAnimation tra = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_PARENT, -1,
                Animation.RELATIVE_TO_SELF, 0
        );
        tra.setDuration(700);
        tra.setInterpolator(new OvershootInterpolator());
        tra.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                iv_close.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                iv_close.setVisibility(View.VISIBLE);
                // After the slide the close button appears and the background rocks between +1 and
                // -1 degrees around its bottom centre: 2 ms per pass, one run plus six repeats,
                // reversing direction each time.
                RotateAnimation rotateAnimation = new RotateAnimation(1, -1,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 1.0f);
                rotateAnimation.setDuration(2);//设置动画持续时间
                rotateAnimation.setFillBefore(true);
                rotateAnimation.setRepeatCount(6);
                rotateAnimation.setRepeatMode(Animation.REVERSE);
                ll_discount_ticket_red_bg.startAnimation(rotateAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ll_discount_ticket_red_bg.startAnimation(tra);

        return true;
    }

    @OnClick(R2.id.iv_close)
    public void cloase() {
        finish();
    }

    @OnClick(R2.id.tv_discount_get)
    public void getDiscount() {
        // Disabled until the request ends so repeated taps send no duplicate claims; it is
        // re-enabled only on error, since success closes the dialog.
        tv_discount_get.setEnabled(false);
        // Posts receivecouponflag=1 with the ids of every coupon shown, joined by commas.
        SoonLifecyclePost.create(this, ApiCup.Url.GET_OR_ABANDON_DISCOUNT_)
                .putParams("receivecouponflag", "1")
                .putParams("couponIds", getAllId())
                .setOnLoadListener(SimpleStringLoadListener.<String>create(new OnLoadListener<String>() {
                    @Override
                    public void onSuccess(String data) {
                        shortToast(data);
                        finish();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Keeps the base listener's error handling, then lets the user try again.
                        super.onError(code, msg);
                        tv_discount_get.setEnabled(true);
                    }
                }).showMsgContent()).start();
    }

    @OnClick(R2.id.tv_look_discount)
    public void lookDiscount() {
        // 跳转到优惠券界面
        if (RouterLogin.getUserInfoService() != null)
            EasyRouter.build("/usercenter/mine/coupons").navigation();
        finish();
    }
}
