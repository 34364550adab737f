/*
 * Holds one location fix as strings; addressName, declared in the body, is left out of equals,
 * hashCode and copy.
 */
package com.garronex.mall.location

data class LocationInfo(
    /** 纬度信息   */
    var lat:String = "",
    /** 经度信息   */
    var lng:String = "",
    var city:String = "",
    var provice:String = "",
    var district:String = ""
){
    /** 详细地址信息   */
    var addressName = ""
}
