package com.garronex.mall.ui.cart

import android.content.Context
import android.view.View
import com.garronex.mall.app.Constant
import com.garronex.mall.data.DataResponse
import com.garronex.mall.net.RetrofitManager
import com.garronex.mall.ui.base.unwrap
import com.garronex.mall.ui.main.cabinet.model.CartProduct
import com.garronex.mall.utils.showToast
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import io.reactivex.Observable

/** One less of the line (not below 1). */
class JianClickListener(private val data: CartProduct) : View.OnClickListener {
    override fun onClick(v: View) {
        if (data.quantity > 1) changeQuantity(v.context, data, data.quantity - 1)
    }
}

/** One more of the line. */
class JiaClickListener(private val data: CartProduct, private val context: Context) : View.OnClickListener {
    override fun onClick(v: View) {
        changeQuantity(context, data, data.quantity + 1)
    }
}

/** Takes the line out of the cart. */
class DelClickListener(private val data: CartProduct) : View.OnClickListener {
    override fun onClick(v: View) {
        val ids = arrayOf(CartDeleteModel(data.productId, data.productSkuId))
        cartCall(v.context, RetrofitManager.service.cartDelete(Gson().toJson(ids)))
    }
}

/** Checks or unchecks the line (cabinet: whether its group is taken from a cabinet). */
class CheckClickListener(private val data: CartProduct, private val cabinet: Boolean) : View.OnClickListener {
    override fun onClick(v: View) {
        data.select = !data.select
        LiveEventBus.get().with(Constant.EVENT_CART_SELECT_CHANGED, String::class.java).post(cabinet.toString())
    }
}

/** Asks the cart screen to change the line's SKU. */
class SkuClickListener(private val callback: CartAdapter.CartGoodsCallback, private val data: CartProduct) :
    View.OnClickListener {
    override fun onClick(v: View) {
        callback.changeSku(data)
    }
}

private fun changeQuantity(context: Context, data: CartProduct, quantity: Long) {
    cartCall(context, RetrofitManager.service.cartUpdateQuantity(data.id, quantity, data.productSkuId, null))
}

/**
 * Sends a change of the cart; once it is done, refreshes the kept cart (CartHelper) and posts event_cart_changed,
 * else shows the server's message.
 */
internal fun cartCall(context: Context, call: Observable<DataResponse<String>>) {
    unwrap(call, Constant.LOADING_TYPE_NULL, null).subscribe({}, { context.showToast(it.message) }, {
        CartHelper.changed()
    })
}
