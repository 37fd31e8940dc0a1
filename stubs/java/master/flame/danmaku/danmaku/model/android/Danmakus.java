// Stand-in for the danmaku library (a renderer): a list of danmaku items kept in time order.
package master.flame.danmaku.danmaku.model.android;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;

public class Danmakus implements IDanmakus {
    private final List<BaseDanmaku> items = new ArrayList<>();

    @Override
    public synchronized boolean addItem(BaseDanmaku item) {
        int i = items.size();
        while (i > 0 && items.get(i - 1).getTime() > item.getTime()) i--;
        items.add(i, item);
        return true;
    }

    @Override
    public synchronized int size() {
        return items.size();
    }

    public synchronized List<BaseDanmaku> items() {
        return new ArrayList<>(items);
    }
}
