/*
 * Shows one order: its status, where it goes, its goods, the amount paid, its number and its time.
 * initView sets up the goods list. initData fetches orderDetail for the intent's order id and
 * hands the answer to show, which fills every view. The status label comes from statusText.
 */
package com.garronex.mall.ui.order

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.garronex.mall.R
import com.garronex.mall.app.Constant
import com.garronex.mall.net.RetrofitManager
import com.garronex.mall.ui.base.BaseLxmcActivity
import com.garronex.mall.ui.order.adapter.OrderGoodsAdapter
import com.garronex.mall.ui.order.model.OrderDetailModel
import com.garronex.mall.ui.order.view.OrderConfirmItemDecoration
import com.garronex.mall.utils.showToast

/**
 * The screen of /app/order_detail: the order key_order_id as orderDetail answers it.
 */
@Route(path = "/app/order_detail")
class OrderDetailActivity : BaseLxmcActivity() {
    private val goodsAdapter = OrderGoodsAdapter()

    override fun getLayoutId(): Int = R.layout.activity_order_detail

    override fun initView() {
        initTitleBar(findViewById(R.id.titleBar), "订单详情")
        val goods = findViewById<RecyclerView>(R.id.rv_goods)
        goods.layoutManager = LinearLayoutManager(this)
        goods.addItemDecoration(OrderConfirmItemDecoration())
        goods.adapter = goodsAdapter
    }

    override fun initData() {
        // When the intent has no order id, -1 is sent as is.
        addRequest(RetrofitManager.service.orderDetail(intent.getLongExtra(Constant.KEY_ORDER_ID, -1)))
            .subscribe({ show(it) }, { showToast(it.message) })
    }

    private fun show(order: OrderDetailModel) {
        findViewById<TextView>(R.id.tv_status).text = statusText(order)
        // A cabinet order shows the cabinet's name and, when takeNo is set, the pick-up code after
        // it. Any other order shows receiverAddress.
        findViewById<TextView>(R.id.tv_address).text =
            order.cabinet?.let { "自提柜：${it.name}" + (order.takeNo?.let { no -> "  取货码：$no" } ?: "") } ?: order.receiverAddress
        goodsAdapter.setNewData(order.items)
        findViewById<TextView>(R.id.tv_pay_amount).text = "实付：¥${String.format("%.2f", order.payAmount)}"
        findViewById<TextView>(R.id.tv_order_sn).text = "订单编号：${order.orderSn}"
        findViewById<TextView>(R.id.tv_time).text = "订单时间：${order.createTime}"
    }

    /**
     * A non-zero returnStatus wins over status. Status 1 reads 待取货 for a cabinet order and 备货中
     * otherwise. Statuses 3 and 6 share one label, and 4 and any unlisted code fall to 已失效.
     */
    private fun statusText(order: OrderDetailModel) = if (order.returnStatus != 0) "退款/售后" else when (order.status) {
        0 -> "待支付"
        1 -> if (order.cabinet != null) "待取货" else "备货中"
        2 -> "已发货"
        3, 6 -> "已完成"
        5 -> "已退款"
        7 -> "退款中"
        else -> "已失效"
    }
}
