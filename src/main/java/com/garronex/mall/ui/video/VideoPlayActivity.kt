package com.garronex.mall.ui.video

import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.immersionbar.ImmersionBar
import com.garronex.mall.R
import com.garronex.mall.ui.base.BaseLxmcActivity
import com.garronex.mall.ui.video.fragment.HomePageVideoPlayFragment
import com.garronex.mall.ui.video.model.VideoListResponse
import com.garronex.mall.view.LxmcToolbar

/**
 * 类描述：视频播放界面
 */
@Route(path = "/app/video_activity")
class VideoPlayActivity : BaseLxmcActivity() {

    private var position = 0
    private var memberId = -1L
    private var list = arrayListOf<VideoListResponse.ListBean>()
    private var pageNum = 1
    override fun getLayoutId(): Int {
        return R.layout.activity_video_play
    }

    override fun initIntent(): Boolean {
        memberId = intent?.getLongExtra("memberId", -1) ?: -1
        position = intent?.getIntExtra("key_position", 0) ?: 0
        // The caller must put an ArrayList of ListBean under "list" (without one the list is empty). The cast is unchecked.
        list = intent?.getSerializableExtra("list") as? ArrayList<VideoListResponse.ListBean> ?: arrayListOf()
        pageNum = intent?.getIntExtra("pageNum", 1) ?: 1
        // The activity gets nothing to play without an initial list or without a memberId extra,
        // since -1 is the default meaning absent.
        if (list.isNullOrEmpty()) return false
        if (memberId == -1L) return false
        return true
    }

    override fun initView() {
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .keyboardEnable(true)
            .statusBarColor(R.color.color_000000)
            .navigationBarColor(R.color.color_000000)
            .init()

        val titleBar = findViewById<LxmcToolbar>(R.id.titleBar)
        initTitleBar(titleBar, "")

        // The fragment gets the caller's list, start position and page number exactly as they were
        // passed in. A recreated screen gets its fragment back from the fragment manager.
        if (supportFragmentManager.findFragmentById(com.hj.lyy.R.id.fl_content) == null) {
            supportFragmentManager.beginTransaction()
                .add(com.hj.lyy.R.id.fl_content,HomePageVideoPlayFragment(memberId, list, position, pageNum))
                .commit()
        }
    }


    override fun initData() {
    }


}
