package com.garronex.mall.ui.video.fragment

/**
 * Recommend tab page; lat and lng are passed unchanged to BaseVideoFragment.
 */
class VideoRecommendListFragment(lat: String, lng: String) : BaseVideoFragment(lat, lng) {


    override fun getType(): Int {
        return 0
    }

}
