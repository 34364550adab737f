package com.garronex.mall.ui.main.cabinet.model

import java.io.Serializable

/**
 * A pick-up cabinet. isVirtual is not 0 for a cabinet that has no box on site.
 */
data class CabinetModel(
    var id: Long = 0,
    var name: String? = "",
    var pic: String? = "",
    var cabinetType: Int = 0,
    var distance: Double? = null,
    var cityName: String? = "",
    var address: String? = "",
    var isVirtual: Int = 0
) : Serializable
