/*
 * Builds the personal "mine" screen: the stored user's profile, membership state, balance and
 * coupons, order-count badges, a notice dot and an embedded video grid, with taps routed to other
 * screens by ARouter path. onViewCreated runs initView, which creates the child video fragment,
 * wires the click handlers and fills the views from the stored user, then initData, then
 * initEvent, which listens for login and logout bus events. While logged in, resuming or being
 * shown again asks the server for order counts and the current user. Every user view reads from
 * App.appConfig, so a fetched user is written there and saved before the views are redrawn.
 */
package com.garronex.mall.ui.mine

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer

import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garronex.mall.R
import com.garronex.mall.app.App
import com.garronex.mall.app.Constant
import com.garronex.mall.data.User
import com.garronex.mall.net.RetrofitManager
import com.garronex.mall.ui.account.model.mine.OrderCountModel
import com.garronex.mall.ui.base.BaseFragment
import com.garronex.mall.ui.leader.model.LeaderSummaryModel
import com.garronex.mall.ui.video.fragment.HomePageVideoThumFragment
import com.garronex.mall.utils.BaseSubscriber
import com.garronex.mall.utils.ImageUtil

class NewMineFragment : BaseFragment() {

    /**
     * Assigned only in initView; onResume and updateUserInfo call it, so they rely on initView
     * having run first from onViewCreated.
     */
    lateinit var myVideoFragment: HomePageVideoThumFragment
    /**
     * The four counts hold the last server order counts and are rendered by updateOrderUI, which
     * resets them to 0 when logged out.
     */
    var waitPayCount = 0
    var waitPickCount = 0
    var wuxiaoCount = 0
    var refundCount = 0

