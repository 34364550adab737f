/*
 * Hosts a two-page video home screen: a tab bar and a ViewPager over a follow list and a recommend
 * list, with a location label above them. The label's text is picked from three location sources
 * in a fixed order. That happens once when the tabs are built and again whenever either location
 * event arrives on the event bus. The adapter records the page the pager makes primary in
 * mCurrentFragment. The lifecycle callbacks and visibility hooks then send SHOW to that page, HIDE
 * to every other child BaseVideoFragment, and DESTROY to all of them on destroy. Tapping the label
 * opens the address screen, first asking for fine location permission when it is missing.
 */
package com.garronex.mall.ui.video.fragment

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup

import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.launcher.ARouter
import com.aliyun.svideo.common.utils.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garronex.mall.R
import com.garronex.mall.location.MyLocationManger
import com.garronex.mall.ui.base.BaseFragment
import com.garronex.mall.ui.main.event.LocationSuccessEvent
import com.garronex.mall.utils.LxmcUtils
import kotlinx.android.synthetic.main.fragment_video_home.*

/**
 * 小视频首页
 */
class VideoHomeFragment : BaseFragment() {

    // Holds the position last passed to the adapter's setPrimaryItem.
    var mSelectTabPosition: Int = 0
    // Stays null until the pager first calls setPrimaryItem. While it is null, the state loops
    // below send HIDE to every child, because no child equals null.
    var mCurrentFragment: BaseVideoFragment? = null

    // Tab labels by position. Its size is the page count the adapter reports, so it must keep the
    // same length and order as fragments.
    var titles = ArrayList<CharSequence>()
    // Pages by position. getItem and setPrimaryItem index it directly, so it must be filled before
    // the adapter is attached.
    var fragments: ArrayList<BaseVideoFragment> = arrayListOf()
    // Assigned in initTabLayout. Reading it before onViewCreated has run throws.
    private lateinit var mViewpagerAdapter: ViewPageAdapter

