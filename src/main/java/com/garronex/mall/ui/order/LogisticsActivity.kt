/*
 * Shows the carrier, waybill number and tracking steps of one order. initData queries expressQuery
 * with the order id from the intent. It writes the carrier and number on one line and all steps
 * into a single text view.
 */
package com.garronex.mall.ui.order

import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.garronex.mall.R
import com.garronex.mall.app.Constant
import com.garronex.mall.net.RetrofitManager
import com.garronex.mall.ui.base.BaseLxmcActivity
import com.garronex.mall.utils.showToast

/**
 * The screen of /app/logistic: the parcel of the order key_order_id as expressQuery answers it.
 */
@Route(path = "/app/logistic")
class LogisticsActivity : BaseLxmcActivity() {

    override fun getLayoutId(): Int = R.layout.activity_logistics

    override fun initView() {
        initTitleBar(findViewById(R.id.titleBar), "物流信息")
    }

    override fun initData() {
        // When the intent has no order id, -1 is sent as is.
        addRequest(RetrofitManager.service.expressQuery(intent.getLongExtra(Constant.KEY_ORDER_ID, -1))).subscribe({
            findViewById<TextView>(R.id.tv_company).text = "${it.deliveryCompany}  ${it.deliverySn}"
            // Each step becomes its time over its text, with a blank line between steps.
            findViewById<TextView>(R.id.tv_traces).text = it.traces.joinToString("\n\n") { trace -> "${trace.time}\n${trace.context}" }
        }, { showToast(it.message) })
    }
}
