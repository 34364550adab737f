/*
 * Hosts a ShopListFragment in a container under a toolbar with an empty title, passing it the id
 * extra read in initIntent.
 */
package com.garronex.mall.ui.lifecycle

import com.alibaba.android.arouter.facade.annotation.Route
import com.garronex.mall.R
import com.garronex.mall.ui.base.BaseLxmcActivity
import com.garronex.mall.view.LxmcToolbar

@Route(path = "/app/activity_shop_list")
class ShopListActivity : BaseLxmcActivity() {

    var id: Long? = -1

    override fun initIntent(): Boolean {
        // getLongExtra returns -1 when the extra is missing, so id is not null here despite its
        // nullable type.
        id = intent.getLongExtra("id", -1)
        return super.initIntent()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_shop_list
    }

    override fun initView() {
        val titleBar = findViewById<LxmcToolbar>(R.id.titleBar)
        initTitleBar(titleBar, "")
        // A recreated activity keeps the fragment the manager restored.
        if (supportFragmentManager.findFragmentById(com.hj.lyy.R.id.fl_content) == null) {
            supportFragmentManager.beginTransaction()
                .add(com.hj.lyy.R.id.fl_content, ShopListFragment(id)).commit()
        }
    }

    override fun initData() {
    }
}
