/*
 * Shows a shop's products for one chosen category as a paged list beside a category column, and
 * keeps a cart bar and cart sheet in step with the server's cart for this shop. Picking a category
 * or calling onCategoryChanged sets mCategoryId and refreshes the list, and each page that loads
 * then fetches the shop cart. Each successful add, modify or delete refetches the cart. Each
 * successful fetch refills mCartList, which this fragment shares with ShopCartDialog, and
 * updateCartView then rewrites row quantities, totals and the pay button. Checkout routes to the
 * order confirm screen with every product id in the cart.
 */
package com.garronex.mall.ui.lifecycle

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.garronex.mall.R
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garronex.mall.app.App
import com.garronex.mall.data.Category
import com.garronex.mall.data.DataResponse
import com.garronex.mall.net.RetrofitManager
import com.garronex.mall.ui.base.BaseRecyclerFragment
import com.garronex.mall.ui.base.bindUntilDestroy
import com.garronex.mall.ui.cart.CartDeleteModel
import com.garronex.mall.ui.category.CategoryAdapter
import com.garronex.mall.ui.lifecycle.adapter.ShopProductAdapter
import com.garronex.mall.ui.lifecycle.dialog.ShopCartDialog
import com.garronex.mall.ui.lifecycle.model.ShopCartEvent
import com.garronex.mall.ui.lifecycle.model.ShopCartProductModel
import com.garronex.mall.ui.main.cabinet.model.CartProduct
import com.garronex.mall.ui.main.model.HomeFindProduct
import com.garronex.mall.ui.order.model.OrderConfirmRequest
import com.garronex.mall.utils.BaseSubscriber
import com.garronex.mall.utils.LxmcUtils
import com.garronex.mall.utils.showToast

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * Product list for one category of a shop, with a cart bar. The categories, minimum order amount
 * and out-of-range flag come in through the constructor and can be replaced by onCategoryChanged;
 * a list restored with its screen gets them again when the screen has reloaded the shop.
 */
