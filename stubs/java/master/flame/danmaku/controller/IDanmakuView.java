// Stand-in for the danmaku library (a renderer): what a danmaku view offers.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * Holds part of the library's interface only; seekTo, for one, is absent.
 */
public interface IDanmakuView {
    void setCallback(DrawHandler.Callback callback);

    void prepare(BaseDanmakuParser parser, DanmakuContext context);

    boolean isPrepared();

    boolean isPaused();

    void addDanmaku(BaseDanmaku item);

    long getCurrentTime();

    void enableDanmakuDrawingCache(boolean enable);

    void start();

    void pause();

    void resume();

    void show();

    void hide();

    void release();

    void setVisibility(int visibility);
}
