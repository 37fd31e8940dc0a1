// Stand-in for the Baidu map SDK (com.baidu.mapapi): indoor places (the stand-in has none).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
