/*
 * Shows one shop's page: a header with logo, name, rating and a sales line, above two tabs for
 * product categories and shop details. initIntent reads the shop id from the intent. initView
 * styles the status bar, wires the back button and builds the tabs through initTabLayout. initData
 * fetches the shop record and pushes it into the header and both tab fragments. It relies on the
 * two fragment fields set in initTabLayout, and while either is null its update is skipped by the
 * safe calls. A failed request, or a response without code 200, shows a toast and closes the
 * screen.
 */
package com.garronex.mall.ui.lifecycle

import android.graphics.BitmapFactory
import android.text.TextUtils
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.alibaba.android.arouter.facade.annotation.Route
import com.aliyun.svideo.common.utils.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.garronex.mall.R
import com.garronex.mall.net.RetrofitManager
import com.garronex.mall.ui.base.BaseFragment
import com.garronex.mall.ui.base.BaseLxmcActivity
import com.garronex.mall.utils.ImageUtil
import com.garronex.mall.utils.LxmcUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_shop_1.*

@Route(path = "/app/activity_shop")
class ShopActivity : BaseLxmcActivity() {

    // Tab titles, matched by index with fragments; the adapter takes its page count from this
    // list, so both lists must hold the same number of entries.
    var titles: ArrayList<String> = ArrayList()
    var categoryFragment: ShopCategoryProductListFragment? = null
    var shopInfoFragment: ShopInfoFragment? = null
    var fragments = ArrayList<BaseFragment>()
    lateinit var viewPagerTabAdapter: ViewPagerTabAdapter
    var memberId: Long = -1
    var shopId: Long = -1

    override fun initIntent(): Boolean {
        // shopId stays -1 when the intent or its shopId extra is missing, and that value is sent
        // to the request unchanged.
        shopId = intent?.getLongExtra("shopId", -1)?:-1L
        return super.initIntent()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_shop_1
    }

    override fun initView() {
        //状态栏透明和间距处理
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(true, 0.2f).statusBarColor(R.color.color_161823)
            .navigationBarColorInt(ContextCompat.getColor(baseContext, R.color.color_ffffff)).init()
        iv_back.setOnClickListener {
            onBackPressed()
        }
        initTabLayout()
    }

    override fun initData() {
        // Loads the shop with the current latitude and longitude strings; the call runs on the IO
        // scheduler and both callbacks run on the main thread, where they touch views.
        RetrofitManager.getService().shopBaseView(
            shopId,
            LxmcUtils.getVideoLat(),
            LxmcUtils.getVideoLng(),
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { t ->
                    if (t != null && t.code == 200) {
                        ImageUtil.displayImageCenterCrop(
                            this, iv_logo,
                            t.data!!.pic,
                            4
                        )
                        tv_name.text = t.data!!.name
                        // The rating bar is sized to the height of the selected-star image, so the
                        // stars are not stretched or clipped.
                        val height = BitmapFactory.decodeResource(resources,R.mipmap.ic_reatingbar_small_select).height
                        (ratingbar?.getLayoutParams() as ConstraintLayout.LayoutParams).also {
                            it.width = ViewGroup.LayoutParams.WRAP_CONTENT
                            it.height = height
                            ratingbar.setLayoutParams(it)
                        }
                        ratingbar.setRating(t.data!!.rate.toFloat())
                        tv_rank.setText(t.data!!.rate.toString())
                        tv_sales.setText("月售" + t.data!!.saledCount + " " + t.data!!.slogan)
                        var lat: Double? = null
                        var lng: Double? = null
                        if (!TextUtils.isEmpty(LxmcUtils.getVideoLat())) {
                            try {
                                lat = LxmcUtils.getVideoLat().toDouble()
                            } catch (e: Exception) {
                            }
                        }
                        if (!TextUtils.isEmpty(LxmcUtils.getVideoLat())) {
                            try {
                                lng = LxmcUtils.getVideoLng().toDouble()
                            } catch (e: Exception) {
                            }
                        }
                        // For example, a distance of 2500 against a coverage of 2 gives 2500 >
                        // 2000, so the shop counts as out of delivery range.
                        val distance = t.data!!.distance
                        val cov = t.data!!.deliveryCoverage
                        // delivery coverage is given in kilometres, distance in metres
                        val overDelivery = distance > cov * 1000.0

                        // The flag is set before onCategoryChanged so it is already in place when
                        // that call runs with the category list and the break-delivery price.
                        categoryFragment?.isOverDelivery = overDelivery
                        categoryFragment?.onCategoryChanged(
                            t.data!!.categoryList,
                            t.data!!.breakDeliveryPrice
                        )
                        shopInfoFragment?.setData(t.data!!)
                    } else {

                        // A null body or any code other than 200 ends the screen, the same as the
                        // transport error handled below.
                        ToastUtils.show(this, "失败")
                        finish()
                    }
                },
                { e ->
                    ToastUtils.show(this, "失败")
                    finish()
                })
    }

    private fun initTabLayout() {
        titles.add("购物")
        titles.add("商家")
        // A recreated screen keeps the pages the fragment manager restored.
        categoryFragment = supportFragmentManager.fragments.filterIsInstance<ShopCategoryProductListFragment>().firstOrNull()
            ?: ShopCategoryProductListFragment(ArrayList(), shopId, 0.0, false)
        // Like the category page, the info page is taken from the fragment manager when one was
        // restored and created only otherwise, so the fields refer to the restored instances
        // rather than new, unattached ones.
        shopInfoFragment = supportFragmentManager.fragments.filterIsInstance<ShopInfoFragment>().firstOrNull() ?: ShopInfoFragment()
        fragments.add(categoryFragment!!)
        fragments.add(shopInfoFragment!!)
        // The adapter serves pages from fragments and titles from titles by position, and
        // setupWithViewPager then builds one tab per page title.
        viewPagerTabAdapter = ViewPagerTabAdapter(supportFragmentManager)
        view_pager.adapter = viewPagerTabAdapter
        tab_layout.setupWithViewPager(view_pager)
    }

    inner class ViewPagerTabAdapter(fragmentManager: FragmentManager) :
        FragmentStatePagerAdapter(fragmentManager) {
        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return titles.size
        }
    }
}
