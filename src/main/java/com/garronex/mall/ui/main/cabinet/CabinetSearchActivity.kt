/*
 * Searches the saved cabinet's products by keyword, one page at a time. The search button stores
 * the trimmed keyword, hides the keyboard and calls the base class's refresh. initData and
 * loadMore both go through search, which sends the keyword, the saved cabinet's id and the base
 * class's mCurrentPageNum. Each product in the answer gets its cart quantity from CartHelper
 * before it is shown. showSearchProductLayout adds one of a row's product to the cart.
 */
package com.garronex.mall.ui.main.cabinet

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garronex.mall.R
import com.garronex.mall.app.App
import com.garronex.mall.net.RetrofitManager
import com.garronex.mall.ui.base.BaseRecyclerActivity
import com.garronex.mall.ui.cart.CartHelper
import com.garronex.mall.ui.main.SearchCabinetProductAdapter
import com.garronex.mall.ui.main.cabinet.model.CabinetProductModel
import com.garronex.mall.utils.LxmcUtils
import com.garronex.mall.utils.showToast

/**
 * /app/cabinet_search: searches the saved cabinet's products by name, a page at a time; the add-cart buttons of
 * the rows put one of the product in the cart.
 */
@Route(path = "/app/cabinet_search")
class CabinetSearchActivity : BaseRecyclerActivity<CabinetProductModel>() {
    /**
     * Empty until the search button is first tapped, so opening the screen sends no request.
     */
    private var keyword = ""

    override fun getLayoutId(): Int = R.layout.activity_cabinet_search

    override fun initTitle() {
        initTitleBar(findViewById(R.id.titleBar), "搜索")
    }

    override fun getAdapter(): BaseQuickAdapter<CabinetProductModel, BaseViewHolder> = SearchCabinetProductAdapter()

    override fun isEnableLoadMore(): Boolean = true

    override fun initEvent() {
        findViewById<TextView>(R.id.tv_do_search).setOnClickListener {
            // Trimming turns a field of spaces into an empty keyword, which initData then does not
            // search.
            keyword = findViewById<EditText>(R.id.et_search).text.toString().trim()
            hideInput()
            refresh()
        }
    }

    /** Nothing is searched until a keyword is entered. */
    override fun initData() {
        if (keyword.isNotEmpty()) search()
    }

    override fun loadMore() = search()

    private fun search() {
        // The page number belongs to the base class, so the same call serves the first page and
        // every later one.
        addRequest(RetrofitManager.service.cabinetSearchProduct(keyword, LxmcUtils.getCabinet().id, mCurrentPageNum))
            .subscribe({ list ->
                list.forEach { it.showCartNum = CartHelper.getProductQuantityInCart(it.id, it.cabinetId) }
                onRequestSuccess(list)
                // The check runs after onRequestSuccess, so it counts the rows already shown plus
                // the page just added; the empty view shows only while no page has yielded a row.
                findViewById<View>(R.id.tv_empty).visibility = if (mAdapter.data.isEmpty()) View.VISIBLE else View.GONE
            }, {
                showToast(it.message)
                onReqeustFail()
            })
    }

    /** Adds one of the row's product to the cart and shows the new quantity on its badge. */
    fun showSearchProductLayout(helper: BaseViewHolder?, pic: String?) {
        // Returns without a request when there is no holder or no item at its position.
        val product = mAdapter.getItem(helper?.layoutPosition ?: return) ?: return
        // Always adds a quantity of 1, with the logged-in user's leaderId, or null when no user is
        // stored.
        addRequest(RetrofitManager.service.addCart(product.productId, product.skuId, 1, App.appConfig.user?.leaderId))
            .subscribe({
                // The badge is raised locally by one rather than read again from the cart, and
                // only that row is redrawn.
                product.showCartNum++
                mAdapter.notifyItemChanged(helper.layoutPosition)
                // Tells CartHelper that the cart has changed.
                CartHelper.changed()
            }, { showToast(it.message) })
    }
}
