// Stand-in for the Baidu map SDK's reverse geocode answer (not served): the places around a location.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public class ReverseGeoCodeResult {
    private final LatLng location;
    private final List<PoiInfo> poiList;

    public ReverseGeoCodeResult(LatLng location, List<PoiInfo> poiList) {
        this.location = location;
        this.poiList = poiList;
    }

    public LatLng getLocation() { return location; }
    public List<PoiInfo> getPoiList() { return poiList; }
}
