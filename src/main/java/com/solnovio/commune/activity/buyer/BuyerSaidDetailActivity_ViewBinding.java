/*
 * Connects the buyer-said detail screen's fields to views found by id under a root view. It routes
 * clicks on the input box, the submit button and the goods row to the activity's single
 * onViewClicked handler. The constructor must run on the UI thread after the layout exists,
 * because every lookup needs its view to be present. unbind reverses each field assignment and
 * click listener. It may run at most once, since the target field doubles as the bound flag.
 */
package com.solnovio.commune.activity.buyer;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solnovio.common.view.GoodsImageView;
import com.solnovio.commune.R;

/**
 * 买家说详情activity视图绑定
 */
public class BuyerSaidDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null here means the bindings were already
     * released.
     */
    private BuyerSaidDetailActivity target;

    /**
     * These views are kept only so unbind can detach their click listeners; the goods row has no
     * matching field on the activity.
     */
    private View viewGoodsRl;
    private View viewInputEdittext;
    private View viewInputSubmit;

    /**
     * Uses the window's decor view as the search root, so ids anywhere in the activity's content
     * are found.
     */
    @UiThread
    public BuyerSaidDetailActivity_ViewBinding(BuyerSaidDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws an exception naming the field if the id is missing or the view
     * has a different type, so a layout change shows up at bind time instead of as a later null.
     */
    @UiThread
    public BuyerSaidDetailActivity_ViewBinding(final BuyerSaidDetailActivity target, View source) {
        this.target = target;

        target.commentsSamrt = Utils.findRequiredViewAsType(source, R.id.buyersaiddetail_comments_samrt, "field 'commentsSamrt'", SmartRefreshLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.buyersaiddetail_scrollview, "field 'scrollView'", NestedScrollView.class);
        target.observerHead = Utils.findRequiredViewAsType(source, R.id.buyersaiddetail_observerHead, "field 'observerHead'", ImageView.class);
        target.observerName = Utils.findRequiredViewAsType(source, R.id.buyersaiddetail_observerName, "field 'observerName'", TextView.class);
        target.observerlooks = Utils.findRequiredViewAsType(source, R.id.buyersaiddetail_observerlooks, "field 'observerlooks'", TextView.class);
        target.llDots = Utils.findRequiredViewAsType(source, R.id.buyersaiddetail_ll_dots, "field 'llDots'", LinearLayout.class);
        target.observerViewP = Utils.findRequiredViewAsType(source, R.id.buyersaiddetail_observerViewP, "field 'observerViewP'", ViewPager.class);
        target.contentTxt = Utils.findRequiredViewAsType(source, R.id.buyersaiddetail_content_txt, "field 'contentTxt'", TextView.class);
        target.contentDate = Utils.findRequiredViewAsType(source, R.id.buyersaiddetail_content_date, "field 'contentDate'", TextView.class);
        target.goodsImg = Utils.findRequiredViewAsType(source, R.id.buyersaiddetail_goods_img, "field 'goodsImg'", GoodsImageView.class);
        target.goodsTitle = Utils.findRequiredViewAsType(source, R.id.buyersaiddetail_goods_title, "field 'goodsTitle'", TextView.class);
        target.goodsSellCount = Utils.findRequiredViewAsType(source, R.id.buyersaiddetail_goods_sellCount, "field 'goodsSellCount'", TextView.class);
        target.goodsPrice = Utils.findRequiredViewAsType(source, R.id.buyersaiddetail_goods_price, "field 'goodsPrice'", TextView.class);
        target.commentsRecy = Utils.findRequiredViewAsType(source, R.id.buyersaiddetail_comments_recy, "field 'commentsRecy'", RecyclerView.class);
        target.inputUserhead = Utils.findRequiredViewAsType(source, R.id.buyersaid_input_userhead, "field 'inputUserhead'", ImageView.class);
        // Found untyped first because the same view gets both the typed field and a click
        // listener; the description names both uses for the error message.
        viewInputEdittext = Utils.findRequiredView(source, R.id.buyersaid_input_edittext, "field 'inputEdittext' and method 'onViewClicked'");
        target.inputEdittext = Utils.castView(viewInputEdittext, R.id.buyersaid_input_edittext, "field 'inputEdittext'", EditText.class);
        // A debouncing listener drops a click that arrives while an earlier one is still being
        // handled, so a fast double tap reaches onViewClicked only once.
        viewInputEdittext.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.inputScroll = Utils.findRequiredViewAsType(source, R.id.buyersaid_input_scroll, "field 'inputScroll'", ScrollView.class);
        target.inputRl = Utils.findRequiredViewAsType(source, R.id.buyersaiddetail_input_rl, "field 'inputRl'", LinearLayout.class);
        target.kbroad = Utils.findRequiredViewAsType(source, R.id.buyersaiddetail_kbroad, "field 'kbroad'", FrameLayout.class);
        viewInputSubmit = Utils.findRequiredView(source, R.id.buyersaid_input_submit, "field 'inputSubmit' and method 'onViewClicked'");
        target.inputSubmit = Utils.castView(viewInputSubmit, R.id.buyersaid_input_submit, "field 'inputSubmit'", TextView.class);
        // Bound only for its click; onViewClicked has to tell the three click sources apart by the
        // view passed in.
        viewGoodsRl = Utils.findRequiredView(source, R.id.buyersaiddetail_goods_rl, "method 'onViewClicked'");
        viewGoodsRl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewInputSubmit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        BuyerSaidDetailActivity target = this.target;
        // A second unbind throws instead of silently doing nothing, because the target was already
        // cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commentsSamrt = null;
        target.scrollView = null;
        target.observerHead = null;
        target.observerName = null;
        target.observerlooks = null;
        target.llDots = null;
        target.observerViewP = null;
        target.contentTxt = null;
        target.contentDate = null;
        target.goodsImg = null;
        target.goodsTitle = null;
        target.goodsSellCount = null;
        target.goodsPrice = null;
        target.commentsRecy = null;
        target.inputUserhead = null;
        target.inputEdittext = null;
        target.inputScroll = null;
        target.inputRl = null;
        target.kbroad = null;
        target.inputSubmit = null;

        // Listeners are removed before the references are dropped, since each anonymous listener
        // captures the activity and would otherwise keep it reachable from the view.
        viewInputEdittext.setOnClickListener(null);
        viewInputEdittext = null;
        viewGoodsRl.setOnClickListener(null);
        viewGoodsRl = null;
        viewInputSubmit.setOnClickListener(null);
        viewInputSubmit = null;
    }
}
