/*
 * Builds a horizontal row of images from a list of URLs, all of equal width and 100 dp tall. Each
 * tap calls the stored ActiveClickListener with that image's index. setImages clears the images of
 * an earlier call first. The listener is read at tap time, so it may be set before or after
 * setImages.
 */
package com.garronex.mall.ui.main.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import com.garronex.mall.utils.DeviceUtil
import com.garronex.mall.utils.ImageUtil

/**
 * A row of ad pictures of equal width; a tap reports the picture's index.
 */
class ActiveImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    interface ActiveClickListener {
        fun clickListener(position: Int)
    }

    private var mCallBack: ActiveClickListener? = null

    fun setImages(urls: List<String>) {
        removeAllViews()
        urls.forEachIndexed { index, url ->
            val image = ImageView(context)
            image.scaleType = ImageView.ScaleType.CENTER_CROP
            image.setOnClickListener { mCallBack?.clickListener(index) }
            // A width of 0 with weight 1 splits the row evenly: three URLs each take a third of
            // it.
            addView(image, LayoutParams(0, DeviceUtil.dip2px(context, 100f), 1f))
            ImageUtil.displayImage(image, url)
        }
    }

    /**
     * Overloads View.setOnClickListener with a different parameter type, so a plain
     * View.OnClickListener still goes to the view itself.
     */
    fun setOnClickListener(callBack: ActiveClickListener) {
        mCallBack = callBack
    }
}
