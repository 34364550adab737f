/*
 * Binds each follower notification to a row with an avatar, a name and a follow button. The
 * button's visibility, activated state and label are set again on every bind, from the signed-in
 * user and two follow flags. Taps on the button and on the whole row go to the adapter's
 * child-click listener.
 */
package com.garronex.mall.ui.mine.adapter

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garronex.mall.R
import com.garronex.mall.app.App
import com.garronex.mall.ui.mine.NoticeListModel
import com.garronex.mall.utils.ImageUtil

class FansNoticeListAdapter : BaseQuickAdapter<NoticeListModel, BaseViewHolder>(R.layout.item_fans_notice_list) {

    override fun convert(helper: BaseViewHolder?, item: NoticeListModel?) {
        item?.apply {
            ImageUtil.displayCircleImage(helper?.getView(R.id.iv_header), icon, R.mipmap.icon_lxmc_default)
            helper?.setText(R.id.tv_name, username)
            val tvFork = helper?.getView<TextView>(R.id.tv_fork)
            // No follow button on the signed-in user's own entry
            val user = App.appConfig.user
            // Both branches set visibility because recycled rows would otherwise keep the previous
            // item's state. The button is hidden only when a user object exists, its id equals
            // this item's id, and the app reports a login.
            if (user != null && user.id == item.id && App.appConfig.isLogin()) {
                tvFork?.visibility = View.GONE
            } else {
                tvFork?.visibility = View.VISIBLE
            }
            // Only isFocusHei leads to a followed label. With isFocusHei=1 and isFocusMe=1 the
            // button shows "互相关注" (mutual). With 1 and 0 it shows "已关注" (followed). With 0 and 1
            // it falls through to an activated "关注" (follow) button.
            if (isFocusHei == 1 && isFocusMe == 1) {
                tvFork?.isActivated = false
                tvFork?.text = "互相关注"
            } else if (isFocusHei == 1) {
                tvFork?.isActivated = false
                tvFork?.text = "已关注"
            } else {
                tvFork?.isActivated = true
                tvFork?.text = "关注"
            }
            helper?.addOnClickListener(R.id.tv_fork, R.id.item_view)
        }
    }
}
