/*
 * Draws each LiveChatEntry as a rounded, semi-transparent bubble TextView in a RecyclerView chat
 * list. The view is built in code by getItemView, and convert restyles it on every bind. It picks
 * colours from the entry's log flag and action, then gives the bubble a bottom margin.
 */
package com.solnovio.service.activity.live.player;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvilin.base.utils.Dimens;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.factory.SelectorFactory;
import com.dorvilin.ui.span.SpanSetting;
import com.dorvilin.ui.span.SpanTextUtils;
import com.solnovio.service.R;
import com.solnovio.service.activity.live.im.ImConstants;

public class LiveChatProvider extends ItemViewProvider<LiveChatEntry> {
    /**
     * 5dp gap under each bubble, converted to pixels once when the provider is created.
     */
    private int margin = UIUtils.dip2px(5.0);

    @Override
    protected View getItemView(Context context) {
        TextView view = new TextView(context);
        SelectorFactory.ShapeSelector sl = SelectorFactory.newShapeSelector();
        // 16dp corners on a black fill with alpha 0x4d, about 30% opaque, so the video behind
        // shows through.
        sl.setCornerRadius(Dimens.setDip(16.0).toIntPx()).setDefaultBgColor(Color.parseColor("#4d000000"));
        view.setBackground(sl.create());
        view.setPadding(UIUtils.dip2px(10.0), UIUtils.dip2px(4.0), UIUtils.dip2px(10.0), UIUtils.dip2px(4.0));
        view.setTextSize(13);
        view.setLineSpacing(UIUtils.dip2px(2.0), 1.0f);
        return view;
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull LiveChatEntry item, int position) {
        TextView textView = (TextView) holder.getLayoutView();
        if (item.isImLog()) {
            textView.setTextColor(UIUtils.getColor(R.color.red));
            textView.setText(item.getMessage());
        } else {
            SpanSetting name, message;
            // Join and leave rows show a white name, two spaces, then the text, e.g. "Tom  来了";
            // other rows get a light-blue name and a full-width colon, e.g. "Tom：hi".
            if (item.getAction() == ImConstants.IMCMD_ENTER_LIVE || item.getAction() == ImConstants.IMCMD_EXIT_LIVE) {
                name = new SpanSetting().setCharSequence(item.getUserName()).setColor(UIUtils.parseColor("#ffffff"));
                message = new SpanSetting().setCharSequence("  " + item.getMessage()).setColor(UIUtils.getColor(R.color.white));
            } else {
                name = new SpanSetting().setCharSequence(item.getUserName()).setColor(UIUtils.parseColor("#5BDEFF"));
                message = new SpanSetting().setCharSequence("：" + item.getMessage()).setColor(UIUtils.getColor(R.color.white));
            }
            SpanTextUtils.setText(textView, name, message);
        }

        // The item view is created without layout params, so on first bind they can be null and
        // are built here as wrap_content; setting them again applies the margin in either case.
        RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) textView.getLayoutParams();
        if (p == null) {
            p = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        p.setMargins(0, 0, 0, margin);
        textView.setLayoutParams(p);
    }

    @Override
    protected int getItemLayoutId() {
        return 0;
    }
}
