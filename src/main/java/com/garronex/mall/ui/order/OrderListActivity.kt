/*
 * Lists the member's orders page by page, either all of them or one tab's. initIntent reads the
 * tab before the title and data use it. initData picks the call for the tab and the base class's
 * mCurrentPageNum, and loadMore repeats it. Changes posted as EVENT_ORDER_CHANGED or
 * EVENT_PAY_SUCCESS refresh the list. So do the adapter's callbacks that send a change through
 * change. The other callbacks only open routes with the order's id, orderSn or takeNo.
 */
package com.garronex.mall.ui.order

import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garronex.mall.R
import com.garronex.mall.app.Constant
import com.garronex.mall.data.DataResponse
import com.garronex.mall.net.RetrofitManager
import com.garronex.mall.ui.base.BaseRecyclerActivity
import com.garronex.mall.ui.order.adapter.OrderListAdapter
import com.garronex.mall.ui.order.model.NewOrderModel
import com.garronex.mall.utils.showToast
import com.jeremyliao.liveeventbus.LiveEventBus
import io.reactivex.Observable

/**
 * The screen of /app/order: the member's orders, all of them or the tab key_order_item names (1 unpaid, 2 to
 * take, 3 expired, 4 refunds), with the buttons of OrderListAdapter.
 */
@Route(path = "/app/order")
class OrderListActivity : BaseRecyclerActivity<NewOrderModel>(), OrderListAdapter.OrderListStatusCallback {
    /**
     * 0 means all orders; any number the when and the title list don't know also shows all orders.
     */
    private var tab = 0

    override fun getAdapter(): BaseQuickAdapter<NewOrderModel, BaseViewHolder> = OrderListAdapter(this)

    override fun isEnableLoadMore(): Boolean = true

    override fun initIntent(): Boolean {
        // A missing extra gives 0.
        tab = intent.getIntExtra(Constant.KEY_ORDER_ITEM, 0)
        return true
    }

    override fun initTitle() {
        // getOrElse keeps an unknown tab from throwing: tab 7 gets the title 我的订单.
        initTitleBar(findViewById(R.id.titleBar), listOf("我的订单", "待付款", "待取货", "已失效", "退款/售后").getOrElse(tab) { "我的订单" })
    }

    override fun initData() {
        val service = RetrofitManager.service
        // Each tab sends its status codes as one comma-separated string. Tab 4 uses the refund
        // call with its own set of codes.
        val call = when (tab) {
            1 -> service.orderMember("0", mCurrentPageNum)
            2 -> service.orderMember("1,2", mCurrentPageNum)
            3 -> service.orderMember("4,8", mCurrentPageNum)
            4 -> service.refundOrderMember("1,2,3,4,5,6", mCurrentPageNum)
            else -> service.orderMember(null, mCurrentPageNum)
        }
        addRequest(call, Constant.LOADING_TYPE_NULL).subscribe({ onRequestSuccess(it) }, {
            showToast(it.message)
            onReqeustFail()
        })
    }

    /**
     * The same call serves later pages, because it reads mCurrentPageNum each time.
     */
    override fun loadMore() = initData()

    override fun initEvent() {
        // Observing with this activity as owner ties both subscriptions to its lifecycle.
        LiveEventBus.get().with(Constant.EVENT_ORDER_CHANGED, String::class.java).observe(this, Observer { refresh() })
        LiveEventBus.get().with(Constant.EVENT_PAY_SUCCESS, String::class.java).observe(this, Observer { refresh() })
    }

    /** Sends a change of an order and reloads the list once it is done. */
    private fun change(call: Observable<DataResponse<String>>) {
        // refresh sits in onComplete, so a failed change shows its message and leaves the list as
        // it is.
        addRequest(call).subscribe({}, { showToast(it.message) }, { refresh() })
    }

    /** There is no cancel call: an unpaid order is cancelled by deleting it. */
    override fun cancelOrder(item: NewOrderModel) = change(RetrofitManager.service.orderDelete(item.id))

    /**
     * Uses the list item's orderSn and payAmount, the same keys OrderConfirmActivity passes to
     * /app/pay.
     */
    override fun payOrder(item: NewOrderModel) {
        ARouter.getInstance().build("/app/pay").withString(Constant.KEY_PAY_ID, item.orderSn)
            .withDouble(Constant.KEY_PAY_AMOUNT, item.payAmount).navigation()
    }

    override fun scanPickUp(item: NewOrderModel) {
        ARouter.getInstance().build("/app/scan_pick_up").withString(Constant.KEY_TAKE_NO, item.takeNo).navigation()
    }

    override fun orderDetail(item: NewOrderModel) {
        ARouter.getInstance().build("/app/order_detail").withLong(Constant.KEY_ORDER_ID, item.id).navigation()
    }

    /**
     * Sends the same orderDelete call as cancelOrder.
     */
    override fun deleteOrder(item: NewOrderModel) = change(RetrofitManager.service.orderDelete(item.id))

    override fun logistics(item: NewOrderModel) {
        ARouter.getInstance().build("/app/logistic").withLong(Constant.KEY_ORDER_ID, item.id).navigation()
    }

    /**
     * Confirming receipt sends orderTake and reloads the list when it completes.
     */
    override fun confirmReceipt(item: NewOrderModel) = change(RetrofitManager.service.orderTake(item.id))

    override fun cancelRefund(item: NewOrderModel) = change(RetrofitManager.service.orderReturnCancel(item.id))

    /**
     * Opens the return screen, which posts EVENT_ORDER_CHANGED after it submits, so this list then
     * refreshes.
     */
    override fun returnRefund(item: NewOrderModel) {
        ARouter.getInstance().build("/app/refund_return").withLong(Constant.KEY_ORDER_ID, item.id).navigation()
    }
}
