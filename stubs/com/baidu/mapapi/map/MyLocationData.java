// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: only the members the app calls.
package com.baidu.mapapi.map;

/** The device's position that the map's location layer shows: a dot in a circle of its accuracy (metres). */
public class MyLocationData {

    final double latitude;
    final double longitude;
    final float accuracy;

    private MyLocationData(Builder builder) {
        latitude = builder.latitude;
        longitude = builder.longitude;
        accuracy = builder.accuracy;
    }

    public static class Builder {

        private double latitude;
        private double longitude;
        private float accuracy;

        public Builder latitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder longitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public Builder accuracy(float accuracy) {
            this.accuracy = accuracy;
            return this;
        }

        public MyLocationData build() {
            return new MyLocationData(this);
        }
    }
}
