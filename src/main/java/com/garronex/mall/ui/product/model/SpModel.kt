package com.garronex.mall.ui.product.model

/**
 * One value of a SKU attribute: sp is the value, select whether the user chose it, enable whether some SKU
 * still has it beside the other chosen values.
 */
data class SpModel(var sp: String, var select: Boolean = false, var enable: Boolean = true)
