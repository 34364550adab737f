/*
 * A row of four tappable image slots. The constructor inflates view_active_image_4, keeps its four
 * ImageViews, and makes each slot report its index (0 to 3) to mCallBack when tapped. setData
 * loads URLs into the slots in list order as rounded bitmaps through Glide. Each click lambda
 * reads mCallBack when the tap happens, so the callback can be set before or after setData.
 */
package com.garronex.mall.ui.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.garronex.mall.R
import com.garronex.mall.net.GlideApp
import com.garronex.mall.utils.glide.GlideRoundTransform

class ActiveFourImageView : LinearLayout {
    lateinit var image_1: ImageView
    lateinit var image_2: ImageView
    lateinit var image_3: ImageView
    lateinit var image_4: ImageView
    /**
     * Stays null until setOnClickListener runs, and a tap on any slot does nothing while it is
     * null.
     */
    var mCallBack: ActiveImageView.ActiveClickListener? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context, attrs, defStyleAttr
    ) {
        // The layout is inflated with attachToRoot false and then added with addView, so its root
        // becomes a child of this LinearLayout.
        val view =
            LayoutInflater.from(context).inflate(R.layout.view_active_image_4, this, false)
        image_1 = view.findViewById(R.id.image_1)
        image_2 = view.findViewById(R.id.image_2)
        image_3 = view.findViewById(R.id.image_3)
        image_4 = view.findViewById(R.id.image_4)
        image_1.setOnClickListener { mCallBack?.clickListener(0) }
        image_2.setOnClickListener { mCallBack?.clickListener(1) }
        image_3.setOnClickListener { mCallBack?.clickListener(2) }
        image_4.setOnClickListener { mCallBack?.clickListener(3) }
        addView(view)
    }


    /**
     * DiskCacheStrategy.ALL stores both the source image and the rounded result on disk, and
     * GlideRoundTransform gets 3 as its argument.
     */
    private fun loadPic(
        context: Context,
        image: ImageView,
        url: String
    ) {
        GlideApp.with(context)
            .asBitmap()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .transform(GlideRoundTransform(context, 3))
            .load(url)
            .into(image)
    }

    /**
     * Only indexes 0 to 3 match a branch, so a five-URL list ignores the fifth URL. A two-URL list
     * leaves image_3 and image_4 with whatever they showed before, and an empty list loads
     * nothing.
     */
    fun setData(imgs: List<String>) {
        for (i in 0 until imgs.size) {
            when (i) {
                0 -> loadPic(context, image_1, imgs[0])
                1 -> loadPic(context, image_2, imgs[1])
                2 -> loadPic(context, image_3, imgs[2])
                3 -> loadPic(context, image_4, imgs[3])
            }
        }
    }

    /**
     * This overload takes an ActiveImageView.ActiveClickListener, so it stores the per-slot
     * callback instead of setting a listener on the whole layout.
     */
    fun setOnClickListener(callBack: ActiveImageView.ActiveClickListener) {
        mCallBack = callBack
    }
}
