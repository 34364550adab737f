/*
 * Shows a searchable, paged list of shops, with a header row of three sort options that set the
 * order sent to the server. An editor action in the search box or a tap on a sort option calls
 * doSubmit, which restarts paging from the first page and empties the list before calling search.
 * loadMore calls search directly with the current page number. search sends the location,
 * sortType, page and query text off the main thread, then passes the result or the failure back to
 * the base class on the main thread. sortType is the state shared by search and updateSortView.
 */
package com.garronex.mall.ui.lifecycle

import android.app.Instrumentation
import android.graphics.Color
import android.view.KeyEvent
import android.view.LayoutInflater
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.garronex.mall.R
import com.garronex.mall.app.App
import com.garronex.mall.data.DataResponse
import com.garronex.mall.net.RetrofitManager
import com.garronex.mall.ui.base.BaseRecyclerActivity
import com.garronex.mall.ui.lifecycle.adapter.ShopAdapter
import com.garronex.mall.ui.lifecycle.model.ShopModel
import com.garronex.mall.utils.LxmcUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_shop_search.*

@Route(path = "/app/activity_shop_search")
class LifeCyclerShopSearchActivity : BaseRecyclerActivity<ShopModel>() {
    // 0 highlights the tv_zonghe label, 1 the sales label and 2 the distance label; search sends
    // the value to the server unchanged.
    var sortType = 0
    // Assigned in initView, so updateSortView must not run before initView.
    private lateinit var tvZonghe: TextView
    private lateinit var tvDistance: TextView
    private lateinit var tvSales: TextView
    override fun getLayoutId(): Int {
        return R.layout.activity_shop_search
    }

    override fun isEnableRefresh(): Boolean {
        return true
    }

    override fun isEnableLoadMore(): Boolean {
        return true
    }

    override fun initData() {
        // No search starts here; the first request comes from an editor action or a sort tap.
        onReqeustFail()
    }

    override fun getAdapter(): BaseQuickAdapter<ShopModel, BaseViewHolder> {
        return ShopAdapter()
    }

    override fun initView() {
        super.initView()
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarDarkFont(true, 0.2f)
            .statusBarColor(R.color.color_ffffff)
            .navigationBarColorInt(Color.WHITE)
            .init()
        // Every editor action triggers a new search, whatever its actionId, and returning true
        // consumes it.
        et_search.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                doSubmit()
                return true
            }

        })
        // onBackPressed runs on the main thread whether the stream completes normally or errors.
        cancel.setOnClickListener {
            Observable.just(0)
                .doOnSubscribe {
                    // Simulate a hardware back key press off the main thread
                    val instrumentation = Instrumentation()
                    instrumentation.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onBackPressed()
                }, {
                    onBackPressed()
                })

        }
        // Inflated with no parent and then added as an adapter header, so the sort row scrolls
        // with the list.
        val headerView = LayoutInflater.from(App.context)
            .inflate(R.layout.view_shop_list_header, null, false)
        // These ids come from com.hj.lyy.R, not this app's R.
        tvZonghe = headerView.findViewById(com.hj.lyy.R.id.tv_zonghe)
        tvZonghe.setOnClickListener {
            // sortType must be set before doSubmit(), because search() reads it as the request's
            // sort parameter; doSubmit starts the list over from the first page.
            sortType = 0
            updateSortView()
            doSubmit()
        }
        tvDistance = headerView.findViewById(com.hj.lyy.R.id.tv_distance)
        tvDistance.setOnClickListener {
            sortType = 2
            updateSortView()
            doSubmit()
        }
        tvSales = headerView.findViewById(com.hj.lyy.R.id.tv_sales)
        tvSales.setOnClickListener {
            sortType = 1
            updateSortView()
            doSubmit()
        }
        // Added only after all three sort views are found and wired.
        mAdapter.addHeaderView(headerView)
    }

    override fun loadMore() {
        // The page number is not reset here, so the next page uses mCurrentPageNum as the base
        // class left it.
        search()
    }

    // Exactly one label gets color_f7b62e and the other two get color_2b2b2b; a sortType outside 0
    // to 2 leaves the colors unchanged.
    private fun updateSortView() {
        when (sortType) {
            0 -> {
                tvZonghe.setTextColor(ContextCompat.getColor(App.context!!, R.color.color_f7b62e))
                tvSales.setTextColor(ContextCompat.getColor(App.context!!, R.color.color_2b2b2b))
                tvDistance.setTextColor(ContextCompat.getColor(App.context!!, R.color.color_2b2b2b))
            }
            1 -> {
                tvZonghe.setTextColor(ContextCompat.getColor(App.context!!, R.color.color_2b2b2b))
                tvSales.setTextColor(ContextCompat.getColor(App.context!!, R.color.color_f7b62e))
                tvDistance.setTextColor(ContextCompat.getColor(App.context!!, R.color.color_2b2b2b))
            }
            2 -> {
                tvZonghe.setTextColor(ContextCompat.getColor(App.context!!, R.color.color_2b2b2b))
                tvSales.setTextColor(ContextCompat.getColor(App.context!!, R.color.color_2b2b2b))
                tvDistance.setTextColor(ContextCompat.getColor(App.context!!, R.color.color_f7b62e))
            }
        }
    }

    fun doSubmit() {
        // The page and flags must be reset before search reads mCurrentPageNum. For example,
        // switching sort while on page 3 restarts at firstPageNum instead of asking for page 3 in
        // the new order.
        mCurrentPageNum = firstPageNum
        isRefresh = true
        isLoadMore = false
        // Clearing and notifying removes the old rows at once, before the new results arrive.
        mAdapter.data.clear()
        mAdapter.notifyDataSetChanged()
        search()
    }

    fun search() {
        // The query text is read at call time, so a later page uses whatever is in the box now,
        // even if it was edited after the last submit.
        RetrofitManager.service.shopBaseSearch(
            LxmcUtils.getVideoLat(),
            LxmcUtils.getVideoLng(),
            sortType,
            mCurrentPageNum,
            et_search.text.toString()
        )
            .subscribeOn(
                Schedulers.io()
            )
            .observeOn(
                AndroidSchedulers.mainThread()
            )
            .subscribe(object : Consumer<DataResponse<List<ShopModel>>> {
                override fun accept(response: DataResponse<List<ShopModel>>?) {
                    // An empty list with code 200 still counts as success; a null body, a null
                    // data field or any other code goes to the failure path.
                    if (response != null && response.code == 200 && response.data != null) {
                        onRequestSuccess(response.data!!)
                    } else {
                        onReqeustFail()
                    }
                }

            }, {
                // Network and parsing errors take the same failure path as a bad response code.
                onReqeustFail()
            })

    }
}
