/*
 * Builds one shared Retrofit and its OkHttpClient on first use, and offers a lazily created
 * ApiService on top of it. Every request passes through the interceptors in the order they were
 * added: cookie saving, then headers, then body logging. Because of this order, the logged request
 * already carries the token and Cookie headers. Cookies kept from one response are sent with later
 * requests.
 */
package com.garronex.mall.net

import com.garronex.mall.app.App
import com.garronex.mall.app.Constant

import java.io.File
import java.util.concurrent.TimeUnit

import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * API ManaGer 接口管理类
 */
object RetrofitManager {

    /** 网络请求地址   */
    val BASE_URL = Constant.HOST

    /**
     * Stays null until the first getRetrofit call, which also creates client.
     */
    private var retrofit: Retrofit? = null


    /**
     * 当前的OkHttpClient，未创建Retrofit时为null
     */
     val okHttpClient: OkHttpClient?
        get() = client



    /**
     * 接收Cookie的拦截器
     */
    private fun addReceivedCookiesInterceptor(): Interceptor {
        return receivedCookiesInterceptor()
    }

    /**
     *  设置请求头信息
     */
    private fun addHeaderInterceptor(): Interceptor {
        return headerInterceptor()
    }



    private var client: OkHttpClient? = null

    /**
     * 创建Retrofit单例
     */
    internal fun getRetrofit(): Retrofit? {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both passed it from building twice.
        if (retrofit == null) {
            synchronized(RetrofitManager::class.java) {
                if (retrofit == null) {
                    // Log
                    // 拦截器
                    val interceptor = HttpLoggingInterceptor()
                    interceptor.level = HttpLoggingInterceptor.Level.BODY
                    // 缓存
                    val httpCacheDirectory = File(App.getContext().cacheDir, "cache")
                    // This is 50 × 1024 × 1024 = 52,428,800 bytes, computed as an Int and then
                    // widened to Long.
                    val cacheSize: Long = 50 * 1024 * 1024
                    val cache = Cache(httpCacheDirectory, cacheSize)
                    client = OkHttpClient.Builder()
                        .addInterceptor(addReceivedCookiesInterceptor())
                        .addInterceptor(addHeaderInterceptor())
                        .addInterceptor(interceptor)
                        .cache(cache)
                        .connectTimeout(60, TimeUnit.SECONDS)
                        .readTimeout(60, TimeUnit.SECONDS)
                        .writeTimeout(60, TimeUnit.SECONDS)
                        .build()

                    // client was assigned just above, so the !! does not throw here.
                    retrofit = Retrofit.Builder().baseUrl(BASE_URL).client(client!!)
                        .addCallAdapterFactory(
                            RxJava2CallAdapterFactory.create()
                        )
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
                }
            }
        }
        return retrofit
    }

    /**
     * Keeps the cookies that responses set (name=value pairs), for headerInterceptor to send back.
     */
    private fun receivedCookiesInterceptor() = Interceptor { chain ->
        val response = chain.proceed(chain.request())
        // Keeps only each cookie's name=value part: "a=1; Path=/" and "b=2; HttpOnly" become "a=1;
        // b=2".
        val cookies = response.headers("Set-Cookie")
        if (cookies.isNotEmpty()) {
            // A response that sets any cookie replaces the whole stored string rather than merging
            // with it. Responses without Set-Cookie leave it unchanged.
            App.prefser.put("cookies", cookies.joinToString("; ") { it.substringBefore(';') })
        }
        response
    }

    /**
     * Sends the login token kept in AppConfig, by which the server knows the user, and the kept cookies.
     */
    private fun headerInterceptor() = Interceptor { chain ->
        val builder = chain.request().newBuilder()
        // header() replaces any existing value. With no token or no stored cookies, that header is
        // simply not added.
        App.appConfig.token?.let { builder.header("token", it) }
        App.prefser.get("cookies", String::class.java, null)?.let { builder.header("Cookie", it) }
        chain.proceed(builder.build())
    }

    private fun createService(): ApiService = getRetrofit()!!.create(ApiService::class.java)

    /** 延时初始化  */
    @get:JvmName("service")
    val service: ApiService by lazy {
        createService()
    }

    /**
     * Java callers get both service() and getService(); the JvmName on the property avoids a clash
     * with this function.
     */
    fun getService() = service
}
