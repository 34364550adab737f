/*
 * A video list fragment of type 1 that follows login and logout events on LiveEventBus and reloads
 * itself when it is shown with no items. On logout it empties the player list, resets
 * correlationTable and shows the no-login empty state, and on login it calls onFragmentRefresh.
 */
package com.garronex.mall.ui.video.fragment

import android.util.SparseArray

import androidx.lifecycle.Observer

import com.jeremyliao.liveeventbus.LiveEventBus
import com.garronex.mall.R
import com.garronex.mall.ui.video.view.AliyunListPlayerView
import com.garronex.mall.ui.video.view.VideoEmptyView

class VideoForkListFragment : BaseVideoFragment {
    // The system re-creates it with no arguments to its constructor.
    constructor() : super()
    constructor(lat:String, lng:String) : super(lat,lng)

    override fun getType() = 1

    override fun initEvent() {
        super.initEvent()
        // Both observers are registered with this fragment as lifecycle owner. The view is looked
        // up on each event, and requireView throws if an event arrives while there is no view.
        LiveEventBus.get().with("event_logout",String::class.java).observe(this,Observer {
            requireView().findViewById<AliyunListPlayerView>(R.id.aliyun_list)?.recyclerViewAdapter?.data?.clear()
            requireView().findViewById<AliyunListPlayerView>(R.id.aliyun_list)?.correlationTable = SparseArray()
            requireView().findViewById<AliyunListPlayerView>(R.id.aliyun_list)?.recyclerViewAdapter?.notifyDataSetChanged()
            requireView().findViewById<AliyunListPlayerView>(R.id.aliyun_list)?.setEmptyViewState(VideoEmptyView.EMPTY_NO_LOGIN)
        })
        LiveEventBus.get().with("event_login",String::class.java).observe(this,Observer {
                onFragmentRefresh()
        })
    }
    override fun onFragmentShow() {
        val aliyunListPlayerView=requireView().findViewById<AliyunListPlayerView>(R.id.aliyun_list)
        val adapter=aliyunListPlayerView?.recyclerViewAdapter
        // A missing view, adapter or data list counts as zero items, so each of these cases also
        // triggers a refresh.
        var count = if (aliyunListPlayerView != null && adapter != null && adapter.data != null){
            adapter.data!!.size
        } else {
            0
        }
        if (count == 0) {
            onFragmentRefresh()
        }
    }
}
