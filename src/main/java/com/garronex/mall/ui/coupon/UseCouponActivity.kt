/*
 * Shows couponAvailable's answer as a single list: refresh is off and loadMore does nothing. A tap
 * sets RESULT_OK with the chosen coupon and finishes, so the caller receives it in its activity
 * result.
 */
package com.garronex.mall.ui.coupon

import android.app.Activity
import android.content.Intent
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garronex.mall.R
import com.garronex.mall.app.Constant
import com.garronex.mall.net.RetrofitManager
import com.garronex.mall.ui.base.BaseRecyclerActivity
import com.garronex.mall.ui.coupon.model.CouponAvailableModel

/**
 * The screen of /app/coupon_use: the coupons the member can use (couponAvailable); the one tapped is handed back
 * as key_select_coupon.
 */
@Route(path = "/app/coupon_use")
class UseCouponActivity : BaseRecyclerActivity<CouponAvailableModel>() {

    override fun getAdapter(): BaseQuickAdapter<CouponAvailableModel, BaseViewHolder> =
        object : BaseQuickAdapter<CouponAvailableModel, BaseViewHolder>(R.layout.item_use_coupon) {
            // Amount is a Double, so 5.0 shows as "¥5.0".
            override fun convert(helper: BaseViewHolder, item: CouponAvailableModel) {
                helper.setText(R.id.tv_name, item.name)
                helper.setText(R.id.tv_amount, "¥${item.amount}")
            }
        }.apply {
            setOnItemClickListener { _, _, position ->
                setResult(Activity.RESULT_OK, Intent().putExtra(Constant.KEY_SELECT_COUPON, data[position]))
                finish()
            }
        }

    /**
     * The list is fetched once in initData; pull to refresh is off.
     */
    override fun isEnableRefresh(): Boolean = false

    override fun initTitle() {
        initTitleBar(findViewById(R.id.titleBar), "选择优惠券")
    }

    override fun initData() {
        // The whole list comes in one call; a failure goes to onReqeustFail.
        addRequest(RetrofitManager.service.couponAvailable(), Constant.LOADING_TYPE_NULL)
            .subscribe({ onRequestSuccess(it) }, { onReqeustFail() })
    }

    /**
     * Nothing more to load after the single call.
     */
    override fun loadMore() {}
}
