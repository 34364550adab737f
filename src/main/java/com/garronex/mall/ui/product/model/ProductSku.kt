package com.garronex.mall.ui.product.model

/**
 * One SKU of a product: its values of up to three attributes (sp1..sp3, "" when unused).
 */
data class ProductSku(var id: Long = 0, var sp1: String = "", var sp2: String = "", var sp3: String = "")
