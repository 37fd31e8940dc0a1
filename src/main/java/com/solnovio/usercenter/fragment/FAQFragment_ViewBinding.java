/*
 * Binds FAQFragment's four own views on top of the bindings made by the parent refresh-list
 * binding, and releases them in reverse order: the parent binds first in the constructor and
 * unbinds last.
 */
package com.solnovio.usercenter.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.solnovio.common.refresh.FragmentRefreshList_ViewBinding;
import com.solnovio.usercenter.R;
import com.solnovio.commune.view.ClearEditText;

public class FAQFragment_ViewBinding extends FragmentRefreshList_ViewBinding {
  private FAQFragment target;

  @UiThread
  public FAQFragment_ViewBinding(FAQFragment target, View source) {
    super(target, source);

    this.target = target;

    // The status-bar spacer is used only as a plain View, so it is looked up without a type cast.
    target.viewState = Utils.findRequiredView(source, R.id.view_state, "field 'viewState'");
    target.etTitleBarSearch = Utils.findRequiredViewAsType(source, R.id.et_title_bar_search, "field 'etTitleBarSearch'", ClearEditText.class);
    target.ivTitleBarLeft = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_left, "field 'ivTitleBarLeft'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    FAQFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewState = null;
    target.etTitleBarSearch = null;
    target.ivTitleBarLeft = null;
    target.ivBack = null;

    // The parent's fields are cleared only after this class's own fields, and only if this unbind
    // did not throw.
    super.unbind();
  }
}
