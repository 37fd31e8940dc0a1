/*
 * Builds a bottom text-input dialog for a live room and closes it when the soft keyboard hides.
 * showInput configures a NiceDialog and returns it unshown, then installs a global layout listener
 * on the activity's decor view that dismisses the stored dialog. Inside the dialog, the confirm
 * button shows only for non-blank text. Sending passes the trimmed text and the danmu switch state
 * to the listener set through setmOnTextSendListener.
 */
package com.solnovio.service.activity.live.publisher;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorvilin.BaseApp;
import com.dorvilin.base.utils.KeyBoardUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.ui.dialog.BaseNiceDialog;
import com.dorvilin.ui.dialog.NiceDialog;
import com.dorvilin.ui.dialog.ViewConvertListener;
import com.dorvilin.ui.dialog.ViewHolder;
import com.dorvilin.ui.factory.ViewTools;
import com.frame.widget.switchbutton.SwitchButton;
import com.solnovio.plank.utils.SoonUtils;
import com.solnovio.plank.view.SoonTextWatcher;
import com.solnovio.service.R;

public class TCInputTextMsgDialogNew {
    private BaseNiceDialog mBaseNiceDialog;

    private Drawable mCloseDrawable;
    private Drawable mOpenDrawable;

    /**
     * Last visible window height seen by the layout listener; 0 means no baseline yet. It survives
     * across showInput calls, so a later dialog compares against the height the previous one left.
     */
    private int rootViewVisibleHeight;

    private View mRootView;
    private ViewTreeObserver.OnGlobalLayoutListener mLayoutListener;

    private OnTextSendListener mOnTextSendListener;

    //动态监听软键盘
    private void softKeyBoardListener(Activity activity) {
        //获取rootView
        final View rootView = activity.getWindow().getDecorView();
        // Only one layout listener is kept. One left by an earlier showInput call is detached
        // before the new one replaces it, so dismiss handlers do not stack.
        if (mLayoutListener != null && mRootView != null) {
            mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
        }
        mRootView = rootView;
        mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //获取当前界面可视部分
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                //获取可视部分的高度
                int visibleHeight = r.height();
                // The first layout pass only records the baseline and never dismisses.
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                //根据“两次高度不一致”才能判定软键盘显示/隐藏事件这个逻辑来判断
                if (rootViewVisibleHeight == visibleHeight) {
                    return;
                }
                // Example: a baseline of 2000 that drops to 1200 differs by 800, which counts as
                // the keyboard opening, so 1200 becomes the baseline. A later rise back to 2000
                // reaches the dismiss below. Changes of 200 or less fall through and leave the
                // baseline unchanged.
                if (rootViewVisibleHeight - visibleHeight > 200) {
                    //软键盘显示返回
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                //软键盘隐藏返回
                if (visibleHeight - rootViewVisibleHeight > 200) {
                    // Dismisses the dialog from the latest showInput, which is the only caller
                    // that installs this listener.
                    mBaseNiceDialog.dismiss();
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
            }
        };
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
    }

    /**
     * 键盘隐藏
     */
    public void hiddenSoftInput(View view) {
        // Uses the application's InputMethodManager, so any window-attached view works; a null
        // view or one without a window token is ignored.
        if (view == null) {
            return;
        }
        if (view.getWindowToken() != null) {
            ((InputMethodManager) BaseApp.getApp().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public interface OnTextSendListener {
        void onTextSend(String msg, boolean tanmuOpen);
    }

    public void setmOnTextSendListener(OnTextSendListener mOnTextSendListener) {
        this.mOnTextSendListener = mOnTextSendListener;
    }


    /**
     * The two thumb drawables are loaded once and reused by later dialogs from this instance. Each
     * call builds a fresh convert listener, so the danmu flag starts off again.
     */
    public BaseNiceDialog showInput(final Activity activity) {
        if (mCloseDrawable == null) {
            mCloseDrawable = ContextCompat.getDrawable(activity, R.drawable.service_publisher_chat_close);
        }
        if (mOpenDrawable == null) {
            mOpenDrawable = ContextCompat.getDrawable(activity, R.drawable.service_publisher_chat_open);
        }
        mBaseNiceDialog = NiceDialog.init()
                .setLayoutId(R.layout.service_dialog_input_text_new)
                .setConvertListener(new ViewConvertListener() {
                    private boolean mDanmuOpen = false;

                    @Override
                    public void convertView(final ViewHolder holder, final BaseNiceDialog dialog) {
                        // In landscape the empty view is made visible; in portrait it keeps its
                        // layout default.
                        if (!SoonUtils.isPortraitScreen(activity)) {
                            ViewTools.VISIBLE(holder.getView(R.id.empty));
                        }

                        final EditText messageTextView = (EditText) holder.getView(R.id.et_input_message);
                        KeyBoardUtils.showSoftInput(messageTextView);
                        messageTextView.setInputType(EditorInfo.TYPE_CLASS_TEXT);
                        final TextView confirmBtn = (TextView) holder.getView(R.id.confrim_btn);

                        SoonUtils.addTextWatcher(messageTextView, new SoonTextWatcher() {
                            @Override
                            public void afterTextChanged(Editable s) {
                                if (TextUtils.isEmpty(messageTextView.getText().toString().trim())){
                                    ViewTools.INVISIBLE(confirmBtn);
                                }else {
                                    ViewTools.VISIBLE(confirmBtn);
                                }
                            }
                        });
                        confirmBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String msg = messageTextView.getText().toString().trim();
                                // Without a listener, tapping does nothing and the dialog stays
                                // open.
                                if (!TextUtils.isEmpty(msg) && mOnTextSendListener != null) {
                                    hiddenSoftInput(v);
                                    mOnTextSendListener.onTextSend(msg, mDanmuOpen);
                                    messageTextView.setText("");
                                    dialog.dismiss();
                                }
                            }
                        });
                        final SwitchButton barrageBtn = (SwitchButton) holder.getView(R.id.barrage_btn);
                        barrageBtn.setOnChangeFinishListener(new SwitchButton.OnChangeFinishListener() {
                            @Override
                            public void onChangeFinish(boolean isChecked, boolean isOnChecked) {
                                // Both branches flip mDanmuOpen on every callback, so the flag
                                // counts changes rather than reading the switch. Here the thumb
                                // and checked state follow isOnChecked. In the other branch the
                                // checked state is toggled and the thumb matches the new state:
                                // checked true becomes false and gets mCloseDrawable.
                                if (isChecked) {
                                    barrageBtn.getConfiguration().setThumbDrawable(isOnChecked ? mOpenDrawable : mCloseDrawable);
                                    barrageBtn.setChecked(isOnChecked);
                                    mDanmuOpen = !mDanmuOpen;
                                } else {
                                    barrageBtn.getConfiguration().setThumbDrawable(barrageBtn.isChecked() ? mCloseDrawable : mOpenDrawable);
                                    barrageBtn.setChecked(!barrageBtn.isChecked());
                                    mDanmuOpen = !mDanmuOpen;
                                }
                            }
                        });

                    }
                })
                .setAnimStyle(R.style.service_Dialog_Anim_Bottom)
                .setMargin(0)
                .setWidth(UIUtils.screenWidth() + 100)
                .setDimAmount(0.5f)
                .setShowBottom(true);
        // Installed after the dialog is built, so mBaseNiceDialog is already set before any layout
        // change can reach the listener.
        softKeyBoardListener(activity);
        return mBaseNiceDialog;
    }


}
