/*
 * Submits the return of an order's goods. submit reads the carrier and waybill number, requires
 * both, and sends them with the order id as a form through returnRefund. When the call completes,
 * it posts EVENT_ORDER_CHANGED, which the order list observes to reload, and closes the screen.
 */
package com.garronex.mall.ui.order

import android.widget.EditText
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.garronex.mall.R
import com.garronex.mall.app.Constant
import com.garronex.mall.net.RetrofitManager
import com.garronex.mall.ui.base.BaseLxmcActivity
import com.garronex.mall.utils.showToast
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * The screen of /app/refund_return: sends the goods of the order key_order_id back, with the carrier and
 * waybill number (returnRefund), then posts event_order_changed.
 */
@Route(path = "/app/refund_return")
class RefundReturnGoodsActivity : BaseLxmcActivity() {

    override fun getLayoutId(): Int = R.layout.activity_refund_return

    override fun initView() {
        initTitleBar(findViewById(R.id.titleBar), "退货")
        findViewById<TextView>(R.id.tv_submit).setOnClickListener { submit() }
    }

    override fun initData() {}

    private fun submit() {
        val company = findViewById<EditText>(R.id.et_company).text.toString().trim()
        val sn = findViewById<EditText>(R.id.et_sn).text.toString().trim()
        // Both fields are trimmed first, so a field of spaces counts as empty and nothing is sent.
        if (company.isEmpty() || sn.isEmpty()) {
            showToast("请填写物流公司和单号")
            return
        }
        // Every value is a string; a missing order id is sent as "-1".
        val form = hashMapOf(
            "orderId" to intent.getLongExtra(Constant.KEY_ORDER_ID, -1).toString(),
            "deliveryCompany" to company,
            "deliverySn" to sn
        )
        // The success work runs in onComplete, so after an error the screen stays open with the
        // form filled in for another try.
        addRequest(RetrofitManager.service.returnRefund(form)).subscribe({}, { showToast(it.message) }, {
            showToast("提交成功")
            LiveEventBus.get().with(Constant.EVENT_ORDER_CHANGED, String::class.java).post(Constant.EVENT_ORDER_CHANGED)
            finish()
        })
    }
}
