/*
 * Hosts CabinetFragment3 under a title bar that shows the current cabinet's name from
 * LxmcUtils.getCabinet(), with a down arrow beside it. Tapping the title opens the cabinet map
 * route, and an event_cabinet_changed broadcast refreshes the title.
 */
package com.garronex.mall.ui.main.cabinet

import android.graphics.drawable.Drawable

import androidx.lifecycle.Observer

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garronex.mall.R
import com.garronex.mall.ui.base.BaseLxmcActivity
import com.garronex.mall.utils.LxmcUtils
import kotlinx.android.synthetic.main.activity_cabinet.*

@Route(path = "/app/cabinet_activity")
class CabinetActivity : BaseLxmcActivity() {

    override fun initView() {
        initTitleBar(titleBar, LxmcUtils.getCabinet().name ?: "")
        val drawable: Drawable = resources.getDrawable(R.mipmap.ic_down_arrow)
        // setCompoundDrawables draws nothing unless the drawable has bounds, so it is sized to its
        // own minimum dimensions first.
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        titleBar.tv_title.setCompoundDrawables(null, null, drawable, null)
        titleBar.tv_title.compoundDrawablePadding = 5
        titleBar.setTitleClickListener {
            ARouter.getInstance().build("/app/cabinet_map").navigation()
        }
        // After a recreate the restored fragment is already in fl_content; a second one would overlap it.
        if (supportFragmentManager.findFragmentById(com.hj.lyy.R.id.fl_content) == null) {
            supportFragmentManager.beginTransaction().add(com.hj.lyy.R.id.fl_content, CabinetFragment3())
                .commit()
        }
    }

    override fun initData() {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_cabinet
    }

    override fun initEvent() {
        // The observer is bound to this activity's lifecycle and ignores the String payload,
        // rereading the name from LxmcUtils.getCabinet(). Whatever the sender stores there must be
        // in place before it posts the event.
        LiveEventBus.get()
            .with("event_cabinet_changed", String::class.java)
            .observe(this, Observer {
                titleBar.setTitle(LxmcUtils.getCabinet().name ?: "")
            })
    }
}
