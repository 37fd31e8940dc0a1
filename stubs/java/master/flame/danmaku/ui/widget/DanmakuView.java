// Stand-in for the danmaku library (a renderer): a view that keeps the added items, shows each once its time comes and draws its text.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View implements IDanmakuView {
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final DanmakuTimer timer = new DanmakuTimer();
    private final List<BaseDanmaku> shown = new ArrayList<>();
    private DrawHandler.Callback callback;
    private DanmakuContext context;
    private Danmakus danmakus = new Danmakus();
    private boolean prepared;
    private boolean paused = true;
    private long startedAt;
    private long pausedTime;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void prepare(BaseDanmakuParser parser, DanmakuContext context) {
        this.context = context;
        IDanmakus items = parser.getDanmakus();
        danmakus = items instanceof Danmakus ? (Danmakus) items : new Danmakus();
        prepared = true;
        post(() -> {
            if (callback != null) callback.prepared();
        });
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public void addDanmaku(BaseDanmaku item) {
        if (context != null) {
            context.cacheStuffer.measure(item, paint, false);
            if (context.cacheStufferProxy != null) context.cacheStufferProxy.prepareDrawing(item, false);
        }
        danmakus.addItem(item);
        postInvalidate();
    }

    @Override
    public long getCurrentTime() {
        return paused ? pausedTime : pausedTime + SystemClock.uptimeMillis() - startedAt;
    }

    /** Items shown so far, oldest first. */
    public List<BaseDanmaku> getShownDanmakus() {
        return new ArrayList<>(shown);
    }

    @Override
    public void enableDanmakuDrawingCache(boolean enable) {
    }

    @Override
    public void start() {
        resume();
    }

    @Override
    public void pause() {
        if (!paused) {
            pausedTime = getCurrentTime();
            paused = true;
        }
    }

    @Override
    public void resume() {
        if (paused) {
            startedAt = SystemClock.uptimeMillis();
            paused = false;
            invalidate();
        }
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(INVISIBLE);
    }

    @Override
    public void release() {
        paused = true;
        prepared = false;
        if (context != null && context.cacheStufferProxy != null) {
            for (BaseDanmaku d : danmakus.items()) context.cacheStufferProxy.releaseResource(d);
        }
        danmakus = new Danmakus();
        shown.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!prepared) return;
        long now = getCurrentTime();
        timer.update(now);
        if (callback != null) callback.updateTimer(timer);
        float top = 0;
        for (BaseDanmaku d : danmakus.items()) {
            if (d.getTime() > now) break;
            if (!shown.contains(d)) {
                shown.add(d);
                if (callback != null) callback.danmakuShown(d);
            }
            // Every item scrolls right to left at a quarter of the view width per second times the
            // speed factor, one row per item stacked downward, whatever its type; the library
            // keeps fixed top and bottom items still and scrolls left-to-right items the other
            // way. On a 1080px view the speed is 0.27px per ms, so an item 2000 ms old has its
            // left edge at 1080 - 540 = 540.
            float speed = getWidth() / 4000f * (context != null ? context.scrollSpeedFactor : 1f);
            float left = getWidth() - (now - d.getTime()) * speed;
            if (left + d.paintWidth < 0) continue;
            if (context != null) context.cacheStuffer.drawBackground(d, canvas, left, top);
            paint.setColor(d.textColor);
            canvas.drawText(d.text == null ? "" : d.text.toString(), left + d.padding, top + d.paintHeight - d.padding, paint);
            top += d.paintHeight;
        }
        if (!paused) postInvalidateOnAnimation();
        else if (callback != null) callback.drawingFinished();
    }
}
