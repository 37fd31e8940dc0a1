// Stand-in for the Baidu map SDK (com.baidu.mapapi): the details of the places asked for.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailSearchResult extends SearchResult {
}
