/*
 * Builds a two-button alert through a fluent setter chain and shows it via NiceDialog using the
 * base_dialog_like_ios_alert layout. Builder methods only store text, listeners and flags on the
 * instance, and show() reads those fields inside its convert callback. The values in place when
 * that callback runs therefore decide what the dialog shows. The left button reports id -1 and the
 * right -2 to their listeners. confirmText turns the dialog into a single-button one by hiding the
 * left button and turning off outside-tap dismissal.
 */
package com.dorvilin.base.frame;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentManager;

import com.dorvilin.base.R;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.ui.dialog.BaseNiceDialog;
import com.dorvilin.ui.dialog.NiceDialog;
import com.dorvilin.ui.dialog.ViewConvertListener;
import com.dorvilin.ui.dialog.ViewHolder;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.textview.RoundButton;

/**
 * 类似iOS的提示框
 */
public class DialogIos {

    /**
     * The listener receives the dialog, so it decides whether to dismiss; id tells which button
     * was pressed.
     */
    public interface OnClickListener {

        void onClick(BaseNiceDialog dialog, int id);
    }

    private FragmentManager mManager;
    private String message;
    /**
     * Has no default; if never set, tapping the right button does nothing, not even dismiss.
     */
    private OnClickListener rightListener ;
    private String rightText;
    private String leftText;
    /**
     * 点击空白处是否可以关闭
     */
    private boolean isCancel;
    /**
     * 是否显示底部关闭按钮
     */
    private boolean showBottomCloseButton;
    /**
     * Same as rightListener: with no listener the left button is inert.
     */
    private OnClickListener leftListener;
    /**
     * Set only by confirmText; once true, show() hides the left button.
     */
    private boolean isConfirmDialog = false;


    /**
     * Defaults are an outside tap that closes the dialog, the base confirm and cancel strings as
     * labels, and no close icon.
     */
    private DialogIos(FragmentManager manager) {
        this.isCancel = true;
        this.rightText = UIUtils.getString(R.string.base_confirm);
        this.leftText = UIUtils.getString(R.string.base_cancel);
        this.showBottomCloseButton = false;
        this.mManager = manager;
    }


    public static DialogIos create(FragmentManager manager) {
        return new DialogIos(manager);
    }



    public DialogIos confirmText(@StringRes int textId, OnClickListener listener) {

        return confirmText(UIUtils.getString(textId),listener);
    }

    public DialogIos confirmText(String text, OnClickListener listener) {

        // Also forces isCancel to false; a later isCancel(true) switches it back, because show()
        // reads the field only when it runs.
        this.isConfirmDialog = true;
        this.isCancel =  false;
        this.rightText = text;
        this.rightListener = listener;
        return this;
    }

    /**
     * Order matters: confirmText and showBottomCloseButton(true) set this to false, so call it
     * after them to override.
     */
    public DialogIos isCancel(boolean isCancel) {

        this.isCancel = isCancel;
        return this;
    }


    public DialogIos left(@StringRes int textId) {

        // The default listener only dismisses the dialog.
        return left(textId,new OnClickListener() {
            @Override
            public void onClick(BaseNiceDialog dialog, int id) {
                dialog.dismiss();
            }
        });
    }



    public DialogIos left(@StringRes int textId, OnClickListener listener) {

        return left(UIUtils.getString(textId),listener);
    }

    public DialogIos left(String text, OnClickListener listener) {

        // An empty text keeps the previous label (the cancel string by default), but the listener
        // is still replaced, even by null.
        if(StringUtils.isNotEmpty(text)){
            this.leftText = text;
        }
        this.leftListener = listener;
        return this;
    }

    public DialogIos left(String text) {

        // The inner call's return value is ignored; it is this same builder, which is returned
        // below.
        left(text,new OnClickListener() {
            @Override
            public void onClick(BaseNiceDialog dialog, int id) {
                dialog.dismiss();
            }
        });
        return this;
    }


    public DialogIos message(String msg) {

        this.message = msg;
        return this;
    }


    public DialogIos message(@StringRes int resid) {

        return message(UIUtils.getString(resid));
    }


    public DialogIos right(@StringRes int textId, OnClickListener listener) {

        return right(UIUtils.getString(textId),listener);
    }


    public DialogIos right(String text, OnClickListener listener) {

        // Same rule as left: an empty text keeps the current label while the listener is always
        // replaced.
        if(StringUtils.isNotEmpty(text)) {
            this.rightText = text;
        }
        this.rightListener = listener;
        return this;
    }


    public void show() {

        // Without a FragmentManager nothing is shown and no error is raised.
        if(mManager == null){
            return;
        }

        // The anonymous callback reads the builder's fields when it runs, so it sees their values
        // at that moment rather than copies taken here.
        NiceDialog.init().setLayoutId(R.layout.base_dialog_like_ios_alert)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {

                        super.convertView(holder, dialog);

                        ImageView iv_close = (ImageView) holder.getView(R.id.iv_close);
                        TextView tv_msg = (TextView) holder.getView(R.id.tv_msg);
                        // Cast to RoundButton but held as TextView; the layout must declare these
                        // ids as RoundButton, or the cast throws.
                        TextView rb_left = (RoundButton) holder.getView(R.id.rb_left);
                        TextView rb_right = (RoundButton) holder.getView(R.id.rb_right);
                        ViewTools.setText(tv_msg,message);
                        ViewTools.setText(rb_left,leftText);
                        ViewTools.setText(rb_right,rightText);

                        // The close icon only dismisses; it calls neither listener.
                        if(showBottomCloseButton){
                            ViewTools.VISIBLE(iv_close);
                            iv_close.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                        }else{
                            ViewTools.GONE(iv_close);
                        }

                        // 左侧按钮回调 -1
                        rb_left.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (null != leftListener) {
                                    leftListener.onClick(dialog, -1);
                                }
                            }
                        });

                        // 右侧按钮回调 -2
                        rb_right.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (null != rightListener) {
                                    rightListener.onClick(dialog, -2);
                                }
                            }
                        });

                        // Hiding the left button leaves only the right one; its listener is still
                        // attached but cannot be tapped.
                        if(isConfirmDialog){
                            ViewTools.GONE(rb_left);
                        }

                    }
                })
                .setMargin(UIUtils.dip2px(30))
                .setOutCancel(isCancel)
                .show(mManager);
    }

    /**
     * Showing the close icon also turns off outside-tap dismissal; passing false leaves isCancel
     * unchanged.
     */
    public DialogIos showBottomCloseButton(boolean show) {

        this.showBottomCloseButton = show;
        if(show){
            isCancel =  false;
        }
        return this;
    }


}
