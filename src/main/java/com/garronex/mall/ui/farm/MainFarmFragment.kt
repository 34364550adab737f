package com.garronex.mall.ui.farm

import android.os.Bundle
import android.view.View
import com.garronex.mall.R
import com.garronex.mall.ui.base.BaseFragment
import com.garronex.mall.view.LxmcToolbar

/**
 * The farm tab of the main screen: its title on the title bar.
 */
class MainFarmFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_main_farm

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val titleBar = view.findViewById<LxmcToolbar>(R.id.titleBar)
        titleBar.iv_back.visibility = View.GONE
        titleBar.initTitleBar(getString(R.string.main_tab_farm))
    }
}
