/*
 * Extends the base list binding to also bind the comment fragment's title row, back icon and title
 * text. unbind clears those three fields and then lets the base class clear its own.
 */
package com.solnovio.privilege.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.solnovio.common.R;
import com.solnovio.common.refresh.FragmentRefreshList_ViewBinding;

public class FragmentPrivilegeComment_ViewBinding extends FragmentRefreshList_ViewBinding {
  private FragmentPrivilegeComment target;

  @UiThread
  public FragmentPrivilegeComment_ViewBinding(FragmentPrivilegeComment target, View source) {
    // The base binding runs first and binds the list and refresh views that FragmentRefreshList
    // owns.
    super(target, source);

    this.target = target;

    // The ids come from com.solnovio.common.R, so rl_title, iv_back and tv_title must be declared
    // in that R class.
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentPrivilegeComment target = this.target;
    // A second unbind throws here, before either this class or the base class clears anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitle = null;
    target.ivBack = null;
    target.tvTitle = null;

    // The base fields are cleared last, after this subclass has cleared its own.
    super.unbind();
  }
}
