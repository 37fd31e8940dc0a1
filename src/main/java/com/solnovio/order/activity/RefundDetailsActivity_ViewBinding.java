/*
 * Binds each view of a RefundDetailsActivity layout to a field on the activity, and later clears
 * those fields. One constructor searches the activity window's decor view; the other searches any
 * root view it is given and stores the activity so that unbind can null every field it set. Every
 * lookup is a required one: under Butter Knife's Utils, a missing id or a view of the wrong class
 * throws, and the quoted field name is put in that error. unbind may run once per binding, and a
 * second call throws.
 */
package com.solnovio.order.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvilin.ui.textview.RoundButton;
import com.solnovio.order.R;
import com.solnovio.order.view.CountdownView;
import com.solnovio.order.view.MyListView;

public class RefundDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields were filled in. It becomes null once unbind has run, which is how a
     * repeat call is detected.
     */
    private RefundDetailsActivity target;

    @UiThread
    public RefundDetailsActivity_ViewBinding(RefundDetailsActivity target) {
        // Searches from the decor view, so any view with a listed id anywhere in the activity's
        // window can be found. The layout must already be set on the activity, or the required
        // lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RefundDetailsActivity_ViewBinding(RefundDetailsActivity target, View source) {
        // Stored before the lookups run. If a later lookup throws, the fields assigned before it
        // keep their views.
        this.target = target;

        // This is the only lookup kept as a plain View with no class check. Every other lookup
        // uses findRequiredViewAsType, which also checks that the view is of the named class.
        target.viewEmpty = Utils.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
        target.tv_toolbar_top_title = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_top_title, "field 'tv_toolbar_top_title'", TextView.class);
        target.iv_toolbar_top_back = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_top_back, "field 'iv_toolbar_top_back'", ImageView.class);
        target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", RelativeLayout.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
        target.timeLayout = Utils.findRequiredViewAsType(source, R.id.time_layout, "field 'timeLayout'", LinearLayout.class);
        // CountdownView and MyListView are this module's own view classes, so the layout must
        // declare exactly those types at these ids.
        target.cvTime = Utils.findRequiredViewAsType(source, R.id.cv_time, "field 'cvTime'", CountdownView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvTip1 = Utils.findRequiredViewAsType(source, R.id.tv_tip1, "field 'tvTip1'", TextView.class);
        target.reasonLayout = Utils.findRequiredViewAsType(source, R.id.reason_layout, "field 'reasonLayout'", LinearLayout.class);
        target.tvRefundPrice = Utils.findRequiredViewAsType(source, R.id.tv_refund_price, "field 'tvRefundPrice'", TextView.class);
        target.priceLayout = Utils.findRequiredViewAsType(source, R.id.price_layout, "field 'priceLayout'", RelativeLayout.class);
        target.tvAddressName = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tvAddressName'", TextView.class);
        target.tvAddressPhone = Utils.findRequiredViewAsType(source, R.id.tv_address_phone, "field 'tvAddressPhone'", TextView.class);
        target.tvAddressAdd = Utils.findRequiredViewAsType(source, R.id.tv_address_add, "field 'tvAddressAdd'", TextView.class);
        target.addressLayout = Utils.findRequiredViewAsType(source, R.id.address_layout, "field 'addressLayout'", LinearLayout.class);
        target.tvLogistics = Utils.findRequiredViewAsType(source, R.id.tv_logistics, "field 'tvLogistics'", TextView.class);
        target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
        target.listGoods = Utils.findRequiredViewAsType(source, R.id.list_goods, "field 'listGoods'", MyListView.class);
        target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvApplyTime = Utils.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'tvApplyTime'", TextView.class);
        target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
        target.tvInstructions = Utils.findRequiredViewAsType(source, R.id.tv_instructions, "field 'tvInstructions'", TextView.class);
        // The three bottom buttons are bound as RoundButton, so a plain TextView placed at these
        // ids fails the type check.
        target.tvButtonLeft = Utils.findRequiredViewAsType(source, R.id.tv_button_left, "field 'tvButtonLeft'", RoundButton.class);
        target.tvButtonMiddle = Utils.findRequiredViewAsType(source, R.id.tv_button_middle, "field 'tvButtonMiddle'", RoundButton.class);
        target.tvButtonRight = Utils.findRequiredViewAsType(source, R.id.tv_button_right, "field 'tvButtonRight'", RoundButton.class);
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RefundDetailsActivity target = this.target;
        // The field is copied to a local and then nulled, so a second call fails this check
        // instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the view fields, so this binding keeps no reference to the activity once
        // unbind has run.
        this.target = null;

        // Nulling each field drops the activity's references into the view tree. After this,
        // activity code that reads these fields gets a NullPointerException.
        target.viewEmpty = null;
        target.tv_toolbar_top_title = null;
        target.iv_toolbar_top_back = null;
        target.stateLayout = null;
        target.tvState = null;
        target.timeLayout = null;
        target.cvTime = null;
        target.tvTime = null;
        target.tvTip1 = null;
        target.reasonLayout = null;
        target.tvRefundPrice = null;
        target.priceLayout = null;
        target.tvAddressName = null;
        target.tvAddressPhone = null;
        target.tvAddressAdd = null;
        target.addressLayout = null;
        target.tvLogistics = null;
        target.tvStoreName = null;
        target.listGoods = null;
        target.tvReason = null;
        target.tvPrice = null;
        target.tvApplyTime = null;
        target.tvOrderNo = null;
        target.tvInstructions = null;
        target.tvButtonLeft = null;
        target.tvButtonMiddle = null;
        target.tvButtonRight = null;
        target.bottomLayout = null;
    }
}
