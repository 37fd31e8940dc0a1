/*
 * Shows a bottom dialog with a wheel picker of ID-type strings and returns the choice through
 * DialogClickListener. The public constructor runs the private one, which inflates the content and
 * makes stray touches dismiss the dialog, and then copies the list. onCreate stretches the window
 * to full width at the bottom and then calls init, which fills the wheel and wires the buttons.
 * onChanged keeps type and position in step with the wheel, and confirming passes both to the
 * listener before dismissing.
 */
package com.solnovio.usercenter.userverify;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvilin.base.utils.UIUtils;
import com.frame.widget.wheelview.OnWheelChangedListener;
import com.frame.widget.wheelview.WheelView;
import com.frame.widget.wheelview.adapters.AbstractWheelTextAdapter;
import com.solnovio.usercenter.R;

import java.util.ArrayList;
import java.util.List;

public class VerifyChooseIDTypeDialog extends Dialog implements OnWheelChangedListener {

    private WheelView mWvWv;
    /**
     * Holds a copy of the caller's list, so later changes to that list do not reach the wheel.
     */
    private List<String> mIdTypeList = new ArrayList<>();
    private Context context;
    private String type;
    private int position;
    /**
     * Decides the first selection: 1 starts at index 2, any other value starts at index 0.
     */
    private int dialogType = 1;
    private DialogClickListener mDialogClickListener;

    public VerifyChooseIDTypeDialog(Activity activity, List<String> list, int dialogType) {
        this(activity, R.style.usercenter_quick_option_dialog);
        // The list is filled after the views are inflated but before onCreate, so the adapter sees
        // it when init runs.
        mIdTypeList.addAll(list);
        this.dialogType = dialogType;
    }

    @SuppressLint("InflateParams")
    private VerifyChooseIDTypeDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;

        View contentView = getLayoutInflater().inflate(R.layout.usercenter_verify_choose_id_type, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touches that no child view consumes reach the decor view; each one closes the dialog and
        // is consumed.
        getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });

        super.setContentView(contentView);
        mWvWv = (WheelView) contentView.findViewById(R.id.wv);
    }

    private void init() {
        initWheelView(mWvWv);

        mWvWv.addChangingListener(this);

        findViewById(R.id.tv_affirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAffirm();
            }
        });


        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    private void initWheelView(WheelView wv) {
        // 设置可见条目数量
        wv.setVisibleItems(mIdTypeList.size());
        AbstractWheelTextAdapter mIdTypeAdapter = new VerifyChooseIDTypeAdapter(context);
        wv.setViewAdapter(mIdTypeAdapter);
        if (dialogType == 1) {
            // Type 1 needs at least three entries, since it starts at index 2.
            type = mIdTypeList.get(2);
            position = 2;
            mIdTypeAdapter.setCurrentItem(2);
            wv.setCurrentItem(2);
        } else {
            // position is not set here and keeps its current value, 0 by default.
            type = mIdTypeList.get(0);
            mIdTypeAdapter.setCurrentItem(0);
            wv.setCurrentItem(0);
        }
    }

    private void onAffirm() {
        if (null != mDialogClickListener) {
            // Passes the values last set by initWheelView or onChanged, so confirming without
            // scrolling returns the starting item.
            mDialogClickListener.onDialogVerifyClick(type, position);
        }
        dismiss();
    }

    class VerifyChooseIDTypeAdapter extends AbstractWheelTextAdapter {

        protected VerifyChooseIDTypeAdapter(Context context) {
            super(context);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(R.layout.usercenter_id_type_layout, null);
            TextView et_name = (TextView) view.findViewById(R.id.et_name);

            et_name.setText(mIdTypeList.get(index));
            // 设置文字大小
            et_name.setTextSize((16  - Math.abs(currentItem - index) * 2));

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) et_name.getLayoutParams();
            // Each row gets a 15dp top margin while its side margins are kept.
            params.setMargins(params.leftMargin, UIUtils.dip2px(15), params.rightMargin, 0);
            // 设置颜色颜色变淡
            if (Math.abs(currentItem - index) == 0) {
                et_name.setTextColor(Color.parseColor("#282828"));
            }
            // 设置颜色颜色变淡
            else if (Math.abs(currentItem - index) == 1) {
                et_name.setTextColor(Color.parseColor("#a6a6a6"));
            }
            // 设置颜色颜色变淡
            else if (Math.abs(currentItem - index) == 2) {
                et_name.setTextColor(Color.parseColor("#99a6a6a6"));
            }
            // 设置颜色颜色变淡
            else if (Math.abs(currentItem - index) == 3) {
                et_name.setTextColor(Color.parseColor("#5da6a6a6"));
            }
            // 设置颜色颜色变淡
            else {
                et_name.setTextColor(Color.parseColor("#44a6a6a6"));
            }
            return view;
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Not used for display, because getItem builds and fills each row view itself.
            return null;
        }

        @Override
        public int getItemsCount() {
            return mIdTypeList.size();
        }
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // newValue is a wheel index and indexes straight into the list.
        type = mIdTypeList.get(newValue);
        position = newValue;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setGravity(Gravity.BOTTOM);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Full display width, together with bottom gravity, makes the dialog a bottom sheet.
        lp.width = display.getWidth();
        getWindow().setAttributes(lp);

        // Runs after the window is sized; the content view was already set in the constructor, so
        // findViewById finds the buttons.
        init();
    }

    public void setmDialogClickListener(DialogClickListener mDialogClickListener) {
        this.mDialogClickListener = mDialogClickListener;
    }

    public interface DialogClickListener {

        void onDialogVerifyClick(String content, int position);
    }
}
