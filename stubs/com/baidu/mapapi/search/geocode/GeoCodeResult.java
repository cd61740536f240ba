// Stand-in for the Baidu map SDK's search (com.baidu.mapapi.search), which no registry serves: only the members the app calls.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/** The answer to an address lookup; the app asks none, so it carries nothing more. */
public class GeoCodeResult extends SearchResult {
}