class ShopCategoryProductListFragment() :
    BaseRecyclerFragment<HomeFindProduct>() {

    /**
     * Categories for the left column. initCategoryView takes the first one's id as the starting
     * category, so this must be set before the view is built.
     */
    var categorys: List<Category> = ArrayList()
    /**
     * Minimum order total. While the cart total is below it, the pay button stays inactive and the
     * bar shows the amount still missing.
     */
    var minMoney = 0.0
    /**
     * When true, the pay button stays inactive whatever the total, and the bar shows the
     * out-of-range text instead of the minimum.
     */
    var isOverDelivery = false

    /**
     * Only shopId goes into the arguments bundle; the other three values are held in plain fields.
     */
    constructor(categorys: List<Category>, shopId: Long, minMoney: Double, isOverDelivery: Boolean) : this() {
        this.categorys = categorys
        this.minMoney = minMoney
        this.isOverDelivery = isOverDelivery
        arguments = Bundle().apply { putLong("shopId", shopId) }
    }

    /**
     * Read from the arguments on each access. It is -1 only when there are no arguments at all; a
     * bundle without the key gives 0, as Bundle.getLong does.
     */
    val shopId: Long
        get() = arguments?.getLong("shopId") ?: -1L

    override fun getAdapter(): BaseQuickAdapter<HomeFindProduct, BaseViewHolder> {
        return ShopProductAdapter()
    }

    private var mCartDialog: ShopCartDialog? = null
    private var categoryAdapter: CategoryAdapter? = null

    /**
     * Next pages use the same request as the first; the page number comes from mCurrentPageNum,
     * which initData passes to the server.
     */
    override fun loadMore() {
        initData()
    }

    /**
     * -1 means no category is chosen, and initData then reports failure without sending a request.
     */
    private var mCategoryId = -1L

    /**
     * The shop cart as last returned by the server. ShopCartDialog holds this same list object, so
     * it is cleared and refilled in place rather than replaced, and the sheet sees each update.
     */
    private var mCartList = arrayListOf<ShopCartProductModel>()


    override fun getLayoutId(): Int {
        return R.layout.fragment_shop_category
    }

    override fun isEnableLoadMore(): Boolean {
        return true
    }

    override fun isEnableRefresh(): Boolean {
        return true
    }

    override fun initData() {
        if (mCategoryId == -1L) {
            onReqeustFail()
            return
        }
        // After each page loads, the cart is fetched so the new rows get their quantities from it.
        addRequest(RetrofitManager.service.shopBaseProducts(mCategoryId, shopId, mCurrentPageNum))
            .bindUntilDestroy(viewLifecycleOwner)
            .subscribe(object : BaseSubscriber<List<HomeFindProduct>>() {
                override fun onNext(t: List<HomeFindProduct>) {
                    onRequestSuccess(t)
                    getShopCart()
                }

                override fun onError(e: Throwable) {
                    onReqeustFail()
                }
            })
    }

    /**
     * Refetches the cart on return to the screen, but only once products are shown, so quantities
     * and totals pick up changes made while away.
     */
    override fun onResume() {
        super.onResume()
        mAdapter?.let {
            if (it.data.isNotEmpty()) {
                getShopCart()
            }
        }
    }

    override fun initView() {
        super.initView()
        initCategoryView()
        initCartView()
        // Row buttons. tv_jia adds one unit with no SKU. tv_jian deletes the cart entry when the
        // quantity is 1 and otherwise lowers it by one: quantity 3 becomes a modify to 2, quantity
        // 1 becomes a delete, and quantity 0 does nothing.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                com.hj.lyy.R.id.tv_jia -> {
                    // leaderId stays null when the user has none or it is not a number. A parse
                    // failure is swallowed, so the add still goes ahead without a leader.
                    var leaderId: Long? = null
                    try {
                        if (!TextUtils.isEmpty(App.appConfig.user?.realLeaderId)) {
                            leaderId = App.appConfig.user?.realLeaderId?.toLong()
                        }
                    } catch (e: Exception) {

                    }
                    add(mAdapter.data[position].id, null, 1, leaderId)
                }
                com.hj.lyy.R.id.tv_jian -> {
                    if (mAdapter.data[position].quantity == 1L) {
                        delete(arrayOf(CartDeleteModel(mAdapter.data[position].id, null)))
                    } else {
                        if (mAdapter.data[position].quantity > 1L) {
                            modify(mAdapter.data[position].id, null, mAdapter.data[position].quantity - 1)
                        }
                    }
                }
            }
        }
    }

    private fun initCartView() {
        // The sheet's callbacks route back to this fragment's own add, modify and delete, so edits
        // made in the sheet take the same refetch path as row edits.
        mCartDialog = ShopCartDialog(mCartList, object : ShopCartDialog.OnCartChanged {
            override fun add(productId: Long, skuId: Long?, quantity: Long, leaderId: Long?) {
                this@ShopCategoryProductListFragment.add(productId, skuId, quantity, leaderId)
            }

            override fun modify(productId: Long, skuId: Long?, quantity: Long) {
                this@ShopCategoryProductListFragment.modify(productId, skuId, quantity)
            }

            override fun delete(ids: Array<CartDeleteModel>) {
                this@ShopCategoryProductListFragment.delete(ids)
            }

            // Checks out the whole cart. Each product becomes a CartDeleteModel with no SKU,
            // wrapped in an OrderConfirmRequest sent with buy type 5 and the shop id. A missing
            // user or leader id is sent as an empty string.
            override fun pay() {
                val userId =
                    if (App.appConfig.user == null) "" else App.appConfig.user?.realLeaderId
                        ?: ""
                val ids = arrayListOf<CartDeleteModel>()
                for (item in mCartList) {
                    ids.add(CartDeleteModel(item.productId, null))
                }
                ARouter.getInstance().build("/app/order_confirm").withInt(
                    "key_buy_now_type",
                    5
                ).withLong(
                    "shopId",
                    shopId
                ).withSerializable(
                    "key_select_cart", OrderConfirmRequest(
                        ids, null, null, "", userId, null
                    )
                ).navigation()
            }

        })
        // A sheet restored with this list is the one kept, with this list's cart and callbacks.
        childFragmentManager.fragments.filterIsInstance<ShopCartDialog>().firstOrNull()?.let {
            it.mCartList = mCartList
            it.callback = mCartDialog!!.callback
            mCartDialog = it
        }
        // Applies the current cart, which may still be empty, to the rows and the bar at once,
        // before any fetch returns.
        updateCartView()
        requireView().findViewById<ConstraintLayout>(R.id.cl_cart).setOnClickListener {
            // The sheet opens only when the cart is not empty, and never a second time while it is
            // showing. minMoney and isOverDelivery are copied in just before it shows, because
            // they can change after the sheet was built.
            if (mCartDialog != null && !mCartList.isEmpty()) {
                if (!mCartDialog!!.isVisible()) {
                    mCartDialog?.minMoney = minMoney
                    mCartDialog?.isOverDelivery = isOverDelivery
                    mCartDialog?.show(childFragmentManager, null)
                }

            }
        }
        requireView().findViewById<TextView>(R.id.tv_pay).setOnClickListener {
            // The activated state set in updateCartView gates checkout: below the minimum or out
            // of range, taps are ignored.
            if (!requireView().findViewById<TextView>(R.id.tv_pay).isActivated) {
                return@setOnClickListener
            }
            if (mCartList.isNotEmpty()) {
                val userId =
                    if (App.appConfig.user == null) "" else App.appConfig.user?.realLeaderId
                        ?: ""
                val ids = arrayListOf<CartDeleteModel>()
                for (item in mCartList) {
                    ids.add(CartDeleteModel(item.productId, null))
                }
                ARouter.getInstance().build("/app/order_confirm").withInt(
                    "key_buy_now_type",
                    5
                ).withLong(
                    "shopId",
                    shopId
                ).withSerializable(
                    "key_select_cart", OrderConfirmRequest(
                        ids, null, null, "", userId, null
                    )
                ).navigation()
            }

        }
    }

    private fun initCategoryView() {
        if (categorys.isNotEmpty()) {
            // A first category with no id leaves mCategoryId at -1, so initData fails without a
            // request.
            mCategoryId = categorys[0].id ?: -1L
        }
        requireView().findViewById<RecyclerView>(R.id.rv_category).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        categoryAdapter = CategoryAdapter()
        categoryAdapter?.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.item_view) {
                for ((index, item) in adapter.data.withIndex()) {
                    (item as Category).isSelect = index == position
                }
                (adapter.getItem(position) as? Category)?.let {
                    changeCategoryId(it.id ?: -1L)
                }
                adapter.notifyDataSetChanged()
            }

        }
        requireView().findViewById<RecyclerView>(R.id.rv_category).adapter = categoryAdapter
        categoryAdapter?.setNewData(categorys)
    }

    /**
     * Without a login, the user is sent to the login route and no request is made; modify and
     * delete use the same check. A successful add refetches the whole cart instead of changing
     * local state.
     */
    private fun add(productId: Long, skuId: Long?, quantity: Long, leaderId: Long?) {
        if (!App.appConfig.isLogin()) {
            ARouter.getInstance().build("/app/login_by_wx").navigation()
            return
        }
        addRequest(RetrofitManager.service.addCart(productId, skuId, quantity, leaderId))
            .bindUntilDestroy(viewLifecycleOwner)
            .subscribe(object : BaseSubscriber<CartProduct>() {
                override fun onNext(t: CartProduct) {
                    getShopCart()
                }
            })
    }

    private fun delete(ids: Array<CartDeleteModel>) {
        if (!App.appConfig.isLogin()) {
            ARouter.getInstance().build("/app/login_by_wx").navigation()
            return
        }
        // The ids go to the server as a single JSON array string built by Gson.
        RetrofitManager.service.cartDelete(Gson().toJson(ids))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindUntilDestroy(viewLifecycleOwner)
            .doOnSubscribe(object : Consumer<Disposable> {
                override fun accept(t: Disposable) {
                    // The loading dialog shows while the request runs, and doFinally hides it on
                    // success or error. An error is shown as a toast.
                    showDialogLoading()
                }

            })
            .doFinally(object : Action {
                override fun run() {
                    hideDialogLoading()
                }
            })
            .subscribe(object : Consumer<DataResponse<String>> {
                override fun accept(response: DataResponse<String>) {
                    // Only a 200 code refetches the cart. Any other code leaves the screen as it
                    // was and shows no message.
                    if (response.code == 200) {
                        getShopCart()
                    }
                }
            }, object : Consumer<Throwable> {
                override fun accept(t: Throwable?) {
                    context?.showToast(t?.message)
                }
            })
    }

    private fun modify(productId: Long, skuId: Long?, quantity: Long) {
        if (!App.appConfig.isLogin()) {
            ARouter.getInstance().build("/app/login_by_wx").navigation()
            return
        }
        // Sends the new absolute quantity, not a difference; the last argument is passed as null.
        RetrofitManager.service.cartUpdateQuantity(productId, quantity, skuId, null)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindUntilDestroy(viewLifecycleOwner)
            .doOnSubscribe(object : Consumer<Disposable> {
                override fun accept(t: Disposable) {
                    showDialogLoading()
                }

            })
            .doFinally(object : Action {
                override fun run() {
                    hideDialogLoading()
                }
            })
            .subscribe(object : Consumer<DataResponse<String>> {
                override fun accept(response: DataResponse<String>) {
                    if (response.code == 200) {
                        getShopCart()
                    }
                }
            }, object : Consumer<Throwable> {
                override fun accept(t: Throwable?) {
                    context?.showToast(t?.message)
                }
            })
    }

    /**
     * Replaces the local cart with the server's list for this shop. A response with a non-200 code
     * or no data is ignored, and the old cart stays in place.
     */
    private fun getShopCart() {
        RetrofitManager.service.cartShopList(shopId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindUntilDestroy(viewLifecycleOwner)
            .doOnSubscribe(object : Consumer<Disposable> {
                override fun accept(t: Disposable) {
                    showDialogLoading()
                }

            })
            .doFinally(object : Action {
                override fun run() {
                    hideDialogLoading()
                }
            })
            .subscribe(object : Consumer<DataResponse<List<ShopCartProductModel>>> {
                override fun accept(response: DataResponse<List<ShopCartProductModel>>) {
                    if (response != null && response.code == 200 && response.data != null) {
                        mCartList.clear()
                        mCartList.addAll(response.data!!)
                        // An open sheet gets the current limits and redraws. If the cart has just
                        // become empty, the sheet is closed.
                        if (mCartDialog != null && mCartDialog!!.isAdded) {
                            if (mCartDialog!!.isVisible) {
                                mCartDialog?.minMoney = minMoney
                                mCartDialog?.isOverDelivery = isOverDelivery
                                mCartDialog?.updateCartView()
                                if (mCartList.isEmpty()) {
                                    if (mCartDialog!!.isVisible) {
                                        mCartDialog?.dismiss()
                                    }
                                }

                            }

                        }
                        // The rows and the bar are updated whether or not the sheet is showing.
                        updateCartView()

                    }
                }
            }, object : Consumer<Throwable> {
                override fun accept(t: Throwable?) {
                    context?.showToast(t?.message)
                }
            })
    }

    /**
     * Scrolls to the top, empties the list and refreshes, so the first page of the new category
     * replaces the old rows instead of being appended to them.
     */
    fun changeCategoryId(categoryId: Long) {
        mCategoryId = categoryId
        requireView().findViewById<RecyclerView>(R.id.recycler_view).scrollTo(0, 0)
        mAdapter?.setNewData(null)
        refresh()
    }

    /**
     * Takes the categories and minimum from the host screen and jumps to the first category,
     * marking it selected; isOverDelivery is not changed here. With an empty list, the current
     * category and rows stay as they are.
     */
    fun onCategoryChanged(categorys: List<Category>, minMoney: Double) {
        this.categorys = categorys
        this.minMoney = minMoney
        mCartDialog?.minMoney = minMoney
        categoryAdapter?.setNewData(categorys)
        if (categorys.isNotEmpty()) {
            categorys[0].isSelect = true
            changeCategoryId(categorys[0].id ?: -1L)
        }
    }

    private fun updateCartView() {
        // Every row is first reset to 0, so a product removed from the cart no longer shows a
        // count. Rows are then matched to cart entries by product id; if two entries share a
        // product id, the last one wins.
        for (item in mAdapter.data) {
            item.quantity = 0
        }
        for (product in mAdapter.data) {
            for (cartProduct in mCartList) {
                if (product.id == cartProduct.productId) {
                    product.quantity = cartProduct.quantity
                }
            }
        }
        // Totals are built with the LxmcUtils multiply and add helpers. For example, 2 units at
        // 3.5 plus 1 unit at 4.0 give a total of 11.0 and a count of 3.
        var totalMoney = 0.0
        var num = 0L
        for (item in mCartList) {
            totalMoney =
                LxmcUtils.addDouble(LxmcUtils.mul(item.quantity.toDouble(), item.price), totalMoney)
            num += item.quantity
        }

        // Out of range takes priority over the minimum. With minMoney 20.0 and a total of 11.0,
        // the text shows the minimum and the missing 9.0. At or above the minimum, the text is
        // empty.
        requireView().findViewById<TextView>(R.id.tv_desc).text = when {
            isOverDelivery -> {
                "超出配送范围"
            }
            totalMoney < minMoney -> "满${minMoney}元起送，还差" + LxmcUtils.subDouble(
                minMoney,
                totalMoney
            )
            else -> ""
        }
        // Pay is active only when the total reaches minMoney and isOverDelivery is false.
        requireView().findViewById<TextView>(R.id.tv_pay).setActivated(totalMoney >= minMoney && !isOverDelivery)
        mAdapter.notifyDataSetChanged()
        // The count badge is hidden when the cart holds no units.
        requireView().findViewById<TextView>(R.id.tv_cart_num).visibility =
            if (num <= 0L) View.GONE else View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_cart_num).setText(num.toString())
        requireView().findViewById<TextView>(R.id.tv_price).setText("¥${totalMoney}")
        // Posts the new total under the event_shop_cart_changed key, so any observer of that key
        // receives the cart total after each update.
        val event = ShopCartEvent()
        event.money = totalMoney
        LiveEventBus.get().with("event_shop_cart_changed", ShopCartEvent::class.java)
            .post(event)
    }
}
