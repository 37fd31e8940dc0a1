/*
 * Keeps one process-wide map from integer ids to strings. Lookups fall back to the caller's
 * default value, and clear empties the map for every caller.
 */
package com.solnovio.order.utils;

import android.annotation.SuppressLint;

import java.util.HashMap;

public class ThumbnailsUtil {
    @SuppressLint("UseSparseArrays")
    private static HashMap<Integer,String> hash=new HashMap<>();
    public static String MapgetHashValue(int id, String value){
        return hash!=null&& hash.containsKey(id)?hash.get(id):value;
    }
    public static void clear(){
        hash.clear();
    }
    public static void put(Integer key, String value){
        hash.put(key,value);
    }
}
