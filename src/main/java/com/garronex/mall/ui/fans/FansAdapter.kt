/*
 * Binds each member row: avatar, name, and a follow button whose label and activated state come
 * from the two follow flags. The button is hidden on the logged-in user's own row. The button and
 * the whole row are registered as child click targets, which BaseFansFragment handles.
 */
package com.garronex.mall.ui.fans

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garronex.mall.R
import com.garronex.mall.app.App
import com.garronex.mall.ui.fans.model.FansModel
import com.garronex.mall.utils.ImageUtil

class FansAdapter : BaseQuickAdapter<FansModel, BaseViewHolder>(R.layout.item_fans) {

    override fun convert(helper: BaseViewHolder?, item: FansModel?) {
        item?.let {
            ImageUtil.displayCircleImage(
                helper?.getView<ImageView>(com.hj.lyy.R.id.iv_header),
                it.icon,
                R.mipmap.icon_lxmc_default
            )
            helper?.setText(com.hj.lyy.R.id.tv_name, it.username)
            val tvFork = helper?.getView<TextView>(com.hj.lyy.R.id.tv_fork)
            // The button is hidden only when someone is logged in and the ids match. Otherwise it
            // is set back to visible, so a reused view does not keep GONE from another row.
            if (App.appConfig.user != null && App.appConfig.user!!.id == it.id && App.appConfig.isLogin) {
                tvFork?.visibility = View.GONE
            } else {
                tvFork?.visibility = View.VISIBLE
            }
            // Both flags at 1 show mutual follow, isFocusHei 1 alone shows followed, and any other
            // case shows the activated follow prompt.
            if (it.isFocusHei == 1 && it.isFocusMe == 1) {
                tvFork?.isActivated = false
                tvFork?.text = "互相关注"
            } else {
                if (it.isFocusHei == 1) {
                    tvFork?.isActivated = false
                    tvFork?.text = "已关注"
                } else {
                    tvFork?.isActivated = true
                    tvFork?.text = "关注"
                }
            }
            helper?.addOnClickListener(com.hj.lyy.R.id.tv_fork, R.id.item_view)
        }
    }
}
