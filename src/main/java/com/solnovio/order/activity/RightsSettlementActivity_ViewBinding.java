/*
 * Looks up the views of RightsSettlementActivity by resource id and stores each one in the
 * matching activity field, then clears them again on unbind. The constructor does all lookups from
 * one root view. unbind sets every field it filled back to null and drops its own reference to the
 * activity, so it can run only once per binding. Both steps are annotated for the UI thread.
 */
package com.solnovio.order.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvilin.ui.textview.RoundButton;
import com.solnovio.common.view.AmountView;
import com.solnovio.order.R;

public class RightsSettlementActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind. It is null afterwards, which is how unbind detects
   * a second call.
   */
  private RightsSettlementActivity target;

  @UiThread
  public RightsSettlementActivity_ViewBinding(RightsSettlementActivity target) {
    // Uses the window's decor view as the lookup root, so every id below must be somewhere in the
    // activity's view hierarchy when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RightsSettlementActivity_ViewBinding(RightsSettlementActivity target, View source) {
    this.target = target;

    // Each lookup is required. findRequiredViewAsType throws IllegalStateException, naming the
    // field from the description string, when the id is absent or the view is not of the given
    // class.
    target.tvTotlePrice = Utils.findRequiredViewAsType(source, R.id.tv_totle_price, "field 'tvTotlePrice'", TextView.class);
    target.rightsImg = Utils.findRequiredViewAsType(source, R.id.rights_img, "field 'rightsImg'", ImageView.class);
    target.rightsName = Utils.findRequiredViewAsType(source, R.id.rights_name, "field 'rightsName'", TextView.class);
    target.rightsNum = Utils.findRequiredViewAsType(source, R.id.rights_num, "field 'rightsNum'", TextView.class);
    target.packageName = Utils.findRequiredViewAsType(source, R.id.package_name, "field 'packageName'", TextView.class);
    target.packageContent = Utils.findRequiredViewAsType(source, R.id.package_content, "field 'packageContent'", TextView.class);
    target.packagePrice = Utils.findRequiredViewAsType(source, R.id.package_price, "field 'packagePrice'", TextView.class);
    target.packageTotalPrice = Utils.findRequiredViewAsType(source, R.id.package_total_price, "field 'packageTotalPrice'", TextView.class);
    target.rightsTitleLayout = Utils.findRequiredViewAsType(source, R.id.rightsTitleLayout, "field 'rightsTitleLayout'", RelativeLayout.class);
    target.lookAllRights = Utils.findRequiredViewAsType(source, R.id.lookAllRights, "field 'lookAllRights'", TextView.class);
    target.rightsList = Utils.findRequiredViewAsType(source, R.id.rightsList, "field 'rightsList'", RecyclerView.class);
    target.rightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'rightImg'", ImageView.class);
    target.addressTip = Utils.findRequiredViewAsType(source, R.id.address_tip, "field 'addressTip'", TextView.class);
    target.addressName = Utils.findRequiredViewAsType(source, R.id.address_name, "field 'addressName'", TextView.class);
    target.addressPhone = Utils.findRequiredViewAsType(source, R.id.address_phone, "field 'addressPhone'", TextView.class);
    target.addressInfo = Utils.findRequiredViewAsType(source, R.id.address_info, "field 'addressInfo'", TextView.class);
    target.addressLayout = Utils.findRequiredViewAsType(source, R.id.addressLayout, "field 'addressLayout'", LinearLayout.class);
    target.comboinvatecodeEt = Utils.findRequiredViewAsType(source, R.id.comboinvatecode_et, "field 'comboinvatecodeEt'", EditText.class);
    target.tvSubmmitButton = Utils.findRequiredViewAsType(source, R.id.tv_submmit_button, "field 'tvSubmmitButton'", RoundButton.class);
    target.addressInfoLayout = Utils.findRequiredViewAsType(source, R.id.addressInfoLayout, "field 'addressInfoLayout'", RelativeLayout.class);
    target.cardEdit = Utils.findRequiredViewAsType(source, R.id.cardEdit, "field 'cardEdit'", EditText.class);
    target.cardInfoLayout = Utils.findRequiredViewAsType(source, R.id.cardInfoLayout, "field 'cardInfoLayout'", LinearLayout.class);
    // The resource id is amout_view while the field is amountView. Only the description string has
    // to follow the field name.
    target.amountView = Utils.findRequiredViewAsType(source, R.id.amout_view, "field 'amountView'", AmountView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RightsSettlementActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding stops holding the activity before the activity's own fields are reset below.
    this.target = null;

    // Nulling each field releases the views with the activity's hierarchy. Code that reads these
    // fields after unbind sees null.
    target.tvTotlePrice = null;
    target.rightsImg = null;
    target.rightsName = null;
    target.rightsNum = null;
    target.packageName = null;
    target.packageContent = null;
    target.packagePrice = null;
    target.packageTotalPrice = null;
    target.rightsTitleLayout = null;
    target.lookAllRights = null;
    target.rightsList = null;
    target.rightImg = null;
    target.addressTip = null;
    target.addressName = null;
    target.addressPhone = null;
    target.addressInfo = null;
    target.addressLayout = null;
    target.comboinvatecodeEt = null;
    target.tvSubmmitButton = null;
    target.addressInfoLayout = null;
    target.cardEdit = null;
    target.cardInfoLayout = null;
    target.amountView = null;
  }
}
