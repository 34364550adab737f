package com.garronex.mall.ui.video.fragment

/**
 * Recommend tab page; lat and lng are passed unchanged to BaseVideoFragment. The system re-creates it with no
 * arguments to its constructor.
 */
class VideoRecommendListFragment : BaseVideoFragment {
    constructor() : super()
    constructor(lat: String, lng: String) : super(lat, lng)


    override fun getType(): Int {
        return 0
    }

}
