/*
 * Confirms an order before it is placed. initIntent reads the OrderConfirmRequest and an optional
 * shopId. initView loads the saved receive address and wires the address, coupon and submit
 * buttons. initData sends orderConfirm and keeps the answer in confirm, which drives the rest:
 * place does nothing until it has arrived. When confirm.cabinet is set, the goods are taken from
 * that cabinet, so the address can neither be changed nor is it needed. A chosen coupon is written
 * into request and initData runs again, so the lines and the amount are re-priced.
 */
package com.garronex.mall.ui.order

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.garronex.mall.R
import com.garronex.mall.app.Constant
import com.garronex.mall.net.RetrofitManager
import com.garronex.mall.ui.address.model.AddressModel
import com.garronex.mall.ui.base.BaseLxmcActivity
import com.garronex.mall.ui.cart.CartHelper
import com.garronex.mall.ui.coupon.model.CouponAvailableModel
import com.garronex.mall.ui.order.adapter.OrderGoodsAdapter
import com.garronex.mall.ui.order.model.OrderConfirmModel
import com.garronex.mall.ui.order.model.OrderConfirmRequest
import com.garronex.mall.ui.order.model.OrderCreateRequest
import com.garronex.mall.ui.order.view.OrderConfirmItemDecoration
import com.garronex.mall.utils.LxmcUtils
import com.garronex.mall.utils.showToast

/**
 * The screen of /app/order_confirm: the lines of key_select_cart (an OrderConfirmRequest) as orderConfirm
 * answers them, the address (or the cabinet they are taken from) and the coupon; submitting places the order
 * (orderPlace) and opens its payment. A shopId extra names the shop the lines come from.
 */
@Route(path = "/app/order_confirm")
class OrderConfirmActivity : BaseLxmcActivity() {
    /**
     * Set in initIntent; its couponId is changed in place when a coupon is chosen, and place
     * copies its fields into the order.
     */
    private lateinit var request: OrderConfirmRequest
    /**
     * The extra's -1 default is turned into null, so "no shop" is sent as null.
     */
    private var shopId: Long? = null
    /**
     * Starts as the saved receive address; the address screen's result replaces it.
     */
    private var address: AddressModel? = null
    /**
     * Null until orderConfirm answers, so place and the address click read it to know whether the
     * order uses a cabinet.
     */
    private var confirm: OrderConfirmModel? = null
    private val goodsAdapter = OrderGoodsAdapter()

    override fun getLayoutId(): Int = R.layout.activity_order_confirm

    override fun initIntent(): Boolean {
        // Returns false when the extra is missing or not an OrderConfirmRequest.
        request = intent.getSerializableExtra(Constant.KEY_SELECT_CART) as? OrderConfirmRequest ?: return false
        shopId = intent.getLongExtra("shopId", -1).takeIf { it != -1L }
        return true
    }

    override fun initView() {
        initTitleBar(findViewById(R.id.titleBar), "确认订单")
        address = LxmcUtils.getReceiveAddress()
        val goods = findViewById<RecyclerView>(R.id.rv_goods)
        goods.layoutManager = LinearLayoutManager(this)
        goods.addItemDecoration(OrderConfirmItemDecoration())
        goods.adapter = goodsAdapter
        findViewById<TextView>(R.id.tv_address).setOnClickListener {
            // A cabinet order has no delivery address, so the picker is not opened.
            if (confirm?.cabinet != null) return@setOnClickListener
            // Asks the address screen for a result, which comes back to onActivityResult under
            // REQUEST_ADDRESS.
            ARouter.getInstance().build("/app/address").withBoolean(Constant.KEY_ADDRESS_NEED_RESULT, true)
                .navigation(this, REQUEST_ADDRESS)
        }
        findViewById<TextView>(R.id.tv_coupon).setOnClickListener {
            ARouter.getInstance().build("/app/coupon_use").navigation(this, Constant.REQUESTCODE_SELECT_COUPON)
        }
        findViewById<TextView>(R.id.tv_submit).setOnClickListener { place() }
    }

    override fun initData() {
        addRequest(RetrofitManager.service.orderConfirm(request)).subscribe({
            confirm = it
            goodsAdapter.setNewData(it.items)
            // Two decimals, so a payAmount of 12.5 shows as ¥12.50.
            findViewById<TextView>(R.id.tv_pay_amount).text = "¥${String.format("%.2f", it.payAmount)}"
            showAddress()
        }, {
            showToast(it.message)
            // This also runs when initData is repeated after a coupon is chosen, so a failed
            // re-pricing closes the screen.
            finish()
        })
    }

    private fun showAddress() {
        val cabinet = confirm?.cabinet
        // The cabinet comes first: when one is set, the stored address is not shown even if there
        // is one.
        findViewById<TextView>(R.id.tv_address).text = when {
            cabinet != null -> "自提柜：${cabinet.name}"
            address != null -> addressText(address!!)
            else -> "请选择收货地址"
        }
    }

    private fun addressText(address: AddressModel) =
        "${address.name} ${address.phoneNumber}\n${address.province}${address.city}${address.region}${address.detailAddress}"

    private fun place() {
        val confirmed = confirm ?: return
        val cabinet = confirmed.cabinet
        // Either a cabinet or an address is needed; for a cabinet order a missing address is fine.
        if (cabinet == null && address == null) {
            showToast("请选择收货地址")
            return
        }
        // Arguments are positional: the address id and the product and sku ids as strings, the
        // cabinet id as an Int. The address text is sent only for express orders and is empty for
        // cabinet orders.
        val body = OrderCreateRequest(
            address?.id?.toString(), request.ids, 0, request.couponId, request.quantity, request.leaderId,
            request.productId?.toString(), request.productSkuId?.toString(), cabinet?.id?.toInt(),
            if (cabinet == null) addressText(address!!) else "", shopId
        )
        // On success it signals the cart change and opens payment with the orderSn and payAmount
        // of the answer. It then closes this screen, so going back from payment does not land here
        // again.
        addRequest(RetrofitManager.service.orderPlace(body)).subscribe({
            CartHelper.changed()
            ARouter.getInstance().build("/app/pay").withString(Constant.KEY_PAY_ID, it.orderSn)
                .withDouble(Constant.KEY_PAY_AMOUNT, it.payAmount).navigation()
            finish()
        }, { showToast(it.message) })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or an empty result keeps the current address and coupon.
        if (resultCode != Activity.RESULT_OK || data == null) return
        if (requestCode == REQUEST_ADDRESS) {
            // A result without an AddressModel sets address to null, so the label falls back to
            // the prompt.
            address = data.getSerializableExtra(Constant.KEY_ADDRESS) as? AddressModel
            showAddress()
        } else if (requestCode == Constant.REQUESTCODE_SELECT_COUPON) {
            val coupon = data.getSerializableExtra(Constant.KEY_SELECT_COUPON) as? CouponAvailableModel ?: return
            // The coupon id is stored as a string in the request that initData sends again.
            request.couponId = coupon.id.toString()
            findViewById<TextView>(R.id.tv_coupon).text = coupon.name
            initData()
        }
    }

    companion object {
        /**
         * The request code under which the address screen's result returns to onActivityResult.
         */
        private const val REQUEST_ADDRESS = 0x68
    }
}
