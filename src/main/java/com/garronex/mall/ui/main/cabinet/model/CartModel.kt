package com.garronex.mall.ui.main.cabinet.model

/**
 * One group of the cart, as cartList answers it: the lines taken from one cabinet (cabinetId and its name), or
 * the lines sent by express (cabinetId null).
 */
data class CartModel(
    var cabinetId: Long? = null,
    var name: String? = null,
    var products: ArrayList<CartProduct> = arrayListOf()
)
