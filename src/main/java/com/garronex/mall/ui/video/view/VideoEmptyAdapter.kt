/*
 * Binds each FansModel row of a recommended-member list, showing a round avatar with a default
 * image, the name, the distance, and a follow button whose label and activated state come from
 * isFocusHei and isFocusMe. Taps on the follow button and on the whole row are registered as child
 * clicks, so the owning view handles them through the adapter's item-child listener.
 */
package com.garronex.mall.ui.video.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garronex.mall.R
import com.garronex.mall.app.App
import com.garronex.mall.ui.fans.model.FansModel
import com.garronex.mall.utils.ImageUtil

class VideoEmptyAdapter :
    BaseQuickAdapter<FansModel, BaseViewHolder>(R.layout.item_video_recommend_member) {
    override fun convert(helper: BaseViewHolder?, item: FansModel?) {
        // A null item skips all binding, so none of the row's views are set.
        item?.apply {

            ImageUtil.displayCircleImage(
                helper?.getView<ImageView>(com.hj.lyy.R.id.iv_header),
                icon,
                R.mipmap.icon_lxmc_default
            )
            helper?.setText(com.hj.lyy.R.id.tv_name, username)
            val tvFork = helper?.getView<TextView>(com.hj.lyy.R.id.tv_fork)
            // The follow button is hidden for the logged-in user's own entry
            if (App.appConfig.user != null && App.appConfig.user!!.id == id && App.appConfig.isLogin) {
                tvFork?.visibility = View.GONE
            } else {
                tvFork?.visibility = View.VISIBLE
            }
            // Both flags 1 gives the mutual-follow label, only isFocusHei 1 gives the followed
            // label, and anything else (for example isFocusHei 0 with isFocusMe 1) shows the plain
            // follow label with activated set to true.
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
            // The distance value is inserted as it is, with no unit or formatting added here.
            helper?.setText(com.hj.lyy.R.id.tv_distance, "距离您$distance")
            helper?.addOnClickListener(com.hj.lyy.R.id.tv_fork, R.id.item_view)
        }
    }
}
