/*
 * Shows one member's profile page. A single overview request fills the header counts, avatar, name
 * and follow button, and two tabs host a product list and a video thumbnail list for the same
 * member. initIntent must read memberId before initView runs, because initTabLayout passes it into
 * both fragments when it creates them. The follow button posts the current like state and reloads
 * the overview on success, and collapsing the app bar reveals the username in the title.
 */
package com.garronex.mall.ui.video

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.aliyun.svideo.common.utils.ToastUtils
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.gyf.immersionbar.ImmersionBar
import com.garronex.mall.R
import com.garronex.mall.net.RetrofitManager
import com.garronex.mall.ui.base.BaseFragment
import com.garronex.mall.ui.base.BaseLxmcActivity
import com.garronex.mall.ui.video.fragment.HomePageProductListFragment
import com.garronex.mall.ui.video.fragment.HomePageVideoThumFragment
import com.garronex.mall.ui.video.model.HomePageModel
import com.garronex.mall.utils.BaseSubscriber
import com.garronex.mall.utils.ImageUtil
import com.garronex.mall.view.AppBarStateChangeListener

@Route(path = "/app/home_page")
class HomePageActivity: BaseLxmcActivity() {

    /**
     * Null until the overview request returns; every read falls back to a default while it is.
     */
    var mHomePageModel: HomePageModel? = null

    lateinit var viewPagerTabAdapter: ViewPagerTabAdapter

    /**
     * Kept parallel with fragments: titles[i] labels fragments[i], and the pager count comes from
     * titles alone, so both lists must grow together.
     */
    var titles = ArrayList<String>()//导航栏数据

    var fragments = ArrayList<BaseFragment>()//内容数据

    /**
     * -1 stands for no id, both here and when the intent lacks the extra.
     */
    var memberId = -1L
    override fun initView() {
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarDarkFont(true, 0.2f)
            .statusBarColor(R.color.color_161823)
            .navigationBarColorInt(ContextCompat.getColor(baseContext, R.color.color_161823))
            .init()
        initTabLayout()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            onBackPressed()
        }
        // Sends the current isLike, or 0 before the overview has loaded, then reloads the overview
        // on success so the button label and counts come from the server again.
        findViewById<TextView>(R.id.tv_fork).setOnClickListener {
            //取消关注 关注
            addRequest(
                RetrofitManager.service.forkMember(
                    memberId,
                    mHomePageModel?.isLike ?: 0
                ), 1
            ).subscribe(object : BaseSubscriber<Int>() {
                override fun onNext(t: Int) {
                    initData()
                }

                override fun onError(e: Throwable) {
                    // Falls back to a generic failure text when the error has no message.
                    ToastUtils.show(
                        baseContext,
                        if (!e.message.isNullOrEmpty()) e.message else "失败"
                    )
                }
            })

        }

        // Fans and follows (below) open the same screen and differ only in key_position, 1 here
        // and 0 there. The id comes from the loaded model, so it is -1 before the overview
        // arrives.
        findViewById<LinearLayout>(R.id.ll_fans).setOnClickListener {
            //粉丝
            ARouter.getInstance()
                .build("/app/video_fans")
                .withLong("memberId", mHomePageModel?.id ?: -1)
                .withInt("key_position", 1)
                .navigation()
        }

        findViewById<LinearLayout>(R.id.ll_forks).setOnClickListener {
            //关注的人
            ARouter.getInstance()
                .build("/app/video_fans")
                .withLong("memberId", mHomePageModel?.id ?: -1)
                .withInt("key_position", 0)
                .navigation()
        }
    }

    override fun initIntent(): Boolean {
        memberId = intent?.getLongExtra("memberId", -1) ?: -1
        return true
    }

    /**
     * Fills titles and fragments before the adapter is attached, so the pager sees both tabs on
     * its first layout.
     */
    private fun initTabLayout() {
        titles.add("小店商品")
        titles.add("视频制作")
        fragments.add(HomePageProductListFragment(memberId))
        fragments.add(HomePageVideoThumFragment(memberId))
        viewPagerTabAdapter = ViewPagerTabAdapter(supportFragmentManager)


        val appBarLayout = findViewById<AppBarLayout>(R.id.appBarLayout)
        appBarLayout.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            // The title shows the username only while the bar is fully collapsed; the expanded and
            // in-between states clear it.
            override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
                when (state) {
                    State.EXPANDED -> {
                        findViewById<TextView>(R.id.tv_title).text = ""
                        //展开状态
                    }
                    State.COLLAPSED -> {
                        findViewById<TextView>(R.id.tv_title).text = mHomePageModel?.username ?: ""
                        //缩小状态
                    }
                    else -> {
                        findViewById<TextView>(R.id.tv_title).text = ""
                        //中间状态
                    }
                }

            }
        })


        findViewById<ViewPager>(R.id.view_pager).adapter = this.viewPagerTabAdapter
        // Tabs are created from the pager adapter's page titles.
        findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(findViewById(R.id.view_pager))
    }

    override fun initData() {
        addRequest(RetrofitManager.service.homePageOverview(memberId), 1)
            .subscribe(object : BaseSubscriber<HomePageModel>() {
                override fun onNext(t: HomePageModel) {
                    mHomePageModel = t
                    updateUI()
                }
            })
    }

    private fun updateUI() {
        // Counts show 0 while the model or a field is null.
        findViewById<TextView>(R.id.tv_sale_amount)?.text = (mHomePageModel?.sale?.toString() ?: "0")
        findViewById<TextView>(R.id.tv_fans)?.text =
            (mHomePageModel?.fansNum?.toString() ?: "0")
        findViewById<TextView>(R.id.tv_forks)?.text =
            (mHomePageModel?.likeNum?.toString() ?: "0")
        ImageUtil.displayCircleImage(
            findViewById<ImageView>(R.id.iv_header),
            mHomePageModel?.icon, R.mipmap.icon_lxmc_default
        )
        findViewById<TextView>(R.id.tv_name)?.text = mHomePageModel?.username

        // isLike 1 shows the unfollow label with activated false; any other value, or a missing
        // model, shows the follow label with activated true.
        if (mHomePageModel != null && mHomePageModel?.isLike == 1) {
            findViewById<TextView>(R.id.tv_fork).text = "取消关注"
            findViewById<TextView>(R.id.tv_fork).isActivated = false
        } else {
            findViewById<TextView>(R.id.tv_fork).text = "关注"
            findViewById<TextView>(R.id.tv_fork).isActivated = true
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_home_page
    }

    /**
     * Serves the prebuilt fragments by index rather than creating new ones, and reads the outer
     * activity's lists on each call.
     */
    inner class ViewPagerTabAdapter(fm: FragmentManager) :
        FragmentStatePagerAdapter(fm) {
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
