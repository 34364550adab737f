/*
 * Renders the details tab of a shop page from a ShopViewModel handed in through setData, which
 * ShopActivity calls once the shop record arrives. setData looks up every view with requireView,
 * so it must run only after the fragment's view exists, since requireView throws
 * IllegalStateException before that. An empty description or picture list hides its view instead
 * of leaving blank space.
 */
package com.garronex.mall.ui.lifecycle

import android.net.Uri
import android.os.Bundle
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.garronex.mall.R
import com.garronex.mall.ui.base.BaseFragment
import com.garronex.mall.ui.farm.adapter.FarmPicAdapter
import com.garronex.mall.ui.lifecycle.model.ShopViewModel
import com.garronex.mall.view.mine.NoScrollGridView

class ShopInfoFragment : BaseFragment() {
    override fun getLayoutId(): Int = R.layout.fragment_shop_info
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    fun setData(data: ShopViewModel) {
        requireView().findViewById<TextView>(R.id.tv_shop_desc).text =
            if (TextUtils.isEmpty(data.description)) "" else data.description
        requireView().findViewById<TextView>(R.id.tv_shop_desc).visibility =
            if (TextUtils.isEmpty(data.description)) View.GONE else View.VISIBLE
        // Pictures arrive as one comma-separated string and empty pieces are dropped, so
        // "a.jpg,,b.jpg" gives two pictures, while ",," gives an empty list that hides the grid
        // below.
        val albumPics = if (TextUtils.isEmpty(data.albumPics)) {
            null
        } else {
            data.albumPics!!.split(",").filter { !TextUtils.isEmpty(it) }.toList()
        }
        if (albumPics != null && albumPics.isNotEmpty()) {
            requireView().findViewById<NoScrollGridView>(R.id.nsg_shop_pic)?.visibility =
                View.VISIBLE
            val adapter = FarmPicAdapter(
                context, (if (TextUtils.isEmpty(data.albumPics)) {
                    null
                } else {
                    data.albumPics!!.split(",").filter { !TextUtils.isEmpty(it) }.toList()
                })!!, R.layout.item_farm_pic
            )
            requireView().findViewById<NoScrollGridView>(R.id.nsg_shop_pic)?.setAdapter(adapter)
            adapter.notifyDataSetChanged()
        } else {
            requireView().findViewById<NoScrollGridView>(R.id.nsg_shop_pic)?.visibility = View.GONE
        }
        requireView().findViewById<TextView>(R.id.tv_shop_addr).text = data.address
        requireView().findViewById<TextView>(R.id.tv_shop_name).text = data.name
        requireView().findViewById<TextView>(R.id.tv_shop_ps).text =
            if (data.expressType == 2) "商家自送" else ""
        // A missing end shows as empty text, so a start of 09:00 with no end time reads "09:00-".
        requireView().findViewById<TextView>(R.id.tv_shop_pstime).text =
            (data.startTime ?: "") + "-" + (data.endTime ?: "")
        requireView().findViewById<TextView>(R.id.tv_shop_phone).text = "联系商家"
        requireView().findViewById<TextView>(R.id.tv_shop_phone).setOnClickListener {
            // Without a phone number the tap does nothing; otherwise ACTION_DIAL opens the dialer
            // with the number filled in and places no call itself.
            if (TextUtils.isEmpty(data.phone)) {
                return@setOnClickListener
            }
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data.phone))
            startActivity(intent)
        }
    }

}
