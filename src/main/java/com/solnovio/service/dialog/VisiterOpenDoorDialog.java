/*
 * Dialog fragment whose bound views hold a name field and an OK button. onOpenDoorCB checks the
 * field and passes the dialog itself, with the name, to the callback. The dialog never dismisses
 * itself on OK, so the callback decides when to close it. Without a callback, OK does nothing
 * beyond the empty check.
 */
package com.solnovio.service.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dorvilin.base.utils.ToastUtils;
import com.solnovio.service.R;

import butterknife.Unbinder;

/**
 * Asks a visitor for a name before the door list opens; OK hands the trimmed name to the callback,
 * which closes the dialog when it is done with it. An empty name is refused with a hint.
 */
public class VisiterOpenDoorDialog extends DialogFragment {
    TextView title;
    EditText opendoorName;
    Button btOkOpenDoor;
    LinearLayout doorContent;
    RelativeLayout rlOpenInputName;

    /**
     * Set through setCallBack and not saved with the instance state, so a dialog recreated by the
     * system has none.
     */
    private CallBack mCallBack;
    private Unbinder unbinder;

    public interface CallBack {
        void onOpenDoor(VisiterOpenDoorDialog dialog, String visiterName);
    }

    public static VisiterOpenDoorDialog newInstance() {
        return new VisiterOpenDoorDialog();
    }

    public VisiterOpenDoorDialog setCallBack(CallBack callBack) {
        mCallBack = callBack;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.service_dialog_visiter_open_door, container, false);
        unbinder = new VisiterOpenDoorDialog_ViewBinding(this, view);
        return view;
    }

    void onOpenDoorCB() {
        // The text is trimmed first, so a name of only spaces counts as empty and is refused with
        // a toast.
        String name = opendoorName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.get().shortToast("请输入您的姓名");
            return;
        }
        if (mCallBack != null) {
            mCallBack.onOpenDoor(this, name);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
