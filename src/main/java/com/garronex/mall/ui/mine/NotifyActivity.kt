package com.garronex.mall.ui.mine

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.garronex.mall.R
import com.garronex.mall.app.Constant
import com.garronex.mall.net.RetrofitManager
import com.garronex.mall.ui.base.BaseLxmcActivity
import com.garronex.mall.utils.BaseSubscriber
import com.garronex.mall.view.LxmcToolbar

@Route(path = "/app/notify")
class NotifyActivity : BaseLxmcActivity() {

    override fun initView() {
        initTitleBar(
                findViewById<LxmcToolbar>(R.id.titleBar),
                "通知中心",
                true, R.color.color_000000, R.color.color_f7b62e
        )

        findViewById<LinearLayout>(R.id.ll_fans).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ARouter.getInstance().build("/app/notice_fans").navigation()
            }

        })
        findViewById<LinearLayout>(R.id.ll_like).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ARouter.getInstance().build("/app/notice_like").navigation()
            }

        })
        findViewById<LinearLayout>(R.id.ll_comment).setOnClickListener(object :
                View.OnClickListener {
            override fun onClick(v: View?) {
                ARouter.getInstance().build("/app/notice_comment").navigation()
            }

        })
        findViewById<ConstraintLayout>(R.id.cl_new).setOnClickListener(object :
                View.OnClickListener {
            override fun onClick(v: View?) {
                ARouter.getInstance().build("/app/notice_new").navigation()
            }
        })
        findViewById<ConstraintLayout>(R.id.cl_system).setOnClickListener(object :
                View.OnClickListener {
            override fun onClick(v: View?) {
                ARouter.getInstance().build("/app/notice_system").navigation()
            }
        })

        updateUI(null)

    }


    override fun onResume() {
        super.onResume()
        getData()
    }

    private fun getData() {
        addRequest(
                RetrofitManager.getService().noticeCount(),
                Constant.LOADING_TYPE_DIALOG
        ).subscribe(object : BaseSubscriber<NoticeCountModel>() {
            override fun onNext(t: NoticeCountModel) {
                updateUI(t)
            }

            override fun onError(e: Throwable) {
                updateUI(null)
            }

        })
    }

    private fun updateUI(model: NoticeCountModel?) {
        model?.run {
            findViewById<View>(R.id.view_notify_comment).visibility =
                    if (commentNum > 0) View.VISIBLE else View.GONE
            findViewById<View>(R.id.view_notify_like).visibility =
                    if (likeNum > 0) View.VISIBLE else View.GONE
            findViewById<View>(R.id.view_notify_fans).visibility =
                    if (fansNum > 0) View.VISIBLE else View.GONE
            findViewById<View>(R.id.view_notify_new).visibility =
                    if (productNum > 0) View.VISIBLE else View.GONE
            findViewById<View>(R.id.view_notify_system).visibility =
                    if (noticeNum > 0) View.VISIBLE else View.GONE
            if (TextUtils.isEmpty(noticeUserName) || TextUtils.isEmpty(productName)) {
                findViewById<TextView>(R.id.tv_new_detail).text = "暂无上新通知"
            } else {
                findViewById<TextView>(R.id.tv_new_detail).text = "${noticeUserName}发布了$productName"
            }
            findViewById<TextView>(R.id.tv_system_detail).text =
                    if (TextUtils.isEmpty(title)) "暂无系统通知" else title

        }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_notify
    }

    override fun initData() {

    }
}
