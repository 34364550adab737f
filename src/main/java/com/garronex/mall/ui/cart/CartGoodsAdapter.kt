/*
 * Fills each cart product row of a linear-layout list. The adapter's bindView wraps the row in a
 * new holder and takes the product at that position from dataList. The holder then writes the
 * image, name, price, quantity, check icon and attribute text into the row's views. It also
 * attaches listeners for the quantity buttons, delete, the check area and the attribute text,
 * handing them the product, the isCabinet flag or the shared callback.
 */
package com.garronex.mall.ui.cart

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garronex.mall.R
import com.garronex.mall.ui.main.cabinet.model.CartProduct
import com.garronex.mall.utils.ImageUtil
import com.garronex.mall.view.xlinearlayout.LinearLayoutBaseAdapter

class CartGoodsAdapter(
    context: Context,
    itemLayoutId: Int,
    dataList: java.util.ArrayList<CartProduct>,
    var isCabinet: Boolean,
    val mCallBack: CartAdapter.CartGoodsCallback
) :
    LinearLayoutBaseAdapter<CartProduct>(context, itemLayoutId, dataList) {


    override fun bindView(position: Int, convertView: View?, parent: ViewGroup?, newView: Boolean): View {
        // The row view must be non-null, or the !! throws. A new holder is built on every call, so
        // each bind looks up all child views again and replaces every listener.
        val holder = CartGoodsViewHodler(convertView!!)
        val product = dataList[position]
        // isCabinet is read at bind time, so changing it affects only rows bound afterwards.
        holder.bindView(product, isCabinet, context, mCallBack)
        return convertView
    }


    class CartGoodsViewHodler(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val ivCheck: ImageView = itemView.findViewById(R.id.iv_check)
        var ivGoods: ImageView = itemView.findViewById(R.id.iv_goods)
        var tvName: TextView = itemView.findViewById(R.id.tv_name)
        var tvAmount: TextView = itemView.findViewById(R.id.tv_amount)
        var tvNumber: TextView = itemView.findViewById(R.id.tv_number)
        var tvJian: TextView = itemView.findViewById(R.id.tv_jian)
        var tvJia: TextView = itemView.findViewById(R.id.tv_jia)
        var tvDel: TextView = itemView.findViewById(R.id.tv_del)
        var llCheck: LinearLayout = itemView.findViewById(R.id.ll_check)
        var tv_pre_product = itemView.findViewById<TextView>(R.id.tv_pre_product)
        var tvSku = itemView.findViewById<TextView>(R.id.tv_sku)

        fun bindView(data: CartProduct, cabinet: Boolean, context: Context, callback: CartAdapter.CartGoodsCallback) {
            ImageUtil.displayImage(ivGoods, data.productPic, R.mipmap.icon_lxmc_default)
            tvName.text = data.productName
            tvAmount.text = "¥${data.price}"
            tvNumber.text = "${data.quantity}"
            // Each listener is a new object holding this product, so a reused row never acts on
            // the product it showed before.
            tvJian.setOnClickListener(JianClickListener(data))
            tvJia.setOnClickListener(JiaClickListener(data, context))
            tvDel.setOnClickListener(DelClickListener(data))
            if (data.select) {
                ivCheck.setImageResource(R.mipmap.icon_cart_select)
            } else {
                ivCheck.setImageResource(R.mipmap.icon_cart_unselect)
            }
            // Only the value 1 shows the marker; any other value, including 0, removes it from the
            // layout.
            tv_pre_product.visibility = if (data.takeInCabinet == 1) View.VISIBLE else View.GONE
            llCheck.setOnClickListener(CheckClickListener(data, cabinet))
            // If all three attributes are empty or null, the text is hidden but keeps its space.
            // Otherwise nulls print as empty, so sp1 "Red", sp2 null and sp3 "L" give "Red  L"
            // with two spaces.
            if(TextUtils.isEmpty(data.sp1) && TextUtils.isEmpty(data.sp2) && TextUtils.isEmpty(data.sp3)){
                tvSku.visibility = View.INVISIBLE
            } else {
                tvSku.visibility = View.VISIBLE
                tvSku.text = "${data.sp1?:""} ${data.sp2?:""} ${data.sp3?:""}"
                tvSku.setOnClickListener(SkuClickListener(callback,data))
            }
        }
    }
}
