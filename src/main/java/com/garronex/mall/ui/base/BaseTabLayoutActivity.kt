package com.garronex.mall.ui.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.garronex.mall.R
import com.google.android.material.tabs.TabLayout

/**
 * Tabs over a pager: initTitleAndFragment fills titles and fragments in the same order; the layout holds
 * tab_layout and view_pager; the pager starts at getDefaultItem. notifyDataSetChanged on mViewpagerAdapter
 * redraws the tab titles.
 */
abstract class BaseTabLayoutActivity<T> : BaseLxmcActivity() {
    val titles = mutableListOf<String>()
    val fragments = mutableListOf<Fragment>()
    lateinit var mViewpagerAdapter: FragmentStatePagerAdapter

    abstract fun initTitleAndFragment()

    open fun getDefaultItem(): Int = 0

    override fun initView() {
        initTitleAndFragment()
        mViewpagerAdapter = object : FragmentStatePagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int) = fragments[position]

            override fun getCount() = fragments.size

            override fun getPageTitle(position: Int) = titles[position]
        }
        val viewPager = findViewById<ViewPager>(R.id.view_pager)
        viewPager.adapter = mViewpagerAdapter
        findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(viewPager)
        viewPager.currentItem = getDefaultItem()
    }

    override fun initData() {}
}
