/*
 * BaseRecyclerActivity drives the paging: initData loads page mCurrentPageNum, loadMore runs the
 * same request, and each answer goes to onRequestSuccess or onReqeustFail. ProductAdapter draws
 * the rows.
 */
package com.garronex.mall.ui.category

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
 * The screen of /app/category: the products of the category key_category_id, page by page.
 */
@Route(path = "/app/category")
class CategoryActivity : BaseRecyclerActivity<HomeFindProduct>() {
    /**
     * -1 stands for no category given.
     */
    private var categoryId = -1

    override fun initIntent(): Boolean {
        // A missing extra leaves -1.
        categoryId = intent.getIntExtra(Constant.KEY_CATEGORY_ID, -1)
        return true
    }

    override fun initTitle() {
        initTitleBar(findViewById(R.id.titleBar), "分类")
    }

    override fun getAdapter(): BaseQuickAdapter<HomeFindProduct, BaseViewHolder> = ProductAdapter()

    override fun isEnableLoadMore() = true

    override fun initData() {
        // -1 is sent as null, so findProduct gets no category filter; the page number comes from
        // the base class.
        addRequest(RetrofitManager.service.findProduct(mCurrentPageNum, if (categoryId != -1) categoryId else null), Constant.LOADING_TYPE_NULL)
            .subscribe(object : BaseSubscriber<List<HomeFindProduct>>() {
                override fun onNext(t: List<HomeFindProduct>) = onRequestSuccess(t)

                override fun onError(e: Throwable) = onReqeustFail()
            })
    }

    /**
     * Which page loads depends on mCurrentPageNum as the base class has moved it.
     */
    override fun loadMore() = initData()
}
