/*
 * Wraps the Baidu location client in a singleton. init builds the client, registers one listener
 * and sets a one-shot, high-accuracy option that also returns an address. startLocation then
 * starts or restarts the client. Each result goes to MyLocationListener, which writes it into the
 * shared localInfo and then hands it to the registered callback. init must run before either
 * startLocation, because locationClient is lateinit and reading it earlier throws.
 */
package com.garronex.mall.location

import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.garronex.mall.app.App

/**
 * 百度定位管理类
 */
object MyLocationManger {

    /**
     * Renames the property getter for the JVM, because the default name would clash with the
     * explicit getLocalInfo below.
     */
    @get:JvmName("localInfo")
    var localInfo = LocationInfo()
    fun getLocalInfo() = localInfo

    /**
     * Assigned only in initLocationOption; each init call replaces it with a new client.
     */
    lateinit var locationClient: LocationClient
    var myLocationListener = MyLocationListener()


    /**
     * 初始化定位
     */
    fun init(){
         initLocationOption()
    }


    /**
     * 初始化定位参数配置
     */
    private fun initLocationOption() {
        //声明LocationClient类实例并配置定位参数
        locationClient = LocationClient(App.getContext())
        val option = LocationClientOption()
        // Replaces the listener so that startLocation(callback) adds callbacks to the same
        // instance that is registered below. A callback added before init goes to the old,
        // unregistered listener and is never called.
        myLocationListener = MyLocationListener()
        //注册监听函数
        locationClient.registerLocationListener(myLocationListener)

        option.apply {
            // 可选，设置定位模式，默认高精度 LocationMode.Hight_Accuracy：高精度；
            // LocationMode. Battery_Saving：低功耗；
            // LocationMode. Device_Sensors：仅使用设备；
            setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy)

            // 可选，设置返回经纬度坐标类型，默认gcj02 gcj02：国测局坐标；
            // bd09ll：百度经纬度坐标；
            // bd09：百度墨卡托坐标；
            // 海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
            setCoorType("bd09ll")

            // 可选， 设置发起定位请求的间隔，int类型，单位ms
            // 如果设置为0，则代表单次定位，即仅定位一次，默认为0
            // 如果设置非0，需设置1000ms以上才有效
            setScanSpan(0)

            // 可选，是否需要地址信息，默认为不需要，即参数为false
            // 如果开发者需要获得当前点的地址信息，此处必须为true
            setIsNeedAddress(true)

            // 可选，设置是否需要给调用方回传位置描述，默认不回归
            setIsNeedLocationDescribe(true)

            // 可选，设置是否需要设备方向结果
            setNeedDeviceDirect(false)

            // 可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，default false
            setLocationNotify(false)

            // 可选，定位SDK内部是一个service，并放到了独立进程。设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
            setIgnoreKillProcess(true)

            // 可选，设置是否需要地址描述
            setIsNeedLocationDescribe(true)

            // 非必须设置，表示是否需要商圈信息，默认不需要
            setIsNeedLocationPoiList(true)

            // 可选，设置是否收集Crash信息，默认收集，即参数为false
            SetIgnoreCacheException(false)

            // 可选，设置是否开启Gps定位，默认为false
            setOpenGps(true)

            // 设置是否需要海拔高度（默认不需要，即参数为false）
            setIsNeedAltitude(false)

        }


        // The option takes effect only once it is set on the client, so every setter above must
        // run before this line.
        locationClient.setLocOption(option)
    }


    /**
     *  开始定位
     */
    fun startLocation(){
        locationClient.start()
    }


    /**
     * 重新定位和开始定位
     */
    fun startLocation(callback:Callback){
        // This overwrites any earlier callback rather than adding a second one.
        myLocationListener.apply {
            addCallback(callback)
        }
        // An already started client is restarted, and an idle one is started; in both cases the
        // next result reaches the listener.
        if (locationClient.isStarted){
            locationClient.restart()
        }else locationClient.start()
    }




    /**
     * 用来获取Location信息的回调接口
     */
    interface Callback{
        fun onReceiveLocation(location: BDLocation)
    }

    /**
     * 定位结果监听，更新localInfo并通知回调
     */
    class MyLocationListener : BDAbstractLocationListener(){

        /**
         * Holds one callback, which stays set. It also receives results from later startLocation()
         * calls made without a callback.
         */
        var callBack: Callback? = null
        fun addCallback(cb: Callback){
            callBack = cb
        }

        /**
         * 回调
         */
        override fun onReceiveLocation(location: BDLocation) {
           // Shared localInfo is updated before the callback runs, so the callback sees localInfo
           // matching this location. A failed fix carries no place; its parts become empty strings.
           localInfo.apply {
               lat = location.latitude.toString()
               lng = location.longitude.toString()
               provice = location.province ?: ""
               city = location.city ?: ""
               district = location.district ?: ""
           }
           localInfo.apply {
               addressName = location.address.address ?: ""
           }
           callBack?.apply {
               onReceiveLocation(location)
           }

        }

    }

}
