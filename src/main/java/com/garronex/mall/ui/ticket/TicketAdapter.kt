/*
 * Binds ticket models to list rows and styles each row by its ticket's state. Unused tickets
 * (status 0) get row and button colors that cycle through three pairs by row position, and they
 * cannot be swiped. Any other status is greyed out, labelled as used and made swipeable. Button
 * and delete taps are passed on through the adapter's child-click callback.
 */
package com.garronex.mall.ui.ticket

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mcxtzhang.swipemenulib.SwipeMenuLayout
import com.garronex.mall.R
import com.garronex.mall.utils.ImageUtil

class TicketAdapter(val status: Int,val context: Context) : BaseQuickAdapter<TicketModel, BaseViewHolder>(R.layout.item_ticket) {

    override fun convert(helper: BaseViewHolder?, item: TicketModel?) {

        // A null item leaves a recycled row showing whatever it was last bound to.
        if (item != null){
            ImageUtil.displayCircleImage(helper?.getView<ImageView>(com.hj.lyy.R.id.iv_logo),item.farmLogo,R.mipmap.icon_lxmc_default)
            helper?.setText(com.hj.lyy.R.id.tv_name,item.name)

            val swipeMenuLayout = helper?.getView<SwipeMenuLayout>(R.id.swipe_menu_layout)

            val bg = ContextCompat.getDrawable(context, R.drawable.bg_ticket)
            // each item gets its own copy so the color set below stays per row
            val drawable = bg?.mutate() as? GradientDrawable

            val tvButton = helper?.getView<TextView>(com.hj.lyy.R.id.tv_button)
            //未使用
            if (item.status == 0){
                // A null holder falls back to position 0 and so to the else color.
                drawable?.setColor(ContextCompat.getColor(mContext,getPositionColor(helper?.layoutPosition ?: 0)))
                swipeMenuLayout?.setLeftSwipe(false)
                swipeMenuLayout?.setSwipeEnable(false)
                tvButton?.text = "使用"
                tvButton?.setBackgroundColor(ContextCompat.getColor(mContext,getPostionButtonColor(helper?.layoutPosition ?: 0)))
            }else{
                //已使用
                drawable?.setColor(ContextCompat.getColor(mContext, R.color.color_7c7c7c))
                swipeMenuLayout?.setLeftSwipe(true)
                swipeMenuLayout?.setSwipeEnable(true)
                tvButton?.text = "已使用"
                tvButton?.setBackgroundColor(ContextCompat.getColor(mContext,R.color.color_7c7c7c))
            }
            helper?.getView<LinearLayout>(R.id.ll_ticket)?.background = drawable

            helper?.setText(R.id.tv_ticket_name,item.name)

            // Both ids must be registered here for an OnItemChildClickListener to receive their
            // taps along with this row's position.
            helper?.addOnClickListener(com.hj.lyy.R.id.tv_button,R.id.tv_del)

        }
    }


    /**
     * Picks a row background by position mod 3: position 4 gives 1 and color_53b8fd, and position
     * 3 gives 0 and the else color. A position of -1 gives -1 and also lands in else.
     */
    private fun getPositionColor(position: Int):Int{
        val mod = position % 3
        return when(mod){
            1 ->{
                R.color.color_53b8fd
            }
            2 ->{
                R.color.color_d42f58
            }
            else ->{
                R.color.color_ff9e30}
        }
    }

    /**
     * Mirrors getPositionColor's cycle so a row's button color always pairs with its background.
     */
    private fun getPostionButtonColor(position: Int):Int{
        val mod = position % 3
        return when(mod){
            1 ->{
                R.color.color_25d6ff
            }
            2 ->{
                R.color.color_ea6b6b
            }
            else ->{
                R.color.color_ffc96b
            }
        }
    }
}
