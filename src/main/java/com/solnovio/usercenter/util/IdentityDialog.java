/*
 * Builds and shows a dialog listing owner or tenant authentication details (address, name, ID
 * number and phone), with a failure icon beside each item the bean marks as unverified. Callers
 * chain create(), the setters and setData(), then call show(). show() inflates
 * usercenter_identity_dialog through NiceDialog and binds the stored fields inside convertView, so
 * the setters only record state and nothing reaches the screen before show(). Button clicks pass
 * the dialog and a DialogInterface button constant to the caller's OnClickListener.
 */
package com.solnovio.usercenter.util;

import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DimenRes;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentManager;

import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.ui.dialog.BaseNiceDialog;
import com.dorvilin.ui.dialog.NiceDialog;
import com.dorvilin.ui.dialog.ViewConvertListener;
import com.dorvilin.ui.dialog.ViewHolder;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.textview.RoundButton;
import com.dorvilin.ui.utils.GlideLoader;
import com.solnovio.usercenter.R;
import com.solnovio.usercenter.bean.HouseOwerAuthBean;

import java.util.HashMap;

public class IdentityDialog<T> {

    private FragmentManager mManager;
    private OnClickListener leftListener;
    private OnClickListener rightListener;
    /**
     * Runs from the tv_retury view before the dialog is dismissed; the dismiss happens even when
     * this is null.
     */
    private OnClickListener returyListener;
    private String leftText;
    private String rightText;
    private String title;
    private String message;
    private int gravity;
    private boolean showBottomCloseButton;
    /**
     * Passed to setOutCancel at show time; confirmText and showBottomCloseButton(true) force it to
     * false, so isCancel(true) must come after them to turn it back on.
     */
    private boolean isCancel;
    @DimenRes
    private int titleSize;
    @DimenRes
    private int msgSize;
    /**
     * Only a HouseOwerAuthBean instance fills the detail rows; any other type or null leaves them
     * as the layout defines them.
     */
    private T t;
    /**
     * Read with the keys apartmentAddress, realname, cardno and phone; a missing key passes null
     * to ViewTools.setText.
     */
    private HashMap<String, String> mParams;
    /**
     * true picks the owner heading and false the tenant heading when show() runs.
     */
    private boolean isOwner = true;
    /**
     * Set only by confirmText; it hides the left button so just the right one remains.
     */
    private boolean isConfirmDialog = false;

    /**
     * Defaults are the localized confirm and cancel labels, centered gravity, a hidden close icon
     * and outside-touch cancel on; the constructor is private, so instances come from create().
     */
    private IdentityDialog(FragmentManager manager) {
        isConfirmDialog = false;
        rightText = UIUtils.getString(R.string.base_confirm);
        leftText = UIUtils.getString(R.string.base_cancel);
        gravity = Gravity.CENTER;
        showBottomCloseButton = false;
        isCancel = true;
        titleSize = UIUtils.dip2px(18);
        msgSize = UIUtils.dip2px(16);
        this.mManager = manager;
    }

    /**
     * Returns a raw type, so T is unchecked and setData then accepts any object.
     */
    public static IdentityDialog create(FragmentManager manager) {
        return new IdentityDialog(manager);
    }

    public IdentityDialog confirmText(@StringRes int resid, OnClickListener listener) {
        return confirmText(UIUtils.getString(resid), listener);
    }

    /**
     * Switches to single-button mode: sets the right label and listener, hides the left button at
     * show time and turns off outside-touch cancel; unlike right(), an empty text also replaces
     * the label.
     */
    public IdentityDialog confirmText(String text, OnClickListener listener) {
        this.isConfirmDialog = true;
        isCancel = false;
        rightText = text;
        rightListener = listener;
        return this;
    }

    public IdentityDialog isCancel(boolean isCancel) {
        this.isCancel = isCancel;
        return this;
    }

    /**
     * The default listener only dismisses the dialog.
     */
    public IdentityDialog left(@StringRes int resid) {
        return left(resid, new OnClickListener() {
            @Override
            public void onClick(BaseNiceDialog dialog, int index) {
                dialog.dismiss();
            }
        });
    }

    public IdentityDialog left(String text) {
        return left(text, new OnClickListener() {
            @Override
            public void onClick(BaseNiceDialog dialog, int index) {
                dialog.dismiss();
            }
        });
    }

    public IdentityDialog left(@StringRes int resid, OnClickListener listener) {
        return left(UIUtils.getString(resid), listener);
    }

    /**
     * An empty or null text keeps the current label, but the listener is always replaced, even by
     * null, which leaves the button with no action.
     */
    public IdentityDialog left(String text, OnClickListener listener) {
        if (StringUtils.isNotEmpty(text)) {
            leftText = text;
        }
        leftListener = listener;
        return this;
    }

    public IdentityDialog message(@StringRes int resid) {
        return message(UIUtils.getString(resid));
    }

    public IdentityDialog message(String text) {
        this.message = text;
        return this;
    }

    public IdentityDialog retury(OnClickListener returyListener) {
        this.returyListener = returyListener;
        return this;
    }

    public IdentityDialog right(@StringRes int resid, OnClickListener listener) {
        return right(UIUtils.getString(resid), listener);
    }

    /**
     * Same rule as left(): an empty text keeps the confirm label while the listener is always
     * replaced.
     */
    public IdentityDialog right(String text, OnClickListener listener) {
        if (StringUtils.isNotEmpty(text)) {
            rightText = text;
        }
        rightListener = listener;
        return this;
    }

