/*
 * Shows the picture URLs from the intent in a ViewPager. Its adapter creates an ImageView for each
 * page as the pager asks for it and removes that view when the pager destroys the page.
 */
package com.garronex.mall.ui.product

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.garronex.mall.R
import com.garronex.mall.app.Constant
import com.garronex.mall.ui.base.BaseLxmcActivity
import com.garronex.mall.utils.ImageUtil

/**
 * The screen of /app/zoom_img: the pictures of key_imgs, one per page, opened at key_position.
 */
@Route(path = "/app/zoom_img")
class ZoomImageActivity : BaseLxmcActivity() {
    private var images: List<String> = emptyList()

    override fun initIntent(): Boolean {
        // A missing extra gives an empty list, and the screen still opens with an empty pager.
        images = intent.getStringArrayListExtra(Constant.KEY_IMGS) ?: emptyList()
        return true
    }

    override fun getLayoutId(): Int = R.layout.activity_zoom_image

    override fun initView() {
        initTitleBar(findViewById(R.id.titleBar), "查看图片")
    }

    override fun initData() {
        val pager = findViewById<ViewPager>(R.id.view_pager)
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = images.size

            // Each page's key object is its own ImageView, so a view matches only the item
            // instantiateItem returned for it.
            override fun isViewFromObject(view: View, item: Any) = view === item

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val image = ImageView(this@ZoomImageActivity)
                ImageUtil.displayImage(image, images[position])
                container.addView(image)
                return image
            }

            override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
                container.removeView(item as View)
            }
        }
        // Set after the adapter so the pager has pages to move to; ViewPager clamps an index past
        // the end, so position 5 with three pictures opens the last one.
        pager.currentItem = intent.getIntExtra(Constant.KEY_POSITION, 0)
    }
}
