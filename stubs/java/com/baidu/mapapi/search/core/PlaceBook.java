// Stand-in for the Baidu map SDK (com.baidu.mapapi): the places the searches answer from. They are set for the run in the system property
// map.places as "name|address|city|latitude|longitude" entries separated by ";" (none set: every
// search finds nothing).
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PlaceBook {
    private PlaceBook() {
    }

    public static List<PoiInfo> all() {
        List<PoiInfo> places = new ArrayList<>();
        String spec = System.getProperty("map.places", "");
        for (String entry : spec.split(";")) {
            String[] f = entry.split("\\|");
            if (f.length < 5) {
                continue;
            }
            try {
                PoiInfo info = new PoiInfo();
                info.uid = String.valueOf(places.size() + 1);
                info.name = f[0].trim();
                info.address = f[1].trim();
                info.city = f[2].trim();
                info.location = new LatLng(Double.parseDouble(f[3].trim()), Double.parseDouble(f[4].trim()));
                places.add(info);
            } catch (NumberFormatException e) {
                // An entry with a bad number is left out.
            }
        }
        return places;
    }

    /** Metres between two points on the earth's surface. */
    public static double distance(LatLng a, LatLng b) {
        double r = 6371000;
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.latitude))
                * Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** Places within radius metres of the point, nearest first. */
    public static List<PoiInfo> near(final LatLng point, int radius, String keyword) {
        List<PoiInfo> found = new ArrayList<>();
        for (PoiInfo info : all()) {
            if (distance(point, info.location) <= radius && matches(info, keyword)) {
                found.add(info);
            }
        }
        Collections.sort(found, (x, y) -> Double.compare(distance(point, x.location), distance(point, y.location)));
        return found;
    }

    public static boolean matches(PoiInfo info, String keyword) {
        return keyword == null || keyword.isEmpty() || info.name.contains(keyword) || info.address.contains(keyword);
    }
}
