/*
 * Holds a location answer's two coordinates, set once by the constructor and read back through the
 * getters.
 */
package com.pelleren.libs.v2.models.info1;

/**
 * The answer of a location page.
 */
public class LatLngModel {

    double latitude;
    double longitude;

    public LatLngModel(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
