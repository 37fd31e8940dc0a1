/*
 * Shows a full-screen dialog with up to two onboarding steps, the add-rights step and the
 * ling-rights step, in that order. Whether a step has been read is stored as the presence of its
 * key in SpHelper's config; the stored value itself is never read. The add step shows only when
 * the caller reports new rights and its key is missing. Confirming a step writes its key, then
 * either moves on to the other unread step or closes the dialog.
 */
package com.solnovio.privilege.helper;

import android.view.View;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.ToolUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.ui.dialog.BaseNiceDialog;
import com.dorvilin.ui.dialog.NiceDialog;
import com.dorvilin.ui.dialog.ViewConvertListener;
import com.dorvilin.ui.dialog.ViewHolder;
import com.dorvilin.ui.factory.ViewTools;
import com.solnovio.plank.sharedprefer.SpHelper;
import com.solnovio.privilege.R;

public class MyRightsGuide {

    /**
     * These keys double as the stored values; only their presence is checked.
     */
    private static final String KEY_ADD_RIGHTS = "MyRightsGuide525";
    private static final String KEY_LING_RIGHTS = "MyLingRightsGuide525";


    private void readAddRightsGuide() {
        SpHelper.getSoonConfig().write(KEY_ADD_RIGHTS, KEY_ADD_RIGHTS);
    }


    private void readLingRightsGuide() {
        SpHelper.getSoonConfig().write(KEY_LING_RIGHTS, KEY_LING_RIGHTS);
    }


    public boolean isReadAddRightsGuide() {
        return SpHelper.getSoonConfig().hasKey(KEY_ADD_RIGHTS);
    }

    private boolean isReadLingRightsGuide() {
        return SpHelper.getSoonConfig().hasKey(KEY_LING_RIGHTS);
    }

    public void showGuide(ActivityFrame activityFrame, boolean hasNewReights) {
        // Nothing is shown if the activity is finishing.
        if (!ToolUtils.isNotFinish(activityFrame))
            return;
        // If neither step is unread, no dialog is created. Example: with hasNewReights false and
        // the ling key already stored, both flags are false and the method returns.
        boolean hasAddReightsUnread = hasNewReights && !isReadAddRightsGuide();
        boolean hasReightsUnread = !isReadLingRightsGuide();
        if (!hasAddReightsUnread && !hasReightsUnread)
            return;

        ViewConvertListener convertListener = new ViewConvertListener() {
            @Override
            public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                super.convertView(holder, dialog);
                // The read state is checked again when the view is built, and the dialog dismisses
                // itself if both steps have been read by then.
                if (hasNewReights && !isReadAddRightsGuide()) {
                    showAddRightsGuide(holder, dialog);
                } else if (!isReadLingRightsGuide()) {
                    showLingRightsGuide(holder, dialog);
                } else {
                    dialog.dismiss();
                }
            }
        };
        // Full screen size with setOutCancel(false), so the guide closes only through a step's
        // confirm button or the dismiss above.
        NiceDialog.init()
                .setLayoutId(R.layout.privilege_guide_wode_quanyi)
                .setConvertListener(convertListener)
                .setHeight(UIUtils.screenHeight())
                .setWidth(UIUtils.screenWidth())
                .setOutCancel(false)
                .show(activityFrame.getSupportFragmentManager());
    }


    private void showAddRightsGuide(ViewHolder holder, BaseNiceDialog dialog) {
        ViewTools.VISIBLE(holder.getView(R.id.rl_add_rights));
        holder.setOnClickListener(R.id.ib_add_rights_ok, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The add key is written before the check, so the ling step comes next only if it
                // is still unread; otherwise the dialog closes.
                readAddRightsGuide();
                if (!isReadLingRightsGuide()) {
                    // The add panel is hidden before the ling panel is shown, because both panels
                    // are in the same layout.
                    ViewTools.GONE(holder.getView(R.id.rl_add_rights));
                    showLingRightsGuide(holder, dialog);
                } else {
                    dialog.dismiss();
                }
            }
        });
    }

    private void showLingRightsGuide(ViewHolder holder, BaseNiceDialog dialog) {

        ViewTools.VISIBLE(holder.getView(R.id.rl_ling_rights));
        holder.setOnClickListener(R.id.ib_ling_rights_ok, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming the ling step always closes the dialog, because it is the last step.
                readLingRightsGuide();
                dialog.dismiss();
            }
        });
    }
}
