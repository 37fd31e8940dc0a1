/*
 * Binds an invite-code entry row whose EditText writes the typed code into the bound
 * ComboInviteCodeBean. Each bind removes the watcher stored in the field's tag and stores the new
 * one, so a recycled field updates only the item it currently shows.
 */
package com.solnovio.order.provider;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.annotation.NonNull;

import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.solnovio.order.R;
import com.solnovio.order.bean.ComboInviteCodeBean;

public class InvitCodeProvider extends ItemViewProvider<ComboInviteCodeBean> {
    @Override
    protected int getItemLayoutId() {
        return R.layout.order_item_comboinvitecode;
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull ComboInviteCodeBean item, int position) {
        // The tag is keyed by the field's own id and holds the watcher added on the previous bind,
        // so that watcher can be found and removed here.
        Object oldWatcher = holder.getEditText(R.id.comboinvatecode_et).getTag(R.id.comboinvatecode_et);
        if (oldWatcher instanceof TextWatcher) {
            holder.getEditText(R.id.comboinvatecode_et).removeTextChangedListener((TextWatcher) oldWatcher);
        }
        // The new watcher captures this bind's item, so edits land in the item currently shown.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field clears the inviteCode in the item.
                if (!TextUtils.isEmpty(s)) {
                    item.inviteCode = s.toString();
                } else {
                    item.inviteCode = null;
                }
            }
        };
        holder.getEditText(R.id.comboinvatecode_et).addTextChangedListener(watcher);
        // Storing the watcher after adding it lets the next bind of this recycled view remove it.
        holder.getEditText(R.id.comboinvatecode_et).setTag(R.id.comboinvatecode_et, watcher);
    }
}
