package com.garronex.mall.ui.lifecycle.model

/**
 * The answer of ApiService.cartShopList.
 */
class ShopCartProductModel
