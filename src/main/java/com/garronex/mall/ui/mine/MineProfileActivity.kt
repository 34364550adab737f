package com.garronex.mall.ui.mine

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.facade.annotation.Route
import com.aliyun.svideo.common.utils.ToastUtils
import com.garronex.mall.R
import com.garronex.mall.app.Constant
import com.garronex.mall.net.RetrofitManager
import com.garronex.mall.ui.base.BaseLxmcActivity
import com.garronex.mall.utils.BaseSubscriber
import com.garronex.mall.utils.DeviceUtil
import com.garronex.mall.view.LxmcToolbar

@Route(path = "/app/mine_profile")
class MineProfileActivity : BaseLxmcActivity() {

    var profile = ""

    override fun initIntent(): Boolean {
        profile = intent?.getStringExtra("profile") ?: ""
        return super.initIntent()
    }

    override fun initView() {
        initTitleBar(
                findViewById<LxmcToolbar>(R.id.titleBar),
                "个人简介"
        )
        val saveText = TextView(this@MineProfileActivity)
        saveText.text = "保存"
        saveText.gravity = android.view.Gravity.CENTER_VERTICAL
        saveText.setTextColor(ContextCompat.getColor(this@MineProfileActivity, R.color.color_000000))
        val param = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT)
        param.rightMargin = DeviceUtil.dip2px(this@MineProfileActivity, 15f)
        saveText.layoutParams = param
        saveText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                addRequest(
                        RetrofitManager.getService().updateDesc(
                                findViewById<EditText>(R.id.et_profile).text?.toString()
                                        ?: ""
                        ),
                        Constant.LOADING_TYPE_DIALOG
                ).subscribe(object : BaseSubscriber<Int>() {
                    override fun onNext(t: Int) {
                        onBackPressed()
                    }

                    override fun onError(e: Throwable) {
                        ToastUtils.show(
                                baseContext,
                                if (e.message.isNullOrEmpty()) "失败" else e.message
                        )
                    }

                })
            }

        })
        findViewById<LxmcToolbar>(R.id.titleBar).addRightView(saveText)
        findViewById<LxmcToolbar>(R.id.titleBar).showRightView(true)

        findViewById<EditText>(R.id.et_profile).setText(profile)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_mine_profile
    }

    override fun initData() {

    }


}
