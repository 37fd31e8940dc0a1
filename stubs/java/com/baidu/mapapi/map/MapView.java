// Stand-in for the Baidu map SDK (com.baidu.mapapi): the map's view. It draws a plain background; a tap reports the point under the finger to
// the click listener and a drag moves the map's centre, as the real view does.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap();
    private float downX;
    private float downY;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFE8E4D8);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        map.width = w;
        map.height = h;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                if (Math.abs(dx) < 10 && Math.abs(dy) < 10) {
                    BaiduMap.OnMapClickListener l = map.getOnMapClickListener();
                    if (l != null) {
                        l.onMapClick(fromScreen(event.getX(), event.getY()));
                    }
                } else {
                    // Dragging by (dx, dy) brings the point that was at the centre minus the drag
                    // into the centre.
                    LatLng target = fromScreen(map.width / 2f - dx, map.height / 2f - dy);
                    map.changeStatus(new MapStatus.Builder().target(target).zoom(map.getMapStatus().zoom).build(),
                            BaiduMap.REASON_GESTURE);
                }
                return true;
            default:
                return true;
        }
    }

    private LatLng fromScreen(float x, float y) {
        MapStatus status = map.getMapStatus();
        double scale = 256 * Math.pow(2, status.zoom);
        Point centre = map.getProjection().toScreenLocation(status.target);
        double mx = (status.target.longitude + 180) / 360 + (x - centre.x) / scale;
        double sin = Math.sin(Math.toRadians(status.target.latitude));
        double my = 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI) + (y - centre.y) / scale;
        double lng = mx * 360 - 180;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * my))));
        return new LatLng(lat, lng);
    }
}
