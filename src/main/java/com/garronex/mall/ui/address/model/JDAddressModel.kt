package com.garronex.mall.ui.address.model

/**
 * One region of the JD region tree (province, city, county or town), an answer of ApiService.jdAddress.
 */
class JDAddressModel(var id: Long = 0, var name: String? = "")
