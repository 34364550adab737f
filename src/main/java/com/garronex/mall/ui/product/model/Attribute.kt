package com.garronex.mall.ui.product.model

/**
 * A SKU attribute of a product, such as its colour; name is shown as "请选择<name>".
 */
data class Attribute(var name: String = "")
