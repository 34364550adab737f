package com.garronex.mall.ui.cart

import java.io.Serializable

/**
 * One cart line named by product and SKU, as cartDelete and orderPlace take it.
 */
data class CartDeleteModel(var productId: Long?, var productSkuId: Long?) : Serializable
