/*
 * Loads one member's videos, 18 per page, for the page in mCurrentPageNum and passes them to the
 * inherited onRequestSuccess, or calls onReqeustFail on error. A tap on a tile opens the video
 * screen through ARouter, passing the member id, the tapped position, the current page and the
 * loaded list. updateMemberId lets a parent switch members after creation: the new id goes into
 * the arguments, and the list is then emptied or refreshed. Load-more is on and refresh is off.
 */
package com.garronex.mall.ui.video.fragment

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garronex.mall.R
import com.garronex.mall.net.RetrofitManager
import com.garronex.mall.ui.base.BaseRecyclerFragment
import com.garronex.mall.ui.video.adapter.HomePageVideoAdapter
import com.garronex.mall.ui.video.model.VideoListResponse
import com.garronex.mall.utils.BaseSubscriber
import com.garronex.mall.view.itemdecoration.HomePageVideo3tItemDecoration

/**
 * Three-column grid of one member's videos, where a memberId of -1 means there is no member. The member id is
 * kept in the arguments, so the system can re-create the fragment.
 */
class HomePageVideoThumFragment(): BaseRecyclerFragment<VideoListResponse.ListBean>() {
    constructor(memberId: Long) : this() {
        arguments = Bundle().apply { putLong("memberId", memberId) }
    }

    /**
     * The setter writes into the existing arguments bundle, so requireArguments throws if none was
     * set; the changed id is still there when the fragment is re-created.
     */
    var memberId: Long
        get() = requireArguments().getLong("memberId")
        set(value) = requireArguments().putLong("memberId", value)

    override fun getAdapter(): BaseQuickAdapter<VideoListResponse.ListBean, BaseViewHolder> = HomePageVideoAdapter()

    override fun loadMore() {
        initData()
    }

    override fun initData() {
        // No member: show an empty list without requesting
        if (memberId == -1L) {
            onRequestSuccess(ArrayList<VideoListResponse.ListBean>())
            return
        }
        // A page size of 18 fills six full rows of the three-column grid.
        addRequest(
            RetrofitManager.service.homePageVideoList(memberId,mCurrentPageNum,18), 0
        ).subscribe(object :BaseSubscriber<VideoListResponse>(){
            override fun onNext(t: VideoListResponse) {
                onRequestSuccess(t.list)
            }
            override fun onError(e: Throwable) {
                onReqeustFail()
            }
        })
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager? {
        return GridLayoutManager(context, 3)
    }

    override fun initView() {
        super.initView()
        requireView().findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(
            HomePageVideo3tItemDecoration()
        )
        // The cast is needed because withParcelableArrayList takes an ArrayList, and it throws
        // ClassCastException if the adapter holds another List type.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            var list = mAdapter.data as ArrayList<VideoListResponse.ListBean>
            // position counts across all loaded pages, for example 20 for the third tile of page
            // two, while pageNum is mCurrentPageNum at tap time.
            ARouter.getInstance().build("/app/video_activity")
                .withLong("memberId", memberId)
                .withInt("key_position", position)
                .withInt("pageNum", mCurrentPageNum)
                .withParcelableArrayList("list", list)
                .navigation()

        }
    }
    override fun isEnableLoadMore(): Boolean = true
    override fun isEnableRefresh(): Boolean = false

    /**
     * The id is stored before the adapter check, so a later initData uses it even if the list does
     * not exist yet. Once it exists, -1 clears the list locally without a request, and any other
     * id calls refresh.
     */
    fun updateMemberId(memberId: Long) {
        this.memberId = memberId
        if (!adapterIsInitialized()) return
        if (this.memberId == -1L) {
            mAdapter.data.clear()
            mAdapter.notifyDataSetChanged()
        } else {
            refresh()
        }
    }

}
