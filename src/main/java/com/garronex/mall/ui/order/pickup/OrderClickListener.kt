/*
 * A click opens the /app/scan_pick_up route with the bound order's takeNo under
 * Constant.KEY_TAKE_NO; the order is fixed when the listener is made, so each row needs its own
 * listener.
 */
package com.garronex.mall.ui.order.pickup

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.garronex.mall.app.Constant
import com.garronex.mall.ui.order.model.NewOrderModel

/**
 * Opens the pick-up code of the order.
 */
class OrderClickListener(private val order: NewOrderModel) : View.OnClickListener {
    override fun onClick(v: View?) {
        ARouter.getInstance().build("/app/scan_pick_up").withString(Constant.KEY_TAKE_NO, order.takeNo).navigation()
    }
}
