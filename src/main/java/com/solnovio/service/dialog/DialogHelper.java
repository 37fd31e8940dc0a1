/*
 * Static helpers for three kinds of dialog, kept but marked deprecated. updateGoodsNumber shows a
 * quantity editor limited to 1 through totalNumber and reports the confirmed number. Builder
 * collects options for a standard AlertDialog, which showAlertDialog assembles. IosBuilder
 * collects a message, button texts, listeners and cancel flags and shows them through a NiceDialog
 * using the service_dialog_like_ios_alert layout. Each builder keeps its own fields, so when
 * several setters touch the same field, the one called last wins.
 */
package com.solnovio.service.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.dorvilin.base.utils.KeyBoardUtils;
import com.dorvilin.base.utils.NumberUtils;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.ui.dialog.BaseNiceDialog;
import com.dorvilin.ui.dialog.NiceDialog;
import com.dorvilin.ui.dialog.ViewConvertListener;
import com.dorvilin.ui.dialog.ViewHolder;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.textview.RoundButton;
import com.solnovio.service.R;

@Deprecated
public class DialogHelper {

    /**
     * Called with the confirmed quantity, and only when it lies between 1 and totalNumber.
     */
    public interface OnUpdateGoodsNumber {
        void updateGoodsNumber(int number);
    }

    /**
     * defaultNumber is shown as the starting value without any check. The minus and plus buttons
     * keep their initial enabled state until one of them is tapped for the first time.
     */
    public static void updateGoodsNumber(Activity activity, int defaultNumber, int totalNumber, OnUpdateGoodsNumber update) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.service_edite_num, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(contentView);
        final AlertDialog dialog = builder.create();

        TextView minus = (TextView) contentView.findViewById(R.id.edite_num_minus);
        TextView plus = (TextView) contentView.findViewById(R.id.edite_num_plus);
        EditText num = (EditText) contentView.findViewById(R.id.edite_num_num);

        num.setText(String.valueOf(defaultNumber));
        // Places the cursor after the last digit, so typing continues from the end of the number.
        num.setSelection(String.valueOf(defaultNumber).length());

        minus.setOnClickListener(v -> {
            int number = NumberUtils.toInt(num.getText().toString());
            // Minus does nothing at 1 or below, so it never lowers the count under 1. For example,
            // from 2 it shows 1 and disables itself.
            if (number > 1) {
                number--;
                num.setText(String.valueOf(number));
                num.setSelection(String.valueOf(number).length());
                minus.setEnabled(number != 1);
                plus.setEnabled(number != totalNumber);
            }
        });

        plus.setOnClickListener(v -> {
            int number = NumberUtils.toInt(num.getText().toString());
            number += 1;
            // Plus stops at totalNumber. With totalNumber 5 and 4 shown, a tap shows 5 and
            // disables plus; a value already at 5 or above is left unchanged.
            if (number <= totalNumber) {
                num.setText(String.valueOf(number));
                num.setSelection(String.valueOf(number).length());
                minus.setEnabled(number != 1);
                plus.setEnabled(number != totalNumber);
            }
        });

        contentView.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
        // tv_phone_call acts as the confirm button here. The dialog closes first, and a typed
        // value outside 1 through totalNumber is dropped without calling update.
        contentView.findViewById(R.id.tv_phone_call).setOnClickListener(v -> {
            dialog.dismiss();
            int number = NumberUtils.toInt(num.getText().toString());
            if (number >= 1 && number <= totalNumber && update != null) {
                update.updateGoodsNumber(number);
            }
        });

        // The keyboard is raised for the number field when the dialog shows and hidden on any
        // dismiss, whether by cancel or by confirm.
        dialog.setOnDismissListener(dialogInterface -> KeyBoardUtils.hiddenSoftInput(activity));

        dialog.setOnShowListener(dialogInterface -> KeyBoardUtils.showSoftInput(num));

