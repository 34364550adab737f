/*
 * Holds a city id, and is Serializable so it can travel in an Intent.
 */
package com.garronex.mall.ui.main.cabinet.model

import java.io.Serializable

data class LocationCityModel(var cityId: String? = "") : Serializable
