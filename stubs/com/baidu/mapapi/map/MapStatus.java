// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: only the members the app calls.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** The map's centre and zoom; a Builder's part left unset keeps the map's own when applied. */
public class MapStatus {

    public final LatLng target;
    public final float zoom;
    final Float zoomSet;

    MapStatus(LatLng target, Float zoom) {
        this.target = target;
        this.zoomSet = zoom;
        this.zoom = zoom == null ? 0 : zoom;
    }

    public static class Builder {

        private LatLng target;
        private Float zoom;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(target, zoom);
        }
    }
}
