// Stand-in for the Baidu map SDK's search (com.baidu.mapapi.search), which no registry serves: only the members the app calls.
package com.baidu.mapapi.search.core;

/** What every search answers: whether it found something. */
public class SearchResult {

    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND, NETWORK_ERROR
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
