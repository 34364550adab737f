/*
 * Two-tab screen that lists the members followed by, and the fans of, the member id passed in the
 * intent. initIntent reads that id and the starting tab, and it fails when the id is missing.
 * initTitleAndFragment adds the titles and fragments in matching order. initEvent listens on the
 * keys the fragments post to and rewrites the matching tab title with the total.
 */
package com.garronex.mall.ui.fans

import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garronex.mall.R
import com.garronex.mall.ui.base.BaseTabLayoutActivity
import com.garronex.mall.ui.fans.model.FansModel
import com.garronex.mall.ui.video.event.FansChangedEvent
import com.garronex.mall.view.LxmcToolbar

@Route(path = "/app/video_fans")
class FansActivity : BaseTabLayoutActivity<FansModel>() {

    /**
     * -1 marks that no member id was supplied.
     */
    var memberId: Long = -1

    var defaultPosition = 0

    override fun initIntent(): Boolean {
        // A missing intent or a missing extra both give -1, which makes initIntent return false.
        memberId = intent?.getLongExtra("memberId", -1) ?: -1
        defaultPosition = intent.getIntExtra("key_position", 0)
        return memberId != -1L
    }

    override fun getDefaultItem(): Int {
        return defaultPosition
    }

    override fun initEvent() {
        LiveEventBus.get().with("event_fans_fans").observe(this, Observer {
            if (it is FansChangedEvent) {
                changeTitleCount(it, 1)
            }
        })
        LiveEventBus.get().with("event_fans_forks").observe(this, Observer {
            if (it is FansChangedEvent) {
                changeTitleCount(it, 0)
            }
        })
    }

    private fun changeTitleCount(event: FansChangedEvent?, type: Int) {
        if (event != null) {
            when (type) {
                0 -> {
                    // A zero count shows the bare label. For example, forks 12 gives "关注12" and
                    // forks 0 gives "关注".
                    titles[0] = "关注${if (event.forks > 0) event.forks else ""}"
                }
                1 -> {
                    titles[1] = "粉丝${if (event.fans > 0) event.fans else ""}"
                }
            }
            // The pager adapter is notified so that the changed title text is redrawn on the tabs.
            mViewpagerAdapter.notifyDataSetChanged()
        }
    }

    override fun initTitleAndFragment() {
        initTitleBar(
            findViewById<LxmcToolbar>(R.id.titleBar),
            "",
            true,
            R.color.color_ffffff,
            R.color.color_161823,
            R.color.color_161823
        )
        findViewById<LxmcToolbar>(R.id.titleBar).setIvBackRes(R.mipmap.ic_detail_back)
        // Index 0 is followed members (type 0) and index 1 is fans (type 1), which are the indices
        // changeTitleCount writes to.
        titles.add("关注")
        titles.add("粉丝")
        fragments.add(VideoForksFragment(memberId))
        fragments.add(VideoFansFragment(memberId))
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_fans
    }
}
