package com.pelleren.libs.stamp_v1.models;

import com.pelleren.sdk.action.model.place.PlaceModel;

/**
 * A place from the place API (the SDK's PlaceModel), or the loading row that the stamp location
 * list shows at its end while a page loads.
 */
public class StampPlaceModel extends PlaceModel {
    private transient boolean loading;

    public StampPlaceModel() {
    }

    public StampPlaceModel(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }
}
