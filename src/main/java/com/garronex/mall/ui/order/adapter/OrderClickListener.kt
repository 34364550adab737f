/*
 * A click listener bound to one order. It opens /app/order_detail with that order's id, the same
 * route and key that OrderListActivity.orderDetail uses.
 */
package com.garronex.mall.ui.order.adapter

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.garronex.mall.app.Constant
import com.garronex.mall.ui.order.model.NewOrderModel

/**
 * Opens the order's detail.
 */
class OrderClickListener(private val order: NewOrderModel) : View.OnClickListener {
    override fun onClick(v: View?) {
        ARouter.getInstance().build("/app/order_detail").withLong(Constant.KEY_ORDER_ID, order.id).navigation()
    }
}
