/*
 * Lists group-buy products in ProductAdapter rows. initData asks groupProductList for page
 * mCurrentPageNum, passing null as the first argument. A successful list goes to onRequestSuccess
 * and any error goes to onReqeustFail. loadMore just repeats initData, so each further page uses
 * whatever mCurrentPageNum holds when it runs.
 */
package com.garronex.mall.ui.groupbuy

import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garronex.mall.R
import com.garronex.mall.app.Constant
import com.garronex.mall.net.RetrofitManager
import com.garronex.mall.ui.base.BaseRecyclerActivity
import com.garronex.mall.ui.main.ProductAdapter
import com.garronex.mall.ui.main.model.HomeFindProduct
import com.garronex.mall.utils.BaseSubscriber

/**
 * The screen of /app/group_product: the group-buying products, page by page.
 */
@Route(path = "/app/group_product")
class GroupProductActivity : BaseRecyclerActivity<HomeFindProduct>() {

    override fun initTitle() {
        initTitleBar(findViewById(R.id.titleBar), "团购")
    }

    override fun getAdapter(): BaseQuickAdapter<HomeFindProduct, BaseViewHolder> = ProductAdapter()

    override fun isEnableLoadMore() = true

    override fun initData() {
        addRequest(RetrofitManager.service.groupProductList(null, mCurrentPageNum), Constant.LOADING_TYPE_NULL)
            .subscribe(object : BaseSubscriber<List<HomeFindProduct>>() {
                override fun onNext(t: List<HomeFindProduct>) = onRequestSuccess(t)

                // Every failure, whatever its cause, ends in onReqeustFail, and the user sees no
                // message.
                override fun onError(e: Throwable) = onReqeustFail()
            })
    }

    override fun loadMore() = initData()
}
