/*
 * Fetches the flash-sale sessions with newFlash and shows only the first session's products, in
 * FlashItemAdapter2 rows built on item_flash_product. There is one request and no paging: loadMore
 * does nothing, and isEnableLoadMore is not overridden here.
 */
package com.garronex.mall.ui.main

import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garronex.mall.R
import com.garronex.mall.net.RetrofitManager
import com.garronex.mall.ui.base.BaseRecyclerActivity
import com.garronex.mall.ui.main.model.HomeFindProduct
import com.garronex.mall.ui.main.view.FlashItemAdapter2
import com.garronex.mall.utils.showToast

/**
 * The products of the first flash-sale session, the one the home page shows.
 */
@Route(path = "/app/flash")
class FlashActivity : BaseRecyclerActivity<HomeFindProduct>() {

    override fun initTitle() {
        initTitleBar(findViewById(R.id.titleBar), "限时抢购")
    }

    override fun getAdapter(): BaseQuickAdapter<HomeFindProduct, BaseViewHolder> =
        FlashItemAdapter2(R.layout.item_flash_product, ArrayList())

    override fun initData() {
        addRequest(RetrofitManager.service.newFlash())
            .subscribe({ onRequestSuccess(it.data.firstOrNull()?.productResultList) }, {
                onReqeustFail()
                // On failure the error's message is also shown as a toast.
                showToast(it.message)
            })
    }

    override fun loadMore() {}
}
