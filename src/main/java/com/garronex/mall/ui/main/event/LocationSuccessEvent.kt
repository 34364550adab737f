package com.garronex.mall.ui.main.event

import com.garronex.mall.location.LocationInfo

/**
 * Posted under "event_location_success" when the device location arrives.
 */
class LocationSuccessEvent {
    var locationInfo: LocationInfo = LocationInfo()
}
