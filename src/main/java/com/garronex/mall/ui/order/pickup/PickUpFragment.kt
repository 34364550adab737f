package com.garronex.mall.ui.order.pickup

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garronex.mall.app.Constant
import com.garronex.mall.net.RetrofitManager
import com.garronex.mall.ui.base.BaseRecyclerFragment
import com.garronex.mall.ui.order.model.NewOrderModel

/**
 * The member's cabinet orders to take (status 1) or past their pick-up time (status 4).
 */
class PickUpFragment : BaseRecyclerFragment<NewOrderModel>() {

    override fun getAdapter(): BaseQuickAdapter<NewOrderModel, BaseViewHolder> = PickUpAdapter()

    override fun initData() {
        addRequest(RetrofitManager.service.pickUpOrder("1,4", ORDER_TYPE_CABINET), Constant.LOADING_TYPE_NULL)
            .subscribe({ onRequestSuccess(it) }, { onReqeustFail() })
    }

    override fun loadMore() {}

    companion object {
        /** The orderType of orders taken from a cabinet. */
        const val ORDER_TYPE_CABINET = "1"
    }
}
