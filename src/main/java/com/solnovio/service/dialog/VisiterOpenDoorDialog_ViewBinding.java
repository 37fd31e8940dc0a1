/*
 * Connects a VisiterOpenDoorDialog to its layout. Five views are looked up by id and stored in the
 * target's fields, and the OK button's clicks call onOpenDoorCB through a debouncing listener. A
 * missing view or a wrong type fails in the constructor through ButterKnife's required lookups.
 * unbind nulls the fields, detaches the click listener, and may run only once.
 */
package com.solnovio.service.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnovio.service.R;

public class VisiterOpenDoorDialog_ViewBinding implements Unbinder {
  private VisiterOpenDoorDialog target;

  private View btOkOpenDoorClickView;

  @UiThread
  public VisiterOpenDoorDialog_ViewBinding(final VisiterOpenDoorDialog target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.opendoorName = Utils.findRequiredViewAsType(source, R.id.opendoor_name, "field 'opendoorName'", EditText.class);
    // The OK button is fetched once and cast into btOkOpenDoor. It is also kept in
    // btOkOpenDoorClickView, so unbind can still remove its listener after the target's field has
    // been cleared.
    view = Utils.findRequiredView(source, R.id.bt_ok_open_door, "field 'btOkOpenDoor' and method 'onOpenDoorCB'");
    target.btOkOpenDoor = Utils.castView(view, R.id.bt_ok_open_door, "field 'btOkOpenDoor'", Button.class);
    btOkOpenDoorClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenDoorCB();
      }
    });
    target.doorContent = Utils.findRequiredViewAsType(source, R.id.door_content, "field 'doorContent'", LinearLayout.class);
    target.rlOpenInputName = Utils.findRequiredViewAsType(source, R.id.rl_open_input_name, "field 'rlOpenInputName'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisiterOpenDoorDialog target = this.target;
    // A null target means unbind already ran; throwing stops the fields from being cleared a
    // second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.opendoorName = null;
    target.btOkOpenDoor = null;
    target.doorContent = null;
    target.rlOpenInputName = null;

    btOkOpenDoorClickView.setOnClickListener(null);
    btOkOpenDoorClickView = null;
  }
}
