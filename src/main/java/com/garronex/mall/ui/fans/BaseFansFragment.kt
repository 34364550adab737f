/*
 * Loads a paged list of members linked to memberId from fansOrForksList, where getType() picks
 * which list, and hands each page to the base recycler fragment. On a refresh it also posts the
 * list total on a LiveEventBus key chosen by type, which FansActivity observes to update its tab
 * titles. Row clicks either toggle the follow flag through forkMember and redraw that row, or open
 * the member's home page route. Subclasses supply only getType.
 */
package com.garronex.mall.ui.fans

import com.alibaba.android.arouter.launcher.ARouter
import com.aliyun.svideo.common.utils.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garronex.mall.R
import com.garronex.mall.app.Constant
import com.garronex.mall.net.RetrofitManager
import com.garronex.mall.ui.base.BaseRecyclerFragment
import com.garronex.mall.ui.fans.model.FansModel
import com.garronex.mall.ui.fans.model.FansWrapperModel
import com.garronex.mall.ui.video.event.FansChangedEvent
import com.garronex.mall.utils.BaseSubscriber
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

abstract class BaseFansFragment(val memberId: Long) :
    BaseRecyclerFragment<FansModel>() {

    override fun isEnableLoadMore(): Boolean {
        return true
    }

    override fun isEnableRefresh(): Boolean {
        return true
    }

    override fun initData() {
        RetrofitManager.service.fansOrForksList(memberId, getType(), mCurrentPageNum)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                // Only code 200 with non-null data is treated as success; a null response or any
                // other code goes to onReqeustFail.
                if (it != null && it.code == 200 && it.data != null) {
                    // The count is posted only on refresh, so loading further pages does not post
                    // the total again.
                    if (isRefresh) {
                        val event = FansChangedEvent()
                        val key: String
                        // Type 0 fills forks and posts on event_fans_forks, and type 1 fills fans
                        // and posts on event_fans_fans; FansActivity listens on these two keys.
                        when (getType()) {
                            0 -> {
                                event.forks = it.data!!.total
                                key = "event_fans_forks"
                            }
                            1 -> {
                                event.fans = it.data!!.total
                                key = "event_fans_fans"
                            }
                            else -> {
                                key = ""
                            }
                        }
                        LiveEventBus.get().with(key, FansChangedEvent::class.java).post(event)
                    }
                    // The page is handed to the base class after the count event has been posted.
                    onRequestSuccess(it.data!!.list)
                } else {
                    onReqeustFail()
                }
            }, Consumer<Throwable> {
                // A network error is handled the same way as a failed response code.
                onReqeustFail()
            })
    }

    override fun initView() {
        super.initView()
        mAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                // FansAdapter registers tv_fork and item_view as child click targets, so these are
                // the two branches that can fire.
                com.hj.lyy.R.id.tv_fork -> {
                    // The request sends the member id and the row's current isFocusHei, which is 0
                    // when the item is missing.
                    addRequest(
                        RetrofitManager.service.forkMember(
                            mAdapter.data[position].id,
                            mAdapter.getItem(position)?.isFocusHei ?: 0
                        ),
                        Constant.LOADING_TYPE_DIALOG
                    ).subscribe(object : BaseSubscriber<Int>() {
                        // The flag is flipped locally instead of reloading the list: 1 becomes 0
                        // and any other value becomes 1. Only this row is then rebound, so its
                        // button label is redrawn.
                        override fun onNext(t: Int) {
                            mAdapter.data[position].isFocusHei =
                                if (mAdapter.getItem(position)?.isFocusHei == 1) 0 else 1
                            mAdapter.notifyItemChanged(position)
                        }

                        override fun onError(e: Throwable) {
                            // The error message is shown, or the fallback text when the message is
                            // null or empty.
                            ToastUtils.show(
                                context,
                                if (e.message.isNullOrEmpty()) "失败" else e.message
                            )
                        }
                    })
                }
                R.id.item_view -> {
                    // Opens the home page route with the clicked member's id as memberId.
                    ARouter.getInstance().build("/app/home_page")
                        .withLong("memberId", mAdapter.data[position].id)
                        .navigation()
                }
            }
        }
    }

    override fun getAdapter(): BaseQuickAdapter<FansModel, BaseViewHolder> {
        return FansAdapter()
    }

    override fun loadMore() {
        // Load more reuses the same request, which asks for page mCurrentPageNum.
        initData()
    }

    // 0: followed members, 1: fans
    abstract fun getType(): Int
}
