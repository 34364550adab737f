/*
 * Serializable address record that is passed between screens as an intent or route extra under
 * "key_address".
 */
package com.garronex.mall.ui.address.model

import java.io.Serializable

/**
 * id and the three jd ids have no default, so they must be given on construction; every other
 * field defaults to an empty string.
 */
data class AddressModel(
        var city: String? = "",
        var detailAddress: String? = "",
        var id: Long?,
        var jdCityId: Long?,
        var jdCountyId: Long?,
        var jdProvinceId: Long?,
        var memberId: String? = "",
        var name: String? = "",
        var phoneNumber: String? = "",
        var province: String? = "",
        var region: String? = "",
        var town: String? = "",
        var jdTownId: String? = "",
        @get:JvmName("addressName") var addressName: String? = "",
        var address: String? = "",
        @get:JvmName("lat") var lat: String? = "",
        @get:JvmName("lng") var lng: String? = ""
) : Serializable {
    fun getAddressName() = addressName
    fun getLat() = lat
    fun getLng() = lng
}