    public IdentityDialog setData(T t) {
        this.t = t;
        return this;
    }

    public IdentityDialog setData(T t, HashMap<String, String> mParams) {
        this.t = t;
        this.mParams = mParams;
        return this;
    }

    public IdentityDialog setMessageGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public IdentityDialog setOwnerIs(boolean isOwner) {
        this.isOwner = isOwner;
        return this;
    }

    /**
     * Does nothing when no FragmentManager was given; the binding below runs in NiceDialog's
     * convertView and reads the builder's fields at that moment.
     */
    public void show() {
        if (mManager != null) {
            NiceDialog.init()
                    .setLayoutId(R.layout.usercenter_identity_dialog)
                    .setConvertListener(new ViewConvertListener() {
                        @Override
                        public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                            super.convertView(holder, dialog);
                            ImageView ivClose = (ImageView) holder.getView(R.id.iv_close);
                            TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
                            TextView rbLeft = (RoundButton) holder.getView(R.id.rb_left);
                            TextView rbRight = (RoundButton) holder.getView(R.id.rb_right);
                            TextView tv_house_value = (TextView) holder.getView(R.id.tv_house_value);
                            TextView tv_username_value = (TextView) holder.getView(R.id.tv_username_value);
                            TextView tv_idnum_value = (TextView) holder.getView(R.id.tv_idnum_value);
                            TextView tv_phone_value = (TextView) holder.getView(R.id.tv_phone_value);
                            ImageView iv_username = (ImageView) holder.getView(R.id.iv_username);
                            ImageView iv_idnum = (ImageView) holder.getView(R.id.iv_idnum);
                            ImageView iv_phone = (ImageView) holder.getView(R.id.iv_phone);

                            TextView tv_tag = (TextView) holder.getView(R.id.tv_tag);
                            if (isOwner) {
                                ViewTools.setText(tv_tag, "业主认证信息");
                            }else {
                                ViewTools.setText(tv_tag, "租客认证信息");
                            }
                            // The title row is hidden when the title is empty; when shown, its
                            // size is set to 16 dip.
                            if (StringUtils.isNotEmpty(title)) {
                                ViewTools.VISIBLE(tvTitle);
                                ViewTools.setText(tvTitle, title);
                                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                            } else {
                                ViewTools.GONE(tvTitle);
                            }
                            ViewTools.setText(rbLeft, leftText);
                            ViewTools.setText(rbRight, rightText);
                            // The close icon appears and dismisses the dialog only after
                            // showBottomCloseButton(true).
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
                            // The instanceof test already excludes null. The text rows come from
                            // mParams, not from the bean; the bean only supplies the three flags.
                            // Each false flag swaps that row's icon for the failure tip, and true
                            // flags keep the layout's icon.
                            if (t != null && t instanceof HouseOwerAuthBean) {
                                HouseOwerAuthBean bean = (HouseOwerAuthBean) t;
                                if (mParams != null) {
                                    ViewTools.setText(tv_house_value, mParams.get("apartmentAddress"));
                                    ViewTools.setText(tv_username_value, mParams.get("realname"));
                                    ViewTools.setText(tv_idnum_value, mParams.get("cardno"));
                                    ViewTools.setText(tv_phone_value, mParams.get("phone"));
                                }

                                if(!bean.isPhone){
                                    GlideLoader.into(iv_phone, R.drawable.usercenter_identity_faile_tip);
                                }

                                if(!bean.isRealname){
                                    GlideLoader.into(iv_username, R.drawable.usercenter_identity_faile_tip);
                                }

                                if(!bean.isIdNum){
                                    GlideLoader.into(iv_idnum, R.drawable.usercenter_identity_faile_tip);
                                }
                            }


                            // Reports BUTTON_POSITIVE to the optional callback, then always
                            // dismisses.
                            holder.getView(R.id.tv_retury).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (returyListener != null) {
                                        returyListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                                    }
                                    dialog.dismiss();
                                }
                            });

                            // Neither button dismisses on its own, so the listener must call
                            // dialog.dismiss(), as the default listener from left(text) does; a
                            // null listener makes the click do nothing.
                            rbLeft.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (leftListener != null) {
                                        leftListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                                    }
                                }
                            });
                            rbRight.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (rightListener != null) {
                                        rightListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                                    }
                                }
                            });

                            if(isConfirmDialog)
                            {
                                ViewTools.GONE(rbLeft);
                            }
                        }
                    })
                    .setMargin(UIUtils.dip2px(30))
                    .setOutCancel(isCancel)
                    .show(mManager);
        }
    }

    /**
     * Showing the close icon also turns off outside-touch cancel; passing false leaves isCancel as
     * it was.
     */
    public IdentityDialog showBottomCloseButton(boolean is) {
        this.showBottomCloseButton = is;
        if (is) {
            isCancel = false;
        }
        return this;
    }

    public IdentityDialog title(@StringRes int resid) {
        return title(UIUtils.getString(resid));
    }

    public IdentityDialog title(String text) {
        this.title = text;
        return this;
    }

    /**
     * index is DialogInterface.BUTTON_NEGATIVE for the left button and BUTTON_POSITIVE for both
     * the right button and the tv_retury view.
     */
    public interface OnClickListener {
        void onClick(BaseNiceDialog dialog, int index);
    }
}
