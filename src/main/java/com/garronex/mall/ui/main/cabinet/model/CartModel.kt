package com.garronex.mall.ui.main.cabinet.model

/**
 * The answer of ApiService.cartList: the cart lines of one cabinet.
 */
data class CartModel(var cabinetId: Long? = null, var productList: List<CartProduct>? = null)
