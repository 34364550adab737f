/*
 * Fan-notice screen on BaseNoticeListActivity, using notice type 1 and FansNoticeListAdapter. It
 * adds a follow toggle: tapping tv_fork in a row sends forkMember with that item's id and its
 * current isFocusHei. On success the flag is flipped locally and only that row is redrawn. On
 * failure a toast shows the error message.
 */
package com.garronex.mall.ui.mine

import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.aliyun.svideo.common.utils.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hj.lyy.R
import com.garronex.mall.app.Constant
import com.garronex.mall.net.RetrofitManager
import com.garronex.mall.ui.mine.adapter.FansNoticeListAdapter
import com.garronex.mall.utils.BaseSubscriber

/**
 * 粉丝
 */
@Route(path = "/app/notice_fans")
class FansNoticeListActivity : BaseNoticeListActivity() {
    override fun myTitle(): String {
        return "粉丝通知"
    }

    override fun getType(): Int {
        return 1
    }

    override fun getAdapter(): BaseQuickAdapter<NoticeListModel, BaseViewHolder> {
        return FansNoticeListAdapter()
    }

    override fun initView() {
        super.initView()
        // The click listener is attached after super.initView(), which sets up the base screen.
        mAdapter.setOnItemChildClickListener { _, view: View, position: Int ->
            if (view.id == R.id.tv_fork) {
                // A null item or a null isFocusHei is sent as 0. The request goes through
                // addRequest with the dialog loading type.
                addRequest(
                    RetrofitManager.getService()
                        .forkMember(mAdapter.data[position].id, mAdapter.getItem(position)?.isFocusHei ?: 0), Constant.LOADING_TYPE_DIALOG
                )
                    .subscribe(object : BaseSubscriber<Int>() {
                        // The returned Int is ignored. The flag is toggled on the client side: 1
                        // becomes 0 and any other value becomes 1, so 0 becomes 1 and 2 also
                        // becomes 1.
                        override fun onNext(t: Int) {
                            val item = mAdapter.data[position]
                            item.isFocusHei = if (item.isFocusHei == 1) 0 else 1
                            mAdapter.notifyItemChanged(position)
                        }

                        // A null or empty error message falls back to the fixed text.
                        override fun onError(e: Throwable) {
                            ToastUtils.show(
                                this@FansNoticeListActivity,
                                e.message?.takeIf { it.isNotEmpty() } ?: "失败"
                            )
                        }
                    })
            }
        }
    }
}
