package com.garronex.mall.ui.main.cabinet

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.garronex.mall.R
import com.garronex.mall.ui.base.BaseFragment
import com.garronex.mall.ui.main.ICabinetChangeFragment
import com.garronex.mall.utils.LxmcUtils
import com.garronex.mall.view.LxmcToolbar
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * The chosen cabinet in the cabinet tab: its name as the title, over the cabinet home (CabinetFragment3). Tapping
 * the title goes back to the cabinet list to choose another.
 */
class CabinetFragment2(private val callback: ICabinetChangeFragment) : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_cabinet2

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val titleBar = view.findViewById<LxmcToolbar>(R.id.titleBar)
        titleBar.iv_back.visibility = View.GONE
        titleBar.setTitle(LxmcUtils.getCabinet()?.name)
        titleBar.setTitleClickListener { callback.changeFragment(false) }
        childFragmentManager.beginTransaction().add(R.id.fl_content, CabinetFragment3()).commit()
        LiveEventBus.get().with("event_cabinet_changed", String::class.java).observe(this, Observer {
            titleBar.setTitle(LxmcUtils.getCabinet()?.name)
        })
    }
}
