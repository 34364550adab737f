package com.garronex.mall.ui.main.event;

import com.garronex.mall.location.LocationInfo;

/**
 * Posted on event_location_success when the device has been located.
 */
public class LocationSuccessEvent {
    private LocationInfo locationInfo;

    public LocationInfo getLocationInfo() {
        return locationInfo;
    }

    public void setLocationInfo(LocationInfo locationInfo) {
        this.locationInfo = locationInfo;
    }
}