    /**
     * initView must come first, because it assigns myVideoFragment before updateUserInfo uses it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
        initEvent()
    }

    /**
     * A hide/show transaction calls this but not onResume, so this refreshes orders and the user
     * here. The notice dot and video list are not refreshed on this path.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden && App.appConfig.isLogin) {
            getOrderCount()
            getUserInfo()
        }
    }

    /**
     * When logged out nothing is fetched, so the badges keep whatever updateOrderUI last drew.
     */
    override fun onResume() {
        super.onResume()
        if (App.appConfig.isLogin) {
            getOrderCount()
            getUserInfo()
            getNoticeCount()
            myVideoFragment.refresh()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }

    /**
     * The dot shows if the five counters sum above zero, for example 0+2+0+0+0 = 2 makes it
     * visible. On error it is hidden. view?. skips the update if the view is gone when the reply
     * arrives.
     */
    private fun getNoticeCount() {
        addRequest(RetrofitManager.service.noticeCount(), Constant.LOADING_TYPE_NULL)
            .subscribe(object : BaseSubscriber<NoticeCountModel>() {
                override fun onNext(t: NoticeCountModel) {
                    val sum = t.noticeNum + t.commentNum + t.fansNum + t.likeNum + t.productNum
                    view?.findViewById<View>(R.id.view_notify)?.visibility =
                        if (sum > 0) View.VISIBLE else View.GONE
                }

                override fun onError(e: Throwable) {
                    view?.findViewById<View>(R.id.view_notify)?.visibility =
                        View.GONE
                }
            })
    }

    private fun initEvent() {
        // Login only refreshes the user; order counts wait for the next onResume or
        // onHiddenChanged.
        LiveEventBus.get()
            .with("event_login", String::class.java)
            .observe(this, Observer<String> {
                getUserInfo()
            })

        // Logout refreshes from the stored config rather than the server. updateOrderUI zeroes the
        // counts once isLogin is false.
        LiveEventBus.get()
            .with("event_logout", String::class.java)
            .observe(this, Observer<String> {
                updateUserInfo()
                updateOrderUI()
            })
    }

    private fun initView() {
        // Passes the stored user's id, or -1 when logged out or no user is stored. updateUserInfo
        // repeats the same expression.
        myVideoFragment =
            HomePageVideoThumFragment(if (App.appConfig.isLogin) App.appConfig.user?.id ?: -1L else -1L)
        // The child fragment lives in fl_video and is owned by childFragmentManager, so it follows
        // this fragment's lifecycle.
        childFragmentManager.beginTransaction()
            .add(R.id.fl_video, myVideoFragment)
            .commit()
        view?.findViewById<NestedScrollView>(R.id.smart_mine)?.apply { isNestedScrollingEnabled = true }
        updateUserInfo()
        // The avatar, the user name and the membership button all open the same "/app/vip" route.
        view?.findViewById<ImageView>(R.id.avatar)?.setOnClickListener {
            ARouter.getInstance().build("/app/vip").navigation()
        }
        view?.findViewById<TextView>(R.id.user_name)?.setOnClickListener {
            ARouter.getInstance().build("/app/vip").navigation()
        }
        view?.findViewById<TextView>(R.id.tv_vip_open)?.setOnClickListener {
            ARouter.getInstance().build("/app/vip").navigation()
        }
        view?.findViewById<ImageView>(R.id.iv_setting)?.setOnClickListener {
            ARouter.getInstance().build("/app/setting").navigation()
        }
        view?.findViewById<TextView>(R.id.tv_profile)?.setOnClickListener {
            // Hands over the current description under "profile", which is null when no user is
            // stored.
            ARouter.getInstance().build("/app/mine_profile")
                .withString("profile", App.appConfig.user?.description)
                .navigation()
        }
        // The fans and follower rows share one route and differ only in key_position, 1 here and 0
        // below. Both pass memberId -1 with no stored user.
        view?.findViewById<LinearLayout>(R.id.ll_fans)?.setOnClickListener {
            ARouter.getInstance().build("/app/video_fans")
                .withLong("memberId", App.appConfig.user?.id ?: -1L)
                .withInt("key_position", 1)
                .navigation()
        }
        view?.findViewById<LinearLayout>(R.id.ll_follower)?.setOnClickListener {
            ARouter.getInstance().build("/app/video_fans")
                .withLong("memberId", App.appConfig.user?.id ?: -1L)
                .withInt("key_position", 0)
                .navigation()
        }
        view?.findViewById<ImageView>(R.id.iv_notify)?.setOnClickListener {
            ARouter.getInstance().build("/app/notify")
                .navigation()
        }
        view?.findViewById<LinearLayout>(R.id.ll_coupon)?.setOnClickListener {
            ARouter.getInstance().build("/app/coupon")
                .navigation()
        }
        view?.findViewById<LinearLayout>(R.id.ll_balance)?.setOnClickListener {
            ARouter.getInstance().build("/app/recharge").navigation()
        }
        // The whole order row opens the order screen with no key_order_item. The four shortcuts
        // below pass 1 to 4 in the same order as the four count fields.
        view?.findViewById<RelativeLayout>(R.id.rl_order)?.setOnClickListener {
            ARouter.getInstance().build("/app/order")
                .navigation()
        }
        view?.findViewById<LinearLayout>(R.id.ll_wait_pay)?.setOnClickListener {
            ARouter.getInstance().build("/app/order")
                .withInt("key_order_item", 1)
                .navigation()
        }
        view?.findViewById<LinearLayout>(R.id.ll_wait_pick)?.setOnClickListener {
            ARouter.getInstance().build("/app/order")
                .withInt("key_order_item", 2)
                .navigation()
        }
        view?.findViewById<LinearLayout>(R.id.ll_shixiao)?.setOnClickListener {
            ARouter.getInstance().build("/app/order")
                .withInt("key_order_item", 3)
                .navigation()
        }
        view?.findViewById<LinearLayout>(R.id.ll_refund)?.setOnClickListener {
            ARouter.getInstance().build("/app/order")
                .withInt("key_order_item", 4)
                .navigation()
        }
    }

    /**
     * On success the user is stored and saved before updateUserInfo runs, so the views and later
     * config reads agree. getLeaderInfo is chained after that.
     */
    private fun getUserInfo() {
        if (App.appConfig.isLogin) {
            addRequest(RetrofitManager.service.currentUser(), Constant.LOADING_TYPE_NULL)
                .subscribe(object : BaseSubscriber<User>() {
                    override fun onNext(t: User) {
                        App.appConfig.user = t
                        App.saveAppConfig()
                        updateUserInfo()
                        getLeaderInfo()
                    }
                })
        }
    }

    private fun updateUserInfo() {
        // Keeps the video grid's member id in step with the user shown above it, including after
        // logout.
        myVideoFragment.updateMemberId(if (App.appConfig.isLogin) App.appConfig.user?.id ?: -1L else -1L)
        // tv_follower shows user.likeNum. Missing values fall back to 0.
        view?.findViewById<TextView>(R.id.tv_fans)?.setText("${App.appConfig.user?.fansNum ?: 0}")
        view?.findViewById<TextView>(R.id.tv_follower)
            ?.setText("${App.appConfig.user?.likeNum ?: 0}")
        ImageUtil.displayCircleImage(
            view?.findViewById<ImageView>(R.id.avatar),
            App.appConfig.user?.icon,
            R.drawable.default_avatar
        )
        view?.findViewById<TextView>(R.id.user_name)
            ?.setText(App.appConfig.user?.username ?: "未登录")
        // A memberLevelId of exactly 1 shows the expiry text, the renew label and the level icon.
        // Any other level, or no user, shows the sign-up prompt and hides the icon.
        if (App.appConfig.user != null && App.appConfig.user?.memberLevelId == 1) {
            view?.findViewById<TextView>(R.id.tv_vip_desc)?.setText("会员到期时间：${App.appConfig.user?.expirationTime}")
            view?.findViewById<TextView>(R.id.tv_vip_open)?.setText("立即续费")
            view?.findViewById<ImageView>(R.id.iv_level)
                ?.setImageResource(R.mipmap.icon_vip_open)
            view?.findViewById<ImageView>(R.id.iv_level)
                ?.visibility = View.VISIBLE
        } else {
            view?.findViewById<TextView>(R.id.tv_vip_desc)?.setText("超级会员，开通即享4大权益")
            view?.findViewById<TextView>(R.id.tv_vip_open)?.setText("立即开通")
            view?.findViewById<ImageView>(R.id.iv_level)
                ?.visibility = View.GONE
        }
        // With no stored user the balance shows 0.0 and the coupons show 0.
        view?.findViewById<TextView>(R.id.tv_balance)
            ?.setText("${App.appConfig.user?.balance ?: 0.0}")
        view?.findViewById<TextView>(R.id.tv_coupon)
            ?.setText("${App.appConfig.user?.couponCount ?: 0}")
        // TextUtils.isEmpty is true for both null and "", so either one shows the fill-in prompt.
        view?.findViewById<TextView>(R.id.tv_profile)
            ?.setText(
                if (TextUtils.isEmpty(App.appConfig.user?.description))
                    "个人简介：你还没有填写个人简介，点击填写"
                else "个人简介：${App.appConfig.user?.description ?: ""}"
            )
    }

    /**
     * Called only after a successful user refresh, and it checks the login state again.
     */
    private fun getLeaderInfo() {
        if (App.appConfig.isLogin) {
            addRequest(RetrofitManager.service.getSummary(), Constant.LOADING_TYPE_NULL)
                .subscribe(object : BaseSubscriber<LeaderSummaryModel>() {
                    // The summary result is not used here
                    override fun onNext(t: LeaderSummaryModel) {
                    }

                    // Failures are ignored
                    override fun onError(e: Throwable) {
                    }
                })
        }
    }

    private fun getOrderCount() {
        // When logged out, no request is made, and updateOrderUI clears the badges instead.
        if (!App.appConfig.isLogin) {
            updateOrderUI()
            return
        }
        addRequest(RetrofitManager.service.getOrderCount(), Constant.LOADING_TYPE_NULL)
            .subscribe(object : BaseSubscriber<OrderCountModel>() {
                override fun onNext(t: OrderCountModel) {
                    // Server fields map as delivered to waitPickCount, unPay to waitPayCount,
                    // invalid to wuxiaoCount and refund to refundCount.
                    waitPickCount = t.delivered
                    waitPayCount = t.unPay
                    wuxiaoCount = t.invalid
                    refundCount = t.refund
                    updateOrderUI()
                }
            })
    }

    private fun updateOrderUI() {
        // The logout event also goes through this reset, which is how the badges clear without a
        // request.
        if (!App.appConfig.isLogin) {
            waitPayCount = 0
            waitPickCount = 0
            wuxiaoCount = 0
            refundCount = 0
        }
        // Each badge is hidden at 0 and shown otherwise. With counts 3, 0, 1, 0, the wait-pay
        // badge shows "3", the wait-pick badge is hidden, tv_shixiao_count shows "1" and refund is
        // hidden.
        view?.findViewById<TextView>(R.id.tv_wait_pay_count)?.visibility =
            if (waitPayCount == 0) View.GONE else View.VISIBLE
        view?.findViewById<TextView>(R.id.tv_wait_pick_count)?.visibility =
            if (waitPickCount == 0) View.GONE else View.VISIBLE
        view?.findViewById<TextView>(R.id.tv_shixiao_count)?.visibility =
            if (wuxiaoCount == 0) View.GONE else View.VISIBLE
        view?.findViewById<TextView>(R.id.tv_refund_count)?.visibility =
            if (refundCount == 0) View.GONE else View.VISIBLE
        // The text is set even when a badge is hidden, so hidden badges hold "0".
        view?.findViewById<TextView>(R.id.tv_wait_pay_count)?.setText("$waitPayCount")
        view?.findViewById<TextView>(R.id.tv_wait_pick_count)?.setText("$waitPickCount")
        view?.findViewById<TextView>(R.id.tv_shixiao_count)?.setText("$wuxiaoCount")
        view?.findViewById<TextView>(R.id.tv_refund_count)?.setText("$refundCount")
    }

    private fun initData() {

    }
}
