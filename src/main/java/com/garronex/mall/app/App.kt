/*
 * Sets up process-wide services when the application starts and exposes them through
 * companion-object fields, so other code can reach them without a Context. onCreate assigns
 * context and instance first, then builds the Rx error handler and loads the saved AppConfig from
 * the "sale_data" preference store. It then starts the routing, emoji, social, event-bus, map,
 * location and push libraries in order, and finishes with initAliyun. The companion fields are
 * lateinit or notNull, so reading any of them before onCreate runs throws. appConfig is held in
 * memory, and changes reach storage only when saveAppConfig is called.
 */
package com.garronex.mall.app

import android.content.Context
import android.text.TextUtils
import android.util.Log
import androidx.emoji.bundled.BundledEmojiCompatConfig
import androidx.emoji.text.EmojiCompat
import androidx.multidex.MultiDexApplication
import cn.jpush.android.api.JPushInterface
import com.alibaba.android.arouter.launcher.ARouter
import com.aliyun.common.httpfinal.QupaiHttpFinal
import com.aliyun.downloader.AliDownloaderFactory
import com.aliyun.downloader.AliMediaDownloader
import com.aliyun.svideo.base.http.EffectService
import com.aliyun.svideo.downloader.DownloaderManager
import com.aliyun.svideo.recorder.faceunity.FaceUnityManager
import com.aliyun.sys.AlivcSdkCore
import com.baidu.mapapi.CoordType
import com.baidu.mapapi.SDKInitializer
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garronex.mall.R
import com.garronex.mall.data.AppConfig
import com.garronex.mall.location.MyLocationManger
import com.garronex.mall.utils.LxmcUtils
import com.garronex.mall.utils.Prefser.Prefser
import com.garronex.mall.utils.errorhandler.ResponseErrorListener
import com.garronex.mall.utils.errorhandler.RxErrorHandler
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.yin.android.sociallibrary.SocialApi
import com.yin.android.sociallibrary.utils.Utils
import io.reactivex.functions.Consumer
import io.reactivex.plugins.RxJavaPlugins
import java.io.File
import kotlin.properties.Delegates

class App : MultiDexApplication() {
    private var mLogPath: String? = null

    companion object {
        /**
         * Renaming the getter to instance() keeps it from clashing with the explicit getInstance()
         * function, which would otherwise have the same JVM signature. The same holds for context
         * and appConfig below.
         */
        @get:JvmName("instance")
        lateinit var instance: App
        fun getInstance() = instance
        @get:JvmName("context")
        var context: Context by Delegates.notNull()
            private set
        fun getContext() = context
        lateinit var prefser: Prefser
        @get:JvmName("appConfig")
        lateinit var appConfig: AppConfig
        fun getAppConfig() = appConfig
        lateinit var mRxErrorHandler: RxErrorHandler
        /**
         * Writes the whole in-memory appConfig under the "appConfig" key. Callers must call this
         * after changing appConfig, or the change is lost when the process ends.
         */
        fun saveAppConfig() {
            prefser.put("appConfig", appConfig)
        }
        /**
         * Not persisted, so it is true again in every new process.
         */
        var showHomeNotice = true
        lateinit var mAlidownLoad: AliMediaDownloader
    }

