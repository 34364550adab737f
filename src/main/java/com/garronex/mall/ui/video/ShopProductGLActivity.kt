/*
 * Lists the member's own products page by page and hands the one the user picks back to the screen
 * that opened this one. The list machinery comes from BaseRecyclerActivity. Both the first load
 * and loadMore send the same vodMemberMyProductList request with mCurrentPageNum. They pass the
 * results to onRequestSuccess, or on error to onReqeustFail. Tapping a row's tv_gl view puts that
 * product under "product" in the result Intent, sets RESULT_OK and closes the screen.
 */
package com.garronex.mall.ui.video

import android.content.Intent
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garronex.mall.R
import com.garronex.mall.net.RetrofitManager
import com.garronex.mall.ui.base.BaseRecyclerActivity
import com.garronex.mall.ui.main.model.HomeFindProduct
import com.garronex.mall.ui.video.adapter.ShopGLProductAdapter
import com.garronex.mall.utils.BaseSubscriber
import com.garronex.mall.view.LxmcToolbar
import java.io.Serializable

/**
 * 类描述：选择关联商品
 */
@Route(path = "/app/activity_shop_product_gl")
class ShopProductGLActivity : BaseRecyclerActivity<HomeFindProduct>() {
    override fun getAdapter(): BaseQuickAdapter<HomeFindProduct, BaseViewHolder> {
        return ShopGLProductAdapter()
    }

    override fun initTitle() {
        val titleBar = findViewById<LxmcToolbar>(R.id.titleBar)
        initTitleBar(titleBar, "")
    }

    override fun initView() {
        super.initView()

        // ShopGLProductAdapter registers tv_gl as a child click target, so only that view reaches
        // this listener.
        mAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener{
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                if(view.id == R.id.tv_gl){
                    val intent = Intent()
                    // The item is cast to Serializable so it can travel as an Intent extra. The
                    // cast fails at runtime for an item that is not Serializable.
                    intent.putExtra("product", mAdapter.getItem(position) as Serializable)
                    setResult(RESULT_OK, intent)
                    finish()
                }
            }

        })
    }


    override fun initData() {
        addRequest(RetrofitManager.getService().vodMemberMyProductList("", mCurrentPageNum)).subscribe(object : BaseSubscriber<List<HomeFindProduct>>(){
            override fun onNext(t: List<HomeFindProduct>) {
                onRequestSuccess(t)
            }

            override fun onError(e: Throwable) {
                onReqeustFail()
            }

        })
    }

    /**
     * Paging reuses initData, so the page fetched is whatever mCurrentPageNum holds when this is
     * called.
     */
    override fun loadMore() {
        initData()
    }

    override fun isEnableLoadMore(): Boolean {
        return true
    }

    override fun isEnableRefresh(): Boolean {
        return true
    }

}
