package com.garronex.mall.ui.lifecycle.model

/**
 * Posted on event_shop_cart_changed with the shop cart's total.
 */
class ShopCartEvent {
    var money = 0.0
}