    // The layout supplies tv_location, tab_layout and view_pager, which are reached through the
    // synthetic view accessors.
    override fun getLayoutId(): Int {
        return R.layout.fragment_video_home
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The bus observers are registered before initTabLayout sets the label from the current
        // sources. Any later location event overwrites that text.
        initEvent()
        initTabLayout()

        // 点击地址：有定位权限时打开地址页，否则申请权限
        tv_location.setOnClickListener {
            // The permission is checked on every tap, so one revoked in system settings is
            // requested again.
            if (ActivityCompat.checkSelfPermission(context!!, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                ARouter.getInstance()
                        .build("/app/address")
                        .withBoolean("key_address_need_result", true)
                        .withBoolean("show_location", true)
                        .navigation()
            } else {
                // Asked through the fragment, so that its onRequestPermissionsResult gets the answer.
                // Request code 1000 must match the check in onRequestPermissionsResult.
                requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 1000)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the request made from the label tap is handled here. Other codes go to super alone.
        if (requestCode == 1000) {
            // An empty result array, as when the request is interrupted, matches neither branch,
            // so nothing happens.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ARouter.getInstance()
                        .build("/app/address")
                        .withBoolean("key_address_need_result", true)
                        .withBoolean("show_location", true)
                        .navigation()
            } else if (grantResults.isNotEmpty() && !ActivityCompat.shouldShowRequestPermissionRationale(activity!!, Manifest.permission.ACCESS_FINE_LOCATION)) {
                // Refused for good (the system asks no more), so the user is told to enable the
                // permission in settings.
                ToastUtils.show(context, "没有位置权限，请在设置中打开")
            }
        }
    }

    // Both observers are bound to this fragment's lifecycle through observe(this, ...). The event
    // payload is not read, and the label is rebuilt from the stored sources each time.
    private fun initEvent() {
        LiveEventBus.get().with("event_location_success", LocationSuccessEvent::class.java).observe(this, object : Observer<LocationSuccessEvent>{
            override fun onChanged(t: LocationSuccessEvent?) {
                val localString:String
                // Sources are tried in order: the chosen receive address, then the video
                // location's POI, then the device location. For example, with no receive address
                // and no video location, lat "30.1" and lng "120.2" but an empty district, the
                // device branch is skipped and the fallback text is shown.
                if (LxmcUtils.getReceiveAddress() != null){
                    val lat = LxmcUtils.getReceiveAddress().getLat().toString()
                    val lng = LxmcUtils.getReceiveAddress().getLng().toString()
                    localString = LxmcUtils.getReceiveAddress().getAddressName().toString()
                } else if (LxmcUtils.getVideoLocal() != null){
                    val lat = LxmcUtils.getVideoLocal().poi.location.latitude.toString()
                    val lng = LxmcUtils.getVideoLocal().poi.location.longitude.toString()
                    localString = LxmcUtils.getVideoLocal().poi.name.toString()
                } else if (!TextUtils.isEmpty(MyLocationManger.getLocalInfo().lat) && !TextUtils.isEmpty(MyLocationManger.getLocalInfo().lng) && !TextUtils.isEmpty(MyLocationManger.getLocalInfo().district)){
                    val lat = MyLocationManger.getLocalInfo().lat
                    val lng = MyLocationManger.getLocalInfo().lng
                    localString = MyLocationManger.getLocalInfo().addressName
                } else {
                    // Shown when none of the three sources gives a location.
                    localString = "获取位置失败"
                }
                // 显示地址
                tv_location.text = localString
            }
        })

        // Runs the same source selection as the success event. The String payload does not affect
        // the text.
        LiveEventBus.get().with("event_local_changed", String::class.java).observe(this, object : Observer<String>{
            override fun onChanged(t: String?) {
                val localString:String
                if (LxmcUtils.getReceiveAddress() != null){
                    val lat = LxmcUtils.getReceiveAddress().getLat().toString()
                    val lng = LxmcUtils.getReceiveAddress().getLng().toString()
                    localString = LxmcUtils.getReceiveAddress().getAddressName().toString()
                } else if (LxmcUtils.getVideoLocal() != null){
                    val lat = LxmcUtils.getVideoLocal().poi.location.latitude.toString()
                    val lng = LxmcUtils.getVideoLocal().poi.location.longitude.toString()
                    localString = LxmcUtils.getVideoLocal().poi.name.toString()
                }  else if (!TextUtils.isEmpty(MyLocationManger.getLocalInfo().lat) && !TextUtils.isEmpty(MyLocationManger.getLocalInfo().lng) && !TextUtils.isEmpty(MyLocationManger.getLocalInfo().district)){
                    val lat = MyLocationManger.getLocalInfo().lat
                    val lng = MyLocationManger.getLocalInfo().lng
                    localString = MyLocationManger.getLocalInfo().addressName
                } else {
                    localString = "获取位置失败"
                }
                // 显示地址
                tv_location.text = localString
            }

        })

    }

    // Position 1 is the second title and the second entry in fragments, so the pager opens on the
    // recommend page.
    private fun getDefaultItem(): Int {
        return 1
    }

    private fun initTabLayout() {
        // Index 0 pairs with the fork list page and index 1 with the recommend page added below.
        titles.add("关注")
        titles.add("推荐")


        // These are the coordinates handed to both pages. When no source is available, both are
        // empty strings.
        val lat:String
        val lng:String
        val localString:String
        if (LxmcUtils.getReceiveAddress() != null){
            lat = LxmcUtils.getReceiveAddress().getLat().toString()
            lng = LxmcUtils.getReceiveAddress().getLng().toString()
            localString = LxmcUtils.getReceiveAddress().getAddressName().toString()
        } else if (LxmcUtils.getVideoLocal() != null){
            lat = LxmcUtils.getVideoLocal().poi.location.latitude.toString()
            lng = LxmcUtils.getVideoLocal().poi.location.longitude.toString()
            localString = LxmcUtils.getVideoLocal().poi.name.toString()
        }  else if (!TextUtils.isEmpty(MyLocationManger.getLocalInfo().lat) && !TextUtils.isEmpty(MyLocationManger.getLocalInfo().lng) && !TextUtils.isEmpty(MyLocationManger.getLocalInfo().district)){
            lat = MyLocationManger.getLocalInfo().lat
            lng = MyLocationManger.getLocalInfo().lng
            localString = MyLocationManger.getLocalInfo().addressName
        } else {
            lat = ""
            lng = ""
            localString = "获取位置失败"
        }
        // 显示地址
        tv_location.text = localString


        // Order must match titles. lat and lng are fixed here at creation, and later location
        // events only change the label. A recreated screen takes back the pages it had, which the
        // pager shows again.
        fragments.add(childFragmentManager.fragments.filterIsInstance<VideoForkListFragment>().firstOrNull() ?: VideoForkListFragment(lat,lng))
        fragments.add(childFragmentManager.fragments.filterIsInstance<VideoRecommendListFragment>().firstOrNull() ?: VideoRecommendListFragment(lat,lng))
        // Built after both lists are filled, because getCount reads titles and getItem reads
        // fragments.
        mViewpagerAdapter = ViewPageAdapter(childFragmentManager)
        tab_layout.tabMode = TabLayout.MODE_FIXED
        view_pager.adapter = mViewpagerAdapter
        // This runs before the page-change listener is added, so onPageSelected does not see the
        // move to the default page. SHOW for the starting page comes from the posted pass in
        // onResume.
        view_pager.setCurrentItem(getDefaultItem(), true)

        view_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // This goes by the selected index rather than mCurrentFragment. It sends SHOW to the
            // entry at that position and HIDE to every other entry in fragments.
            override fun onPageSelected(position: Int) {
                Log.e("xxx", "onPageSelected:$position")
                fragments.forEachIndexed { index, fragment ->
                    if (index == position) {
                        fragment.updateState(BaseVideoFragment.SHOW)
                    } else {
                        fragment.updateState(BaseVideoFragment.HIDE)
                    }
                }
            }
        })

