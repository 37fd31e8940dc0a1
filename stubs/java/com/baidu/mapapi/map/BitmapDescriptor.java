// Stand-in for the Baidu map SDK (com.baidu.mapapi): a marker picture, kept as its drawable resource.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
