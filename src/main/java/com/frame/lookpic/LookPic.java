/*
 * Starts ActivityLookBigPic to show one or more pictures full screen, opening at the one that was
 * tapped. The static build methods and the Builder collect URLs and layout options, and every path
 * ends in the eight-argument lookBigPic. That method turns each PicUrlData into an
 * EaluationPicBean that also carries the tapped view's size and an on-screen start position. It
 * then sends the list, the animation flag and the start index as intent extras keyed by
 * LookPicExtra. For a grid of thumbnails, the other cells' positions are derived from the tapped
 * view's location and size, the paddings and the count per row.
 */
package com.frame.lookpic;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dorvilin.BaseApp;
import com.dorvilin.base.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class LookPic {

    /**
     * Single-URL builder: the URL serves as both big and small image, and grid positioning is
     * turned off.
     */
    public static Builder build(View view, String imageUrl) {
        List<PicUrlData> temp = new ArrayList<>(1);
        temp.add(new PicUrlData().setBigImageUrl(imageUrl).setSmallImageUrl(imageUrl));
        return new Builder(view, temp).isListPicShow(false);
    }

    /**
     * 启动查看大图/照片墙
     *
     * @param view 点击View
     */
    public static void lookBigPic(View view, String imageUrl) {
        // Unlike build, only the big URL is set, and the default overload used here turns
        // animation on.
        ArrayList<PicUrlData> temp = new ArrayList<>(1);
        temp.add(new PicUrlData().setBigImageUrl(imageUrl));
        lookBigPic(view, temp, 0);
    }

    /**
     * Grid positioning is on only when more than one URL is given; currentItem stays 0 unless set
     * on the builder.
     */
    public static Builder build(View view, ArrayList<String> urls) {
        int length = urls.size();
        List<PicUrlData> temp = new ArrayList<>(length);
        for (String url : urls) {
            temp.add(new PicUrlData().setBigImageUrl(url).setSmallImageUrl(url));
        }
        return new Builder(view, temp).isListPicShow(length > 1);
    }

    /**
     * 启动查看大图/照片墙
     *
     * @param view 点击View
     */
    public static void lookBigPic(View view, List<PicUrlData> picUrlData, int position) {
        // Defaults: no padding, one picture per row, no grid positioning, animation on.
        lookBigPic(view, picUrlData, position, 0, 0, 1, false, true);
    }

    public static void lookBigPic(View view, List<PicUrlData> picUrlData, int position, int horizontalPadding, int verticalPadding, int maxRow, boolean isListPicShow) {
        lookBigPic(view, picUrlData, position, horizontalPadding, verticalPadding, maxRow, isListPicShow, true);
    }

    /**
     * Collects options for the eight-argument lookBigPic; unset fields mean zero paddings, index
     * 0, one picture per row and no animation.
     */
    public static class Builder {
        private View view;
        private List<PicUrlData> mPicUrlData;
        private int currentItem;
        private int horizontalPadding;
        private int verticalPadding;
        private int maxRow = 1;
        private boolean isListPicShow;
        private boolean needAnim;

        public Builder(View view, List<PicUrlData> picUrlData) {
            this.view = view;
            mPicUrlData = picUrlData;
        }

        public Builder isListPicShow(boolean isListPicShow) {
            this.isListPicShow = isListPicShow;
            return this;
        }

        public Builder needAnim(boolean needAnim) {
            this.needAnim = needAnim;
            return this;
        }

        public Builder setCurrentItem(int currentItem) {
            this.currentItem = currentItem;
            return this;
        }

        /**
         * @param horizontalPadding 单位dp
         * @return LookPic.Builder
         */
        public Builder setHorizontalPadding(int horizontalPadding) {
            this.horizontalPadding = horizontalPadding;
            return this;
        }

        /**
         * @param maxRow 每一行显示的图片个数
         * @return LookPic.Builder
         */
        public Builder setMaxRow(int maxRow) {
            // Values below 2 become 1, which keeps maxRow a non-zero divisor in the position math.
            if (maxRow <= 1) {
                this.maxRow = 1;
            } else {
                this.maxRow = maxRow;
            }
            return this;
        }

        public Builder setPicUrlData(List<PicUrlData> picUrlData) {
            mPicUrlData = picUrlData;
            return this;
        }

        /**
         * @param verticalPadding 单位dp
         * @return LookPic.Builder
         */
        public Builder setVerticalPadding(int verticalPadding) {
            this.verticalPadding = verticalPadding;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        /**
         * Hands the current settings to the eight-argument lookBigPic.
         */
        public void toLook() {
            LookPic.lookBigPic(view, mPicUrlData, currentItem, horizontalPadding, verticalPadding, maxRow, isListPicShow, needAnim);
        }
    }

    /**
     * 启动查看大图/照片墙
     *
     * @param view                点击View
     * @param picUrlData          大图小图地址
     * @param position            选中大图
     * @param horizontalPadding   单位dp
     * @param verticalPadding     单位dp
     * @param maxRow              每一行显示的图片个数
     * @param isListPicShow       是否支持照片墙浏览
     * @param needDojHorizontally 当我们进入到查看大图时，是否需要动画效果
     */
    public static void lookBigPic(View view, List<PicUrlData> picUrlData, int position, int horizontalPadding, int verticalPadding, int maxRow, boolean isListPicShow,
                                  boolean needDojHorizontally) {
        // Nothing is started unless the view's context is an Activity, which is later needed for
        // the status bar height.
        if (view.getContext() == null || !(view.getContext() instanceof Activity)) {
            return;
        }
        if (view == null || picUrlData == null) {
            return;
        }
        Intent intent = new Intent(BaseApp.getApp(), ActivityLookBigPic.class);
        // The intent is started from the application context, which requires the new-task flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ArrayList<EaluationPicBean> list = new ArrayList<>();
        // Splits the tapped index into a 1-based column and row: with maxRow 3 and position 4,
        // currentRow is 4 % 3 + 1 = 2 and currentColumn is 4 / 3 + 1 = 2.
        int currentRow = position % maxRow + 1;                                 //当前调用小图位于第几列
        int currentColumn = position / maxRow + 1;                              //当前调用小图位于第几行
        // Offset from the first grid cell to the tapped one; each step is one view size plus the
        // padding converted from dp to px.
        int defaultX = (currentRow - 1) * (UIUtils.dip2px(horizontalPadding) + view.getWidth());//在XY轴上偏移的X位置
        int defaultY = (currentColumn - 1) * (UIUtils.dip2px(verticalPadding) + view.getHeight());//在XY轴上偏移的Y位置
        int height = view.getHeight();
        int width = view.getWidth();
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // Subtracting that offset gives the window position of the first cell, so every item can
        // be placed relative to it.
        int defaultX0 = location[0] - defaultX; //默认X轴上开始位置
        int defaultY0 = location[1] - defaultY; //默认Y轴上开始位置
        if (!(view.getContext() instanceof Activity)) {
            return;
        }
        int statusBarHeight = UIUtils.getStatusBarHeight((Activity) view.getContext());
        // Every item gets the tapped view's width and height, so all cells are taken to match it.
        // Continuing the example, item i lands at column i % 3 and row i / 3, and item 4 maps back
        // to the tapped view's own location.
        for (int i = 0; i < picUrlData.size(); i++) {
            EaluationPicBean item = new EaluationPicBean();
            PicUrlData picUrlTemp = picUrlData.get(i);
            item.imageType = picUrlTemp.imageType;
            item.smallImageUrl = picUrlTemp.getSmallImageUrl();
            item.imageUrl = picUrlTemp.getBigImageUrl();
            item.width = width;
            item.height = height;
            item.middleImageUrl = picUrlTemp.middleImageUrl;
            if (isListPicShow) {
                item.x = defaultX0 + i % maxRow * (UIUtils.dip2px(horizontalPadding) + width);
                // y is shifted up by the status bar height relative to the window location.
                item.y = defaultY0 + i / maxRow * (UIUtils.dip2px(verticalPadding) + height) - statusBarHeight;
            } else {
                // Without grid positioning, every item starts from the tapped view's own location.
                item.x = defaultX0;
                item.y = defaultY0 - statusBarHeight;
            }
            list.add(item);
        }
        intent.putParcelableArrayListExtra(LookPicExtra.Item, list);
        intent.putExtra(LookPicExtra.Type, needDojHorizontally);
        // The start index is passed as given and is not checked against the list size.
        intent.putExtra(LookPicExtra.Id, position);
        BaseApp.getApp().startActivity(intent);
    }
}
