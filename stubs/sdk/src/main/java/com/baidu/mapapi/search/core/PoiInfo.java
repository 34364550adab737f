// Stand-in for the Baidu map SDK's point of interest (not served): name, address and place.
package com.baidu.mapapi.search.core;

import android.os.Parcel;
import android.os.Parcelable;
import com.baidu.mapapi.model.LatLng;

public class PoiInfo implements Parcelable {
    public String name;
    public String address;
    public String city;
    public LatLng location;

    public PoiInfo() {}

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public LatLng getLocation() { return location; }
    public void setLocation(LatLng location) { this.location = location; }

    @Override public int describeContents() { return 0; }

    /**
     * Only these four fields go into the parcel; the real PoiInfo holds and parcels more, such as
     * uid and phone number.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(city);
        dest.writeParcelable(location, flags);
    }

    public static final Creator<PoiInfo> CREATOR = new Creator<PoiInfo>() {
        @Override public PoiInfo createFromParcel(Parcel in) {
            PoiInfo poi = new PoiInfo();
            poi.name = in.readString();
            poi.address = in.readString();
            poi.city = in.readString();
            poi.location = in.readParcelable(LatLng.class.getClassLoader());
            return poi;
        }
        @Override public PoiInfo[] newArray(int size) { return new PoiInfo[size]; }
    };
}
