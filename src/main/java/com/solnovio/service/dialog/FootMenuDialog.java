/*
 * A bottom menu built from a list of tappable rounded buttons. create(context) inflates the root
 * layout; addItem and addCancel push items onto a stack and return this, so calls can be chained;
 * show() then builds a scrolling list from the items and shows the fragment through the activity's
 * fragment manager. The context passed to create must be an AppCompatActivity, because show casts
 * it. onResume pins the window to the bottom at full screen width over a transparent background.
 * Each button runs its item's handler and then closes the menu.
 */
package com.solnovio.service.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Lifecycle;

import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.ui.textview.RoundButton;
import com.galdavo.smallvideorecord2.Log;
import com.solnovio.service.R;

import java.util.Stack;

/**
 * 底部列表点击框(Dialog)
 */

public class FootMenuDialog extends DialogFragment {

    /**
     * Serves as the fragment tag and also marks the scroll view, so a later show() can find and
     * replace the previous list.
     */
    private static final String TAG = "FootMuneDialog";
    /**
     * Corner modes compared against MuneItem.getRadiusMod in show(); any other value leaves the
     * button's corners as the layout defines them.
     */
    public static final int ALLRADIUS = 0;      //全部圆角
    public static final int TOPHALFRADIUS = 1;  //上圆角
    public static final int BOTTOMHALFRADIUS = 2; //下圆角

    private Context mContext;
    private RelativeLayout mView;
    /**
     * The for-each loop walks a Stack from the bottom up, which is insertion order, so buttons
     * appear top to bottom in the order they were added.
     */
    private Stack<MuneItem> items;

    public FootMenuDialog(){}

    /**
     * The root view is inflated once here and returned from onCreateView. Each call to show()
     * replaces the list in it.
     */
    private FootMenuDialog(Context context){
        mContext = context;
        mView = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.service_fragment_fmune_dialog, null);
        items = new Stack<>();
    }

    /**
     * 创建实例,支持链式调用
     */
    public static FootMenuDialog create(Context context){
        return new FootMenuDialog(context);
    }

    public FootMenuDialog addCancel(){
        // Adds a cancel entry in c_F39910; it is pushed at call time, so it ends up last only if
        // nothing is added after it.
        return addItem(new MuneItem.Builder().setText("取消").setTextColor(UIUtils.getColor(R.color.c_F39910)).setCornerrRadius(ALLRADIUS).create());
    }

    public FootMenuDialog addItem(MuneItem item){
        items.push(item);
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Put back by the fragment manager after the activity was recreated: the items and their
        // handlers are gone with the old instance, so the menu closes instead of showing empty.
        if (mView == null)
            dismissAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.i(TAG, "onCreateView");
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // getDialog() is non-null by onResume because the dialog fragment builds its dialog before
        // showing.
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The width spans the screen and the height wraps the list, so the menu hugs the bottom
        // edge.
        getDialog().getWindow().setLayout(UIUtils.screenWidth(), FrameLayout.LayoutParams.WRAP_CONTENT);
    }

    public void show(){
        // With no items the call only logs and nothing is shown.
        if (!items.isEmpty()) {
            ScrollView scrollView = new ScrollView(mContext);
            LinearLayout ll_item = new LinearLayout(mContext);
            ll_item.setOrientation(LinearLayout.VERTICAL);
            // 添加item列表
            for (MuneItem item : items) {
                RoundButton tv = (RoundButton) LayoutInflater.from(mContext).inflate(R.layout.service_fragment_fmune_item, ll_item, false);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tv.getLayoutParams();

                tv.setText(item.getText());
                // A text color of 0 keeps the layout's color with its alpha dropped, e.g.
                // 0x80FF0000 masks to 0xFF0000, formats as "#FF0000" and parses to opaque red.
                tv.setRbTextColor(item.getTextColor() == 0 ? Color.parseColor(String.format("#%06X", (0xFFFFFF & tv.getCurrentTextColor()))) : item.getTextColor());
                // A size of 0 keeps the layout's size; sizes are applied in pixels because
                // getTextSize returns pixels.
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, item.getTextSize() == 0 ? tv.getTextSize() : item.getTextSize());
                tv.setBackgroundColor(item.getBgColor());

                lp.topMargin = item.getTopMargin();
                lp.bottomMargin = item.getBottomMargin();
                if(item.getRadiusMod() == ALLRADIUS)
                    tv.setCornerRadius(item.getCornerrRadius());
                else if(item.getRadiusMod() == TOPHALFRADIUS)
                    tv.setCorner(item.getCornerrRadius(), item.getCornerrRadius(), 0, 0);
                else if(item.getRadiusMod() == BOTTOMHALFRADIUS)
                    tv.setCorner(0,0,item.getCornerrRadius(), item.getCornerrRadius());

                tv.setVisibility(item.getVisiable());
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(item.getOnclick() != null)
                            item.getOnclick().onClick(v);
                        // The menu closes after every tap, including taps on items that have no
                        // handler.
                        dismiss();
                    }
                });
                ll_item.addView(tv, lp);
            }

            scrollView.addView(ll_item, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            RelativeLayout.LayoutParams LP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Bottom-aligned inside the root, so a short list sits at the foot of the window.
            LP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // Removes the list from an earlier show() so that repeated calls swap the list rather
            // than stacking one list on another.
            mView.removeView(mView.findViewWithTag(TAG));
            scrollView.setTag(TAG);
            mView.addView(scrollView, LP);

            // The list is always rebuilt, but the dialog is shown only while the activity is
            // resumed; otherwise the call does nothing visible.
            if (((AppCompatActivity)mContext).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED))
                show(((AppCompatActivity)mContext).getSupportFragmentManager(), TAG);
        }else{
            Log.i("请添加按钮菜单项");
        }
    }
}
