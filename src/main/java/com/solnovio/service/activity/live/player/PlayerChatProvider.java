/*
 * Renders one chat row as the sender name, two spaces and the message text in a single TextView.
 * Rows with a non-zero type get a bold-italic name and colorSendName1 for the whole text. Type 0
 * rows get white text with the name coloured by calcNameColor, which hashes the name into one of
 * eight colours, so a given name gets the same colour on every row.
 */
package com.solnovio.service.activity.live.player;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorvilin.BaseApp;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.solnovio.service.R;
import com.solnovio.service.activity.xiaozhibo.logic.TCChatEntity;

public class PlayerChatProvider extends ItemViewProvider<TCChatEntity> {

    @Override
    protected int getItemLayoutId() {
        return R.layout.service_listview_msg_item;
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull TCChatEntity exampleComment, int position) {
        TextView tv = (TextView) holder.getView(R.id.sendcontext);
        // The name occupies characters 0 to name length, which is the range both spans below
        // cover.
        SpannableString spannableString = new SpannableString(exampleComment.getSenderName() + "  " + exampleComment.getContext());
        if (exampleComment.getType() != 0) {
            StyleSpan b = new StyleSpan(Typeface.BOLD_ITALIC); // 设置字体
            spannableString.setSpan(b, 0, exampleComment.getSenderName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setTextColor(UIUtils.getColor(R.color.colorSendName1));
        } else {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(calcNameColor(exampleComment.getSenderName()));
            // With EXCLUSIVE_INCLUSIVE, text inserted at the end of the name would take the name
            // colour too.
            spannableString.setSpan(colorSpan, 0, exampleComment.getSenderName().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tv.setTextColor(UIUtils.getColor(R.color.colorTextWhite));
        }

        tv.setText(spannableString);
    }

    /**
     * XORs every byte of the name from the platform default charset and uses the low three bits to
     * pick a colour; for example "ab" gives 0x61 ^ 0x62 = 0x03, so colorSendName3. A null name
     * returns the colour int 0.
     */
    private int calcNameColor(String name) {
        if ( name == null ) return 0;
        int code = 0;
        byte[] bytes = name.getBytes();
        for (byte aByte : bytes) code ^= aByte;

        switch (code & 0x07) {
            case 1: {
                return BaseApp.getApp().getResources().getColor(R.color.colorSendName1);
            }
            case 2: {
                return BaseApp.getApp().getResources().getColor(R.color.colorSendName2);
            }
            case 3: {
                return BaseApp.getApp().getResources().getColor(R.color.colorSendName3);
            }
            case 4: {
                return BaseApp.getApp().getResources().getColor(R.color.colorSendName4);
            }
            case 5: {
                return BaseApp.getApp().getResources().getColor(R.color.colorSendName5);
            }
            case 6: {
                return BaseApp.getApp().getResources().getColor(R.color.colorSendName6);
            }
            case 7: {
                return BaseApp.getApp().getResources().getColor(R.color.colorSendName7);
            }
            // Reached only when the low three bits are 0, which maps to colorSendName.
            default:
                return BaseApp.getApp().getResources().getColor(R.color.colorSendName);
        }
    }
}
