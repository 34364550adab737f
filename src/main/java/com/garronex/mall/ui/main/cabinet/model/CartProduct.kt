package com.garronex.mall.ui.main.cabinet.model

/**
 * The answer of ApiService.addCart: one cart line.
 */
data class CartProduct(var productId: Long = 0, var quantity: Long = 0)
