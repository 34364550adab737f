package com.garronex.mall.ui.main.cabinet.model

import java.io.Serializable

/**
 * A pick-up cabinet. isVirtual is not 0 for a cabinet that has no box on site; isSelect marks the chosen one in
 * the cabinet choice and first the top row of the cabinet list.
 */
data class CabinetModel(
    var id: Long = 0,
    var name: String? = "",
    var pic: String? = "",
    var cabinetType: Int = 0,
    var distance: Double? = null,
    var cityName: String? = "",
    var address: String? = "",
    var isVirtual: Int = 0,
    var isSelect: Boolean = false,
    var first: Boolean = false
) : Serializable
