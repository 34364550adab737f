package com.garronex.mall.ui.cart

import com.garronex.mall.app.Constant
import com.garronex.mall.net.RetrofitManager
import com.garronex.mall.ui.main.cabinet.model.CartModel
import com.jeremyliao.liveeventbus.LiveEventBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The cart as last fetched, kept for the quantities shown on product badges.
 */
object CartHelper {
    var carts: List<CartModel> = emptyList()
        private set

    /**
     * Fetches the cart and keeps it, then calls onLoaded; a refusal (no login) or a failed call keeps the last one.
     */
    fun cartList(onLoaded: () -> Unit = {}) {
        RetrofitManager.service.cartList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.code == 200) carts = it.data ?: emptyList()
                onLoaded()
            }, { onLoaded() })
    }

    /** After a change of the cart: reloads the kept cart, then posts event_cart_changed. */
    fun changed() = cartList { postChanged() }

    /** Drops the kept cart (on logout) and posts event_cart_changed, so the badges show none. */
    fun clear() {
        carts = emptyList()
        postChanged()
    }

    private fun postChanged() =
        LiveEventBus.get().with(Constant.EVENT_CART_CHANGED, String::class.java).post(Constant.EVENT_CART_CHANGED)

    /** How many of the product are in the cart of the cabinet. */
    fun getProductQuantityInCart(productId: Long, cabinetId: Long): Int =
        carts.filter { it.cabinetId == cabinetId }
            .sumOf { cart -> cart.products.filter { it.productId == productId }.sumOf { it.quantity } }
            .toInt()
}
