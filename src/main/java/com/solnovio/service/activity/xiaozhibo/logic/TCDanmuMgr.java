/*
 * Builds scrolling on-screen comment items, each showing a round avatar, a colored nickname and a
 * message, and feeds them into a danmaku view. The constructor converts the size fields to pixels,
 * builds the shared DanmakuContext and starts a background HandlerThread. addDanmu posts each item
 * to that thread, where the avatar is fetched through a blocking Glide call, so the caller's
 * thread does not wait on the download. setDanmakuView must be called before items can appear: it
 * prepares the view with an empty parser and starts playback once preparation finishes. destroy
 * quits the thread and releases the view.
 */
package com.solnovio.service.activity.xiaozhibo.logic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import com.solnovio.service.R;
import com.solnovio.service.activity.xiaozhibo.base.TCUtils;
import com.solnovio.service.activity.xiaozhibo.ui.customviews.TCCenteredImageSpan;
import com.solnovio.service.activity.xiaozhibo.ui.customviews.TCCircleDrawable;

import java.util.HashMap;
import java.util.concurrent.ExecutionException;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class TCDanmuMgr {
    private static final String TAG = "TCDanmuMgr";

    private static final int    BLACK_COLOR       = 0xB2000000;
    /**
     * Offset added to the view's current time when an item is scheduled in addDanmuInternal.
     */
    private static final long   ADD_DANMU_TIME    = 500;
    private static final int    ORANGE_COLOR      = 0xffff815a;
    private static final int    PINK_COLOR        = 0xffff5a93;

    private Context             mContext;
    /**
     * These size fields start in dp (the text size in sp) and are overwritten in place with pixel
     * values by setSize in the constructor, so later code reads them as pixels.
     */
    private int                 BITMAP_WIDTH      = 25;
    private int                 BITMAP_HEIGHT     = 25;
    private float               DANMU_TEXT_SIZE   = 10;
    private int                 DANMU_PADDING     = 2;
    private int                 DANMU_PADDING_INNER = 1;
    private int                 DANMU_RADIUS      = 30;
    /**
     * Loaded from R.color.colorDanmuNick in the constructor; createSpannable applies it only over
     * the nickname characters.
     */
    private int                 mMsgColor         = 0;
    private IDanmakuView mDanmakuView;
    private DanmakuContext mDanmakuContext;
    /**
     * The worker thread and its handler run every addDanmuInternal call one after another; after
     * destroy quits the looper, later posts are not run.
     */
    private HandlerThread       mDanmuThread;
    private Handler             mDanmuHandler;

    public TCDanmuMgr(Context context) {
        mContext = context;
        // Runs before the thread starts, so every item is built from pixel sizes.
        setSize(context);
        initDanmuConfig();

        mDanmuThread = new HandlerThread("DamuThread");
        mDanmuThread.start();
        mDanmuHandler = new Handler(mDanmuThread.getLooper());
        mMsgColor = mContext.getResources().getColor(R.color.colorDanmuNick);
    }

    /**
     * Queues the item on the worker thread and returns at once; head is an avatar URL, and any of
     * the three strings may be null or empty.
     */
    public void addDanmu(final String head, final String nickname, final String text) {
        if (mDanmuHandler != null) {
            mDanmuHandler.post(new Runnable() {
                @Override
                public void run() {
                    addDanmuInternal(head, nickname, text);
                }
            });
        }
    }

    private void addDanmuInternal(String head, String nickname, String text) {
        // Reads the fields into locals so that a destroy on another thread, which nulls them,
        // cannot change them partway through this method.
        final IDanmakuView danmakuView = mDanmakuView;
        final Context context = mContext;
        // Items are dropped, not held back, while the view is missing, unprepared or paused.
        if (danmakuView == null || context == null || !danmakuView.isPrepared() || danmakuView.isPaused()) {
            return;
        }
        // Creates a right-to-left scrolling item; if the factory returns null, the item is
        // skipped.
        final BaseDanmaku danmaku = mDanmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        if (danmaku == null) {
            return;
        }
        danmaku.userId = 0;
        danmaku.isGuest = false;
        Bitmap bitmap = null;
        // Glide's get() blocks until the avatar is decoded at BITMAP_WIDTH x BITMAP_HEIGHT pixels;
        // if it is interrupted or the load fails, bitmap stays null.
        if (!TextUtils.isEmpty(head)) {
            RequestManager mRequestManager = Glide.with(context);
            try {
                BitmapTypeRequest<String> request = mRequestManager.load(head).asBitmap();
                request.centerCrop();
                bitmap = (Bitmap) request.into(BITMAP_WIDTH, BITMAP_HEIGHT).get();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        }

        // When there is no avatar, the bundled default image is used, scaled to the same avatar
        // size.
        bitmap = (bitmap == null) ? getDefaultBitmap(R.drawable.index_image_moren) : bitmap;
        Drawable drawable = new TCCircleDrawable(context, bitmap, danmaku.isGuest);
        drawable.setBounds(4, 10, BITMAP_WIDTH, BITMAP_HEIGHT-20);

        danmaku.text = createSpannable(drawable, nickname, text);
        danmaku.padding = DANMU_PADDING;
        danmaku.priority = 0;
        danmaku.isLive = false;
        // Scheduled ADD_DANMU_TIME after the view's clock; for example, a current time of 12000
        // gives the item time 12500.
        danmaku.setTime(danmakuView.getCurrentTime() + ADD_DANMU_TIME);
        danmaku.textSize = DANMU_TEXT_SIZE;
        danmaku.textColor = ContextCompat.getColor(context, R.color.white);
        danmaku.textShadowColor = 0;
        danmakuView.addDanmaku(danmaku);
    }

    /**
     * Produces "bitmap", a space, the trimmed name plus three spaces, then a newline, ten spaces
     * and the trimmed message plus three spaces. Each part is left out when its input is empty.
     * For name "Ann" and message "hi", the color span covers indices 7 to 10: text.length()+1 = 7,
     * and 6+3+1 = 10.
     */
    private SpannableStringBuilder createSpannable(Drawable drawable, String userName, String msg) {
        // 占位文本，显示时被头像图片替换
        String text = "bitmap";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        TCCenteredImageSpan span = new TCCenteredImageSpan(drawable);
        // The image span covers exactly the six placeholder characters, so the avatar drawable is
        // drawn in their place.
        spannableStringBuilder.setSpan(span, 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        if (!TextUtils.isEmpty(userName)) {
            spannableStringBuilder.append(" ");
            spannableStringBuilder.append(userName.trim() + "   ");
        }
        if (!TextUtils.isEmpty(msg)) {
            spannableStringBuilder.append("\n");
            spannableStringBuilder.append("          ");
            spannableStringBuilder.append(msg.trim() + "   ");
            // The name is colored only when both the name and the message are present; the span
            // length uses the trimmed name, so it matches the appended text.
            if (!TextUtils.isEmpty(userName)) {
                spannableStringBuilder.setSpan(new ForegroundColorSpan(mMsgColor), text.length() + 1, text.length() + userName.trim().length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableStringBuilder;
    }

    /**
     * Renderer that paints the service_publisher_danmu drawable behind each item, from left to
     * left+paintWidth and from 0 to paintHeight. It draws no text outline and keeps the inherited
     * measurement.
     */
    private class BackgroundCacheStuffer extends SpannedCacheStuffer {
        final Paint paint = new Paint();

        @Override
        public void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
            paint.setAntiAlias(true);
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.service_publisher_danmu);
            if (drawable != null) {
                drawable.setBounds((int)left, 0, (int) (left + danmaku.paintWidth), (int) danmaku.paintHeight);
                drawable.draw(canvas);
            }
        }

        @Override
        public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
        }

        @Override
        public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromResupand) {
            super.measure(danmaku, paint, fromResupand);
        }
    }

    /**
     * When the library releases an item, spanned text is replaced with an empty string, so the
     * spans and the avatar drawable they hold are no longer referenced; plain string text is left
     * as is.
     */
    private BaseCacheStuffer.Proxy mCacheStufferAdapter = new BaseCacheStuffer.Proxy() {
        @Override
        public void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread) {
        }

        @Override
        public void releaseResource(BaseDanmaku danmaku) {
            if (danmaku.text instanceof Spanned) {
                danmaku.text = "";
            }
        }
    };

    /**
     * Decodes the resource and scales it to BITMAP_WIDTH x BITMAP_HEIGHT with a matrix. For
     * example, a 100x100 source and a 75 px target give a scale of 0.75 on each axis. Returns null
     * when the context is gone or decoding fails.
     */
    private Bitmap getDefaultBitmap(int id) {
        Context context = mContext;
        Bitmap bitmap = context == null ? null : BitmapFactory.decodeResource(context.getResources(), id);
        Bitmap resizedBitmap = null;
        if (bitmap != null) {
            int bmpWidth = bitmap.getWidth();
            int bmpHeight = bitmap.getHeight();
            Matrix matrix = new Matrix();
            matrix.postScale(((float) BITMAP_WIDTH / bmpWidth), ((float) BITMAP_HEIGHT / bmpHeight));
            resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bmpWidth, bmpHeight, matrix, true);
        }
        return resizedBitmap;
    }

    /**
     * quit() discards queued items that have not started. An item already running keeps its local
     * copies, and a later addDanmuInternal returns early on the null view or context.
     */
    public void destroy() {
        if (mDanmuThread != null) {
            mDanmuThread.quit();
            mDanmuThread = null;
        }

        if (mDanmakuView != null) {
            mDanmakuView.release();
            mDanmakuView = null;
        }

        mContext = null;
    }

    /**
     * Shared rendering settings: at most 2 lines for type key 1, overlap prevention for type keys
     * 1 and 5, no merging of duplicates, 1.5x scroll speed, 1.2x text scale and the custom
     * background renderer with its release proxy.
     */
    private void initDanmuConfig() {
        HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
        maxLinesPair.put(1, 2);

        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
        overlappingEnablePair.put(1, true);
        overlappingEnablePair.put(5, true);

        mDanmakuContext = DanmakuContext.create();
        mDanmakuContext.setDanmakuStyle(0, new float[0]);
        mDanmakuContext.setDuplicateMergingEnabled(false);
        mDanmakuContext.setScrollSpeedFactor(1.5f);
        mDanmakuContext.setScaleTextSize(1.2f);
        mDanmakuContext.setCacheStuffer(new BackgroundCacheStuffer(), mCacheStufferAdapter);
        mDanmakuContext.setMaximumLines(maxLinesPair);
        mDanmakuContext.preventOverlapping(overlappingEnablePair);
    }

    /**
     * The parser returns an empty list, so the view shows only items added later. The view is
     * started only from the prepared callback, and until then isPrepared is false and
     * addDanmuInternal discards items.
     */
    private void initDanmuView() {
        if (mDanmakuView != null) {
            mDanmakuView.setCallback(new DrawHandler.Callback() {
                @Override
                public void updateTimer(DanmakuTimer timer) {
                }

                @Override
                public void drawingFinished() {

                }

                @Override
                public void danmakuShown(BaseDanmaku danmaku) {

                }

                @Override
                public void prepared() {
                    mDanmakuView.start();
                }
            });

            mDanmakuView.prepare(new BaseDanmakuParser() {
                @Override
                protected IDanmakus parse() {
                    return new Danmakus();
                }
            }, mDanmakuContext);

            mDanmakuView.enableDanmakuDrawingCache(true);
        }
    }

    public void hide() {
        if (mDanmakuView != null) {
            mDanmakuView.hide();
        }
    }

    public void show() {
        if (mDanmakuView != null) {
            mDanmakuView.show();
        }
    }

    /**
     * Pausing applies only to a prepared view; while paused, new items are discarded, not held.
     */
    public void pause() {
        if (mDanmakuView != null && mDanmakuView.isPrepared()) {
            mDanmakuView.pause();
        }
    }

    /**
     * Resumes only a view that is prepared and currently paused.
     */
    public void resume() {
        if (mDanmakuView != null && mDanmakuView.isPrepared() && mDanmakuView.isPaused()) {
            mDanmakuView.resume();
        }
    }

    /**
     * Converts each field in place, the text size through sp, so it must run once per instance; a
     * second call would convert values that are already pixels.
     */
    private void setSize(Context context) {
        BITMAP_WIDTH = TCUtils.dp2pxConvertInt(context, BITMAP_HEIGHT);
        BITMAP_HEIGHT = TCUtils.dp2pxConvertInt(context, BITMAP_HEIGHT);
        DANMU_PADDING = TCUtils.dp2pxConvertInt(context, DANMU_PADDING);
        DANMU_PADDING_INNER = TCUtils.dp2pxConvertInt(context, DANMU_PADDING_INNER);
        DANMU_RADIUS = TCUtils.dp2pxConvertInt(context, DANMU_RADIUS);
        DANMU_TEXT_SIZE = TCUtils.sp2px(context, DANMU_TEXT_SIZE);
    }

    /**
     * Stores the view and prepares it; call this before adding items. Any previous view is not
     * released here.
     */
    public void setDanmakuView(IDanmakuView danmakuView) {
        mDanmakuView = danmakuView;
        initDanmuView();
    }
}
