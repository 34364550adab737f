/*
 * Binds each ordered product inside the summary row's XLinearLayout with its image, name,
 * formatted price and quantity. bindView takes the view that LinearLayoutBaseAdapter provides,
 * wraps it in a holder that looks up the four child views, and fills them from the item at that
 * position.
 */
package com.garronex.mall.ui.leader.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garronex.mall.R
import com.garronex.mall.ui.leader.model.Item
import com.garronex.mall.utils.ImageUtil
import com.garronex.mall.utils.LxmcUtils
import com.garronex.mall.view.xlinearlayout.LinearLayoutBaseAdapter

class MySummaryProductAdapter(context: Context, itemLayoutId: Int, dataList: ArrayList<Item>):
    LinearLayoutBaseAdapter<Item>(context, itemLayoutId, dataList) {
    /**
     * A fresh holder is built around convertView on every call, so the findViewById lookups repeat
     * each bind; convertView must be non-null here.
     */
    override fun bindView(position: Int, convertView: View?, parent: ViewGroup?, newView: Boolean): View {
        val holder = SumamryProductViewHolder(convertView!!)
        // dataList is the list handed to the constructor, indexed by the position the base adapter
        // passes in.
        val data = dataList[position]
        holder.bindView(data)
        return convertView
    }

    /**
     * Extends RecyclerView.ViewHolder only to hold itemView; here it is built directly by
     * bindView, not by a RecyclerView.
     */
    class SumamryProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val iv_goods: ImageView
        private val tv_name: TextView
        private val tv_price: TextView
        private val tv_num: TextView

        /**
         * The views are resolved once per holder instance, so each id must exist in the
         * item_summary_product layout.
         */
        init {
            iv_goods = itemView.findViewById(R.id.iv_goods)
            tv_name = itemView.findViewById(R.id.tv_name)
            tv_price = itemView.findViewById(R.id.tv_price)
            tv_num = itemView.findViewById(R.id.tv_num)
        }

        /**
         * Lint is silenced because the text is built by string concatenation rather than from
         * resources.
         */
        @SuppressLint("SetTextI18n")
        fun bindView(data: Item) {
            ImageUtil.displayImage(iv_goods, data.productPic, R.mipmap.icon_lxmc_default)
            tv_name.text = data.productName
            tv_price.text = "¥${LxmcUtils.formatYuanThousands(data.productPrice.toString(), true)}"
            // Quantity is prefixed with "x", so 3 shows as "x3".
            tv_num.text = "x${data.productQuantity}"
        }
    }
}
