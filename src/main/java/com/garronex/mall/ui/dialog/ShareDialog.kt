/*
 * Shows a ready-made card: every value comes in through the constructor, including the code bitmap
 * made by the caller. onViewCreated fills the views once, and only the cancel text closes the
 * dialog from inside.
 */
package com.garronex.mall.ui.dialog

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.garronex.mall.R
import com.garronex.mall.utils.ImageUtil

/**
 * The share card of a product: its picture, name, price and the mini-program code (of page, for product id)
 * to scan.
 */
class ShareDialog(
    val name: String?,
    val pic: String?,
    val price: String,
    val bitmap: Bitmap,
    val page: String,
    val id: String,
    val sharepublishId: String
) : BaseLxmcDialog() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_share, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The picture is loaded by ImageUtil from pic; a null pic is passed on as is.
        ImageUtil.displayImage(view.findViewById<ImageView>(R.id.iv_pic), pic)
        view.findViewById<TextView>(R.id.tv_name).text = name
        view.findViewById<TextView>(R.id.tv_price).text = price
        // The bitmap is shown as given, with no scaling or caching here.
        view.findViewById<ImageView>(R.id.iv_code).setImageBitmap(bitmap)
        // Cancel only closes the card; no result goes back to the caller.
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
    }
}
