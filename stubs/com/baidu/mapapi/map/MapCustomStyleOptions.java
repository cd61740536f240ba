// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: only the members the app calls.
package com.baidu.mapapi.map;

/** A custom map style; the plain map draws one colour for its type, so a style changes nothing. */
public class MapCustomStyleOptions {

    public MapCustomStyleOptions localCustomStylePath(String path) {
        return this;
    }

    public MapCustomStyleOptions customStyleId(String id) {
        return this;
    }
}
