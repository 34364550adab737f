package com.garronex.mall.ui.pay

import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.garronex.mall.R
import com.garronex.mall.app.Constant
import com.garronex.mall.net.RetrofitManager
import com.garronex.mall.ui.base.BaseLxmcActivity
import com.garronex.mall.utils.showToast
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * The screen of /app/pay: pays the order key_pay_id (its orderSn) of key_pay_amount by WeChat or Alipay through
 * orderPay. When the payment is settled it posts event_pay_success and opens /app/pay_success; otherwise it
 * shows the server's answer and the order stays unpaid.
 */
@Route(path = "/app/pay")
class OrderPayActivity : BaseLxmcActivity() {
    private var orderSn = ""

    override fun getLayoutId(): Int = R.layout.activity_order_pay

    override fun initIntent(): Boolean {
        orderSn = intent.getStringExtra(Constant.KEY_PAY_ID) ?: ""
        return orderSn.isNotEmpty()
    }

    override fun initView() {
        initTitleBar(findViewById(R.id.titleBar), "支付")
        findViewById<TextView>(R.id.tv_amount).text =
            "¥${String.format("%.2f", intent.getDoubleExtra(Constant.KEY_PAY_AMOUNT, 0.0))}"
        findViewById<TextView>(R.id.tv_wechat).setOnClickListener { pay(PAY_TYPE_WECHAT) }
        findViewById<TextView>(R.id.tv_alipay).setOnClickListener { pay(PAY_TYPE_ALIPAY) }
    }

    override fun initData() {}

    private fun pay(payType: Int) {
        addRequest(RetrofitManager.service.orderPay(payType, orderSn)).subscribe({}, { showToast(it.message) }, {
            LiveEventBus.get().with(Constant.EVENT_PAY_SUCCESS, String::class.java).post(orderSn)
            ARouter.getInstance().build("/app/pay_success").navigation()
            finish()
        })
    }

    companion object {
        const val PAY_TYPE_WECHAT = 1
        const val PAY_TYPE_ALIPAY = 2
    }
}
