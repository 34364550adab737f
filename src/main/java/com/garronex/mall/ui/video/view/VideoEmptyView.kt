/*
 * Shows one of several empty states: a login prompt, a no-follows block with a list of recommended
 * members, or neither. Callers choose the mode with setState and fill the list with setData. The
 * constructor inflates the layout, wires the login button, hooks up the adapter's child clicks and
 * starts with an empty list. A row tap opens that member's home page through ARouter. A
 * follow-button tap calls forkMember on the io scheduler, and a 200 reply flips the row's
 * isFocusHei and redraws only that row.
 */
package com.garronex.mall.ui.video.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.aliyun.svideo.common.utils.ToastUtils
import com.garronex.mall.R
import com.garronex.mall.net.RetrofitManager
import com.garronex.mall.ui.fans.model.FansModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class VideoEmptyView: FrameLayout {

    companion object {
        //空布局 隐藏
        const val EMPTY_HIDE = "hide"

        //空布局 未登录
        const val EMPTY_NO_LOGIN = "no_login"

        //空布局 登录无关注
        const val EMPTY_NO_FORK = "no_fork"

        //异常
        const val EMPTY_ERROR = "error"
    }

    /**
     * This is the backing list given to the adapter; it starts empty and setData replaces it as a
     * whole.
     */
    private var data = ArrayList<FansModel>()

    /**
     * Assigned in the constructor before anything reads it.
     */
    private lateinit var mAdpater: VideoEmptyAdapter

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // attachToRoot is true, so the inflated views join this FrameLayout and the findViewById
        // calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_video_empty, this, true)
        findViewById<TextView>(R.id.tv_login).setOnClickListener {
            ARouter.getInstance().also {
                it.build("/app/login_by_wx").navigation()
            }
        }

        mAdpater = VideoEmptyAdapter()

        // Both ids were registered in VideoEmptyAdapter.convert, and position indexes
        // mAdpater.data.
        mAdpater.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.item_view -> {
                    ARouter.getInstance()
                        .build("/app/home_page")
                        .withLong(
                            "memberId",
                            mAdpater.data[position].id
                        )
                        .navigation()
                }

                com.hj.lyy.R.id.tv_fork -> {
                    // Sends the clicked member's id with 0; the result is observed on the main
                    // thread so the adapter can be changed directly.
                    RetrofitManager.getService()
                        .forkMember(mAdpater.data[position].id, 0)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // Only code 200 updates the row; a failed request (told in a toast) or
                            // any other code leaves isFocusHei unchanged.
                            if (it != null && it.code == 200) {
                                // Toggle the follow state of the clicked member
                                var followed =
                                    mAdpater.getItem(position)?.isFocusHei == 1
                                // Only 1 counts as followed, so isFocusHei 1 becomes 0, while 0 or
                                // any other value becomes 1.
                                mAdpater.data[position].apply {
                                    if (followed)
                                        this@apply.isFocusHei = 0
                                    if (!followed)
                                        this@apply.isFocusHei = 1
                                }
                                // Rebinding the row makes convert pick the label again from the
                                // new isFocusHei; isFocusMe is not touched, so unfollowing a
                                // mutual pair shows the plain follow label.
                                mAdpater.notifyItemChanged(position)
                            }
                        }, {
                            // Shows the throwable's message, or the fallback text when the message
                            // is null.
                            ToastUtils.show(context, it.message ?: "失败")
                        })
                }
            }
        }
        findViewById<RecyclerView>(R.id.rv_content).adapter = mAdpater
        findViewById<RecyclerView>(R.id.rv_content).layoutManager = LinearLayoutManager(context)
        // The list starts empty until setData is called.
        mAdpater.setNewData(data)
    }

    /**
     * A string matching none of the constants leaves every visibility unchanged, and EMPTY_ERROR
     * shows the view with both the login block and the no-follows block hidden.
     */
    fun setState(state: String) {
        when (state) {
            EMPTY_HIDE -> {
                visibility = View.GONE
            }
            EMPTY_ERROR -> {
                visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.rl_nologin).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_no_fork).visibility = View.GONE
            }
            EMPTY_NO_LOGIN -> {
                visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.rl_nologin).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_no_fork).visibility = View.GONE
            }
            EMPTY_NO_FORK -> {
                visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.rl_nologin).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_no_fork).visibility = View.VISIBLE
            }
        }
    }

    /**
     * This does not change the state, so callers set the mode separately with setState.
     */
    fun setData(list: ArrayList<FansModel>) {
        data = list
        mAdpater.setNewData(data)
    }
}
