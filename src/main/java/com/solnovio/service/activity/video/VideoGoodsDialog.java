/*
 * Builds the goods sheet shown with a video. show lays out one TextView row per goods bean in a
 * vertical LinearLayout inside a BottomSheetDialog; each row's text is the name followed by
 * priceTag's spans. A row tap dismisses the sheet and passes the bean to clickItem, which opens
 * the goods details through the commune service from the router.
 */
package com.solnovio.service.activity.video;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvilin.base.frame.fragment.FragmentBind;
import com.dorvilin.base.utils.NumberUtils;
import com.dorvilin.router.RouterCommune;
import com.dorvilin.ui.span.SpanSetting;
import com.dorvilin.ui.span.SpanTextUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.solnovio.plank.router.service.ICommuneInfoService;
import com.solnovio.plank.video.SimpleVideoPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods recommended with a video: a price tag (price, then the struck-through original price
 * when there is one), a sheet listing them, and opening one's details.
 */
public class VideoGoodsDialog {

    /**
     * Returns one or two spans: the price in bold red, then the original price in grey with a
     * strike-through. For example, "12" and "20" give "¥12 ¥20", while an empty or null original
     * price gives just "¥12".
     */
    public static List<SpanSetting> priceTag(String price, String originalPrice) {
        List<SpanSetting> tag = new ArrayList<>();
        tag.add(new SpanSetting().setCharSequence("¥" + price).setColor(Color.parseColor("#E53935")).setBold(true));
        if (!TextUtils.isEmpty(originalPrice)) {
            tag.add(new SpanSetting().setCharSequence(" ¥" + originalPrice).setColor(Color.GRAY).setStrikeThrough(true));
        }
        return tag;
    }

    /** Opens the recommended goods' details (a combo's video recommends its goods). */
    public static void clickItem(SimpleVideoPlayer config, VideoRelevanceGoodsBean bean) {
        // Nothing happens when the router has no commune service or the bean is null; the string
        // id is turned into an int by NumberUtils.toInt.
        ICommuneInfoService service = RouterCommune.getCommuneInfoService();
        if (service != null && bean != null) {
            service.jumpGoodsDetails(null, NumberUtils.toInt(bean.id));
        }
    }

    public static void show(FragmentBind fragment, List<VideoRelevanceGoodsBean> goods, final SimpleVideoPlayer config) {
        final BottomSheetDialog dialog = new BottomSheetDialog(fragment.requireActivity());
        LinearLayout list = new LinearLayout(fragment.requireContext());
        list.setOrientation(LinearLayout.VERTICAL);
        // 16dp is converted by screen density and truncated; rows get this on the sides and half
        // of it above and below, e.g. density 2.625 gives 42 and 21 pixels.
        int pad = (int) (16 * fragment.getResources().getDisplayMetrics().density);
        // An empty goods list yields a sheet with no rows.
        for (final VideoRelevanceGoodsBean bean : goods) {
            TextView row = new TextView(fragment.requireContext());
            row.setPadding(pad, pad / 2, pad, pad / 2);
            List<SpanSetting> text = new ArrayList<>();
            text.add(new SpanSetting().setCharSequence(bean.name + "  ").setColor(Color.BLACK));
            text.addAll(priceTag(bean.price, bean.originalPrice));
            SpanTextUtils.setText(row, text);
            // The sheet closes before the details open, so it is not left behind the next page.
            row.setOnClickListener(v -> {
                dialog.dismiss();
                clickItem(config, bean);
            });
            // Each row fills the sheet's width and is as tall as its text.
            list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        dialog.setContentView(list);
        dialog.show();
    }
}