        //同步tabLayout跟ViewPager的选中
        tab_layout.setupWithViewPager(view_pager)
        // All three callbacks are empty. setupWithViewPager already ties tab selection to the
        // pager.
        tab_layout.addOnTabSelectedListener(object : TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
            }

        })
    }

    // For each child video page, SHOW goes only to the current page and only when this fragment
    // becomes visible to the user. Every other case sends HIDE.
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        Log.e("xxx", "$tag------$isVisibleToUser-----$isVisible")

        childFragmentManager.fragments.forEach {
            val fragment = it as? BaseVideoFragment
            if (fragment != null) {
                if (isVisibleToUser && fragment == mCurrentFragment) {
                    mCurrentFragment?.updateState(BaseVideoFragment.SHOW)
                } else {
                    fragment.updateState(BaseVideoFragment.HIDE)
                }
            }
        }
    }

    // hidden is true when a show/hide transaction hides this fragment, which hides every page.
    // When it is false, only the current page is shown.
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Log.e("xxx", "$tag------$hidden------$isVisible")
        // update视频节目状态

        childFragmentManager.fragments.forEach {
            val fragment = it as? BaseVideoFragment
            if (fragment != null) {
                if (!hidden && fragment == mCurrentFragment) {
                    mCurrentFragment?.updateState(BaseVideoFragment.SHOW)
                } else {
                    fragment.updateState(BaseVideoFragment.HIDE)
                }
            }
        }
    }

    // isVisible is false until the view is attached and shown. On a first start, mCurrentFragment
    // is also still null, so every child gets HIDE.
    override fun onStart() {
        super.onStart()
        Log.e("xxx", "onStart")

        childFragmentManager.fragments.forEach {
            val fragment = it as? BaseVideoFragment
            if (fragment != null) {
                if (isVisible && fragment == mCurrentFragment) {
                    mCurrentFragment?.updateState(BaseVideoFragment.SHOW)
                } else {
                    fragment.updateState(BaseVideoFragment.HIDE)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        Log.e("xxx", "onResume")

        // Posted: at start-up the pager adds its pages only when it is first laid out, after onResume.
        view_pager.post { childFragmentManager.fragments.forEach {
            val fragment = it as? BaseVideoFragment
            if (fragment != null) {
                // By the time the post runs, the pager's first layout has called setPrimaryItem,
                // so mCurrentFragment names the page on screen.
                if (isVisible && fragment == mCurrentFragment) {
                    mCurrentFragment?.updateState(BaseVideoFragment.SHOW)
                } else {
                    fragment.updateState(BaseVideoFragment.HIDE)
                }
            }
        } }
    }

    override fun onPause() {
        // HIDE goes to every child, whichever is current, before the superclass pause runs.
        childFragmentManager.fragments.forEach {
            val fragment = it as? BaseVideoFragment
            fragment?.updateState(BaseVideoFragment.HIDE)
        }
        super.onPause()
    }

    override fun onStop() {
        // Repeats the HIDE sent in onPause, before super.onStop.
        childFragmentManager.fragments.forEach {
            val fragment = it as? BaseVideoFragment
            fragment?.updateState(BaseVideoFragment.HIDE)
        }
        super.onStop()
    }

    override fun onDestroy() {
        // DESTROY is sent while childFragmentManager still lists the pages, before super.onDestroy
        // runs.
        childFragmentManager.fragments.forEach {
            val fragment = it as? BaseVideoFragment
            fragment?.updateState(BaseVideoFragment.DESTROY)
        }
        super.onDestroy()
    }

    // FragmentPagerAdapter tags each page by position in childFragmentManager. It calls getItem
    // only when no fragment with that tag exists, which is why initTabLayout reuses restored
    // pages.
    inner class ViewPageAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            // The count comes from titles, not fragments, so the two lists must stay the same
            // size.
            return titles.size
        }

        /**
         * The pager calls this whenever it settles the primary page, often repeating the same
         * position. It is the only place mCurrentFragment is set.
         */
        override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
            mSelectTabPosition = position
            mCurrentFragment = fragments[position]
            super.setPrimaryItem(container, position, `object`)
        }
    }
}