    override fun onCreate() {
        super.onCreate()
        // These two are assigned before anything else, because the helpers built below may read
        // App.context.
        context = applicationContext
        instance = this

        mRxErrorHandler = RxErrorHandler.builder().with(context)
            .responseErrorListener(ResponseErrorListener.EMPTY).build()
        Logger.addLogAdapter(AndroidLogAdapter())
        prefser = Prefser(this, "sale_data")
        // If nothing is stored under "appConfig", a default AppConfig is used.
        appConfig = prefser.get("appConfig", AppConfig::class.java, AppConfig())
        closeAndroidPDialog()
        // 开启调试模式和日志
        ARouter.openDebug()
        ARouter.openLog()

        ARouter.init(this)
        // Configure bundled version of EmojiCompat
        val config: EmojiCompat.Config = BundledEmojiCompatConfig(context)
        config.setReplaceAll(true)


        //添加emoji初始化监听
        config.registerInitCallback(object : EmojiCompat.InitCallback() {
            override fun onInitialized() {
                Log.e("xxx", "emoji success");
            }

            override fun onFailed(throwable: Throwable?) {
                super.onFailed(throwable)
                Log.e("xxx", "emoji fail " + throwable?.message);
            }
        })
        // The two callbacks registered above only log whether the bundled emoji font loaded;
        // neither one changes app state.
        EmojiCompat.init(config)

        Utils.init(this)
        SocialApi.getSocialApi().initWeChatKey(this, "YOUR_WECHAT_APP_ID")

        // 初始化事件总线
        LiveEventBus
            .get()
            .config()
            .supportBroadcast(this)
            .lifecycleObserverAlwaysActive(true)
            .autoClear(false)
        //设置支持https
        SDKInitializer.setHttpsEnable(true)
        SDKInitializer.initialize(this)
        //设置使用的坐标类型
        SDKInitializer.setCoordType(CoordType.BD09LL)
        // Runs only after the map SDK has been initialized and given its coordinate type.
        MyLocationManger.init()

        // 初始化错误处理拦截，忽略未处理的异常
        RxJavaPlugins.setErrorHandler(Consumer<Throwable> { })

        /* 关闭调试模式 */
        JPushInterface.setDebugMode(false)
        /* 初始化SDK */
        JPushInterface.init(this)

        initAliyun()

    }


    private fun initAliyun() {
        initFaceUnity()
        QupaiHttpFinal.getInstance().initOkHttpFinal()
        DownloaderManager.getInstance().init(context)

        AlivcSdkCore.register(applicationContext);
        //设置log打印级别
        AlivcSdkCore.setLogLevel(AlivcSdkCore.AlivcLogLevel.AlivcLogWarn);

        //设置调试日志输出
        AlivcSdkCore.setDebugLoggerLevel(AlivcSdkCore.AlivcDebugLoggerLevel.AlivcDLClose);
        // mLogPath starts null, so the first call builds a path of the form <external
        // files>/Log/log_<current millis>.log. Only that first path is passed to setLogPath.
        if (TextUtils.isEmpty(mLogPath)) {
            val currentTimeMillis = System.currentTimeMillis()
            mLogPath = StringBuilder(
                getExternalFilesDir("Log")!!.absolutePath
            )
                .append("/log_")
                .append(currentTimeMillis)
                .append(".log")
                .toString()
            AlivcSdkCore.setLogPath(mLogPath)
        }

        // Fills the companion field; reading mAlidownLoad before initAliyun has run throws.
        mAlidownLoad = AliDownloaderFactory.create(this)
        //缓存路径
        mAlidownLoad.setSaveDir(LxmcUtils.getDir(this) + "download" + File.separator)

        // Passes the app name, the package name, a fixed version string and the version code 1.
        EffectService.setAppInfo(resources.getString(R.string.app_name),
            packageName, "1.0.0", 1)

    }


    private fun initFaceUnity() {
        //仅在指定包名下初始化美颜
        if ("com.hj.lyy" == packageName) {
            FaceUnityManager.getInstance().setUp(this);
        }
    }


    /**
     * 关闭Android P 版本的接口访问权限的弹框提示
     */
    private fun closeAndroidPDialog() {
        // Each reflection block has its own try, so a failure in the first does not skip the
        // second. Failures only print a stack trace.
        try {
            val aClass = Class.forName("android.content.pm.PackageParser\$Package")
            val declaredConstructor = aClass.getDeclaredConstructor(String::class.java)
            declaredConstructor.isAccessible = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            val cls = Class.forName("android.app.ActivityThread")
            val declaredMethod = cls.getDeclaredMethod("currentActivityThread")
            declaredMethod.isAccessible = true
            // currentActivityThread is static, so it is invoked with a null receiver and returns
            // the process's ActivityThread.
            val activityThread = declaredMethod.invoke(null)
            val mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown")
            mHiddenApiWarningShown.isAccessible = true
            // Marking the warning as already shown on that ActivityThread stops the hidden-API
            // dialog from appearing.
            mHiddenApiWarningShown.setBoolean(activityThread, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }



}
