package com.garronex.mall.ui.main.cabinet.model

/**
 * The answer of ApiService.addCart.
 */
class CartProduct
