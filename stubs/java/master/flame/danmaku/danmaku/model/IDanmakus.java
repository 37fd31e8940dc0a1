// Stand-in for the danmaku library (a renderer): a collection of danmaku items.
package master.flame.danmaku.danmaku.model;

public interface IDanmakus {
    boolean addItem(BaseDanmaku item);

    int size();
}
