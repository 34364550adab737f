// Stand-in for the Baidu map SDK's geocoder (not served; the real one asks Baidu's servers). A reverse geocode
// answers the known places, nearest first. The places come from setPlaces() (tests) or from the system property
// "mall.pois" = "name|address|lat|lng;..."; its default is DEFAULT_POIS, around LocationClient's default fix.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GeoCoder {
    public static final String DEFAULT_POIS = "人民广场|上海市黄浦区人民大道120号|31.2317|121.4726;"
            + "上海博物馆|上海市黄浦区人民大道201号|31.2282|121.4755;"
            + "来福士广场|上海市黄浦区西藏中路268号|31.2335|121.4767;"
            + "大世界|上海市黄浦区西藏南路1号|31.2287|121.4793";
    private static List<PoiInfo> places;
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() { return new GeoCoder(); }

    /** The places the next reverse geocodes answer from; null goes back to the setting. */
    public static void setPlaces(List<PoiInfo> list) { places = list; }

    static List<PoiInfo> knownPlaces() {
        if (places != null) return places;
        List<PoiInfo> list = new ArrayList<>();
        for (String entry : System.getProperty("mall.pois", DEFAULT_POIS).split(";")) {
            String[] p = entry.split("\\|");
            PoiInfo poi = new PoiInfo();
            poi.setName(p[0]);
            poi.setAddress(p[1]);
            poi.setLocation(new LatLng(Double.parseDouble(p[2]), Double.parseDouble(p[3])));
            list.add(poi);
        }
        return list;
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) { this.listener = listener; }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final LatLng center = option.getLocation();
        List<PoiInfo> list = new ArrayList<>(knownPlaces());
        Collections.sort(list, (a, b) -> Double.compare(DistanceUtil.getDistance(center, a.location),
                DistanceUtil.getDistance(center, b.location)));
        if (listener != null) listener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(center, list));
        return true;
    }

    public void destroy() { listener = null; }
}
