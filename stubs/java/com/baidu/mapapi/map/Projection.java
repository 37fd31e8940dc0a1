// Stand-in for the Baidu map SDK (com.baidu.mapapi): turns points into screen pixels around the map's centre (Web Mercator at the current zoom).
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {
    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    public Point toScreenLocation(LatLng latLng) {
        MapStatus status = map.getMapStatus();
        double scale = 256 * Math.pow(2, status.zoom);
        double x = (mercatorX(latLng) - mercatorX(status.target)) * scale;
        double y = (mercatorY(latLng) - mercatorY(status.target)) * scale;
        return new Point((int) Math.round(map.width / 2.0 + x), (int) Math.round(map.height / 2.0 + y));
    }

    private static double mercatorX(LatLng p) {
        return (p.longitude + 180) / 360;
    }

    private static double mercatorY(LatLng p) {
        double sin = Math.sin(Math.toRadians(p.latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
