package com.solnovio.service.adapter.card;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * Lays the pager's pages as a stack of cards: the current page in front, up to overlapCount pages
 * behind it, each one smaller, paler and shifted a little to the right. An alpha or scale below 0
 * takes the defaults (0.5 and 0.9).
 */
public class OverlayTransformer implements ViewPager.PageTransformer {
    private final int overlapCount;
    private final float alpha;
    private final float scale;

    public OverlayTransformer(int overlapCount, float alpha, float scale) {
        this.overlapCount = Math.max(overlapCount, 1);
        this.alpha = alpha < 0 ? 0.5f : alpha;
        this.scale = scale < 0 ? 0.9f : scale;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        if (position <= 0) {
            // The front page and the ones already swiped away move normally.
            page.setTranslationX(0);
            page.setScaleX(1);
            page.setScaleY(1);
            page.setAlpha(position <= -1 ? 0 : 1 + position);
            page.setTranslationZ(0);
            return;
        }
        if (position > overlapCount) {
            page.setAlpha(0);
            return;
        }
        float factor = (float) Math.pow(scale, position);
        page.setScaleX(factor);
        page.setScaleY(factor);
        // Cancel the pager's own offset, then shift a little to show the card's edge.
        page.setTranslationX(-page.getWidth() * position + page.getWidth() * (1 - factor) / 2 + 20 * position);
        page.setAlpha((float) Math.pow(alpha, position - 1) * (position > overlapCount - 1 ? overlapCount - position + alpha : 1));
        page.setTranslationZ(-position);
    }
}