        dialog.show();
    }

    /**
     * Returns without showing anything for a null builder or context. The title is always applied,
     * but the message and each button are added only when their text passes
     * StringUtils.isNotEmpty, so a button without text does not appear.
     */
    public static void showAlertDialog(Builder builder) {
        if (null == builder) {
            return;
        }

        Context context = builder.mContext;

        if (null == context) {
            return;
        }
        AlertDialog.Builder database = new AlertDialog.Builder(context);
        database.setTitle(builder.title);
        if (StringUtils.isNotEmpty(builder.message)) {
            database.setMessage(builder.message);
        }
        if (StringUtils.isNotEmpty(builder.confirmText)) {
            database.setPositiveButton(builder.confirmText, builder.confirmListener);
        }
        if (StringUtils.isNotEmpty(builder.cancelText)) {
            database.setNegativeButton(builder.cancelText, builder.cancelListener);
        }
        database.setCancelable(builder.cancel);
        AlertDialog dialog = database.create();
        dialog.show();
    }

    public static class Builder {
        public final Context mContext;
        public String title;
        public String message;
        public String confirmText;
        public String cancelText;
        public DialogInterface.OnClickListener confirmListener;
        public DialogInterface.OnClickListener cancelListener;
        /**
         * Passed to setCancelable; true unless setCancel changes it.
         */
        public boolean cancel;

        public Builder(Context context) {
            // Title used when setTitle is never called.
            this.title = "提示";
            this.cancel = true;
            mContext = context;
        }

        public static Builder create(Context context) {
            return new Builder(context);
        }

        public Builder setCancel(boolean cancel) {
            this.cancel = cancel;
            return this;
        }

        public Builder setCancelListener(DialogInterface.OnClickListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setConfirmListener(DialogInterface.OnClickListener confirmListener) {
            this.confirmListener = confirmListener;
            return this;
        }

        public Builder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public void show() {
            showAlertDialog(this);
        }
    }

    public static class IosBuilder {
        private FragmentManager mManager;
        /**
         * Set by confirmText; show then hides the left button.
         */
        private boolean isConfirmDialog = false;

        private String message;
        private String rightText = "确定";
        private String leftText = "取消";
        private OnClickListener leftListener;
        private OnClickListener rightListener;
        /**
         * Passed to setOutCancel in show. confirmText and showBottomCloseButton(true) set it to
         * false, and a later isCancel call overrides either one.
         */
        private boolean isCancel = true;
        private boolean showBottomCloseButton = false;


        public interface OnClickListener {
            void onClick(BaseNiceDialog dialog, int which);
        }


        private IosBuilder(FragmentManager manager) {
            mManager = manager;
        }

        public static IosBuilder create(FragmentManager manager) {
            return new IosBuilder(manager);
        }

        /**
         * 显示确定按钮,需要在left，right方法之后调用
         *
         * @param rightText
         * @param onClickListener
         * @return
         */
        public IosBuilder confirmText(String rightText, OnClickListener onClickListener){
            // Also turns off outside cancel. A later isCancel(true) turns it back on, and a later
            // right call replaces the text and listener set here.
            isConfirmDialog = true ;
            isCancel = false ;
            right(rightText, onClickListener);
            return this;
        }

        public IosBuilder isCancel(boolean isCancel){
            this.isCancel = isCancel ;
            return this ;
        }

        public IosBuilder left(@StringRes int leftText) {
            // The default left listener only dismisses the dialog.
            this.left(leftText, (dialog, which) -> {
                dialog.dismiss();
            });
            return this;
        }

        public IosBuilder message(String message) {
            this.message = message;
            return this;
        }

        public IosBuilder right(@StringRes int rightText, OnClickListener onClickListener) {
            return right(UIUtils.getString(rightText), onClickListener);
        }

        public IosBuilder showBottomCloseButton(boolean showBottomCloseButton) {
            this.showBottomCloseButton = showBottomCloseButton;
            // Turning the close icon on turns off outside cancel; turning it off leaves isCancel
            // as it was.
            if (showBottomCloseButton) {
                this.isCancel = false;
            }
            return this;
        }

        public IosBuilder left(String leftText, OnClickListener onClickListener) {
            this.leftText = leftText;
            this.leftListener = onClickListener;
            return this;
        }

        /**
         * 精简dialog,只要确认button
         *
         * @param confirmText
         * @param onClickListener
         * @return
         */
        public IosBuilder confirmText(@StringRes int confirmText, OnClickListener onClickListener){
            confirmText(UIUtils.getString(confirmText), onClickListener);
            return this ;
        }

        public IosBuilder message(@StringRes int message) {
            return this.message(UIUtils.getString(message));
        }

        public IosBuilder left(String leftText){
            return this.left(leftText, (dialog, which) -> {
                dialog.dismiss();
            });
        }

        public IosBuilder left(@StringRes int leftText, OnClickListener onClickListener){
            return left(UIUtils.getString(leftText), onClickListener);
        }

        public IosBuilder right(String rightText, OnClickListener onClickListener) {
            this.rightText = rightText;
            this.rightListener = onClickListener;
            return this;
        }


        public void show() {
            // With no manager, nothing is shown. The convert listener reads the builder's fields
            // directly rather than copying them.
            if (mManager == null) {
                return;
            }
            NiceDialog.init().setLayoutId(R.layout.service_dialog_like_ios_alert).setConvertListener(new ViewConvertListener() {
                @Override
                public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                    super.convertView(holder, dialog);
                    ImageView ivClose = (ImageView) holder.getView(R.id.iv_close);
                    TextView tvMsg = (TextView) holder.getView(R.id.tv_msg);
                    RoundButton rbLeft = (RoundButton) holder.getView(R.id.rb_left);
                    RoundButton rbRight = (RoundButton) holder.getView(R.id.rb_right);
                    ViewTools.setText(tvMsg, message);
                    ViewTools.setText(rbLeft, leftText);
                    ViewTools.setText(rbRight, rightText);
                    if (showBottomCloseButton) {
                        ViewTools.VISIBLE(ivClose);
                        ivClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    } else {
                        ViewTools.GONE(ivClose);
                    }
                    // Neither button closes the dialog by itself; closing is up to the listener.
                    // The right button has no default listener, so without right or confirmText it
                    // does nothing.
                    rbLeft.setOnClickListener(v -> {
                        if (leftListener != null) {
                            leftListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                    rbRight.setOnClickListener(v -> {
                        if (rightListener != null) {
                            rightListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                    // In confirm mode the left button is hidden, leaving only the right button.
                    if (isConfirmDialog) {
                        ViewTools.GONE(rbLeft);
                    }
                }
            }).setMargin(30).setOutCancel(isCancel).show(mManager);

        }
    }
}
