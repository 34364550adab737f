package com.garronex.mall.ui.main

import com.garronex.mall.ui.coupon.model.CouponAvailableModel
import com.garronex.mall.ui.main.cabinet.model.LocationCityModel
import com.garronex.mall.ui.main.model.VersionModel
import com.garronex.mall.utils.LxmcUtils
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/** Keeps the city the server found for this phone's IP as the location city. */
class CityByIpConsumer : Consumer<LocationCityModel> {
    override fun accept(city: LocationCityModel) = LxmcUtils.saveLocationCity(city)
}

/** Takes the newest version's answer; the app offers no update here. */
class VersionConsumer : Consumer<VersionModel> {
    override fun accept(version: VersionModel) {}
}

/** Takes the coupons usable now, asked once at start; a refusal or a failed call is let go. */
class CouponAvailableObserver : Observer<List<CouponAvailableModel>> {
    override fun onSubscribe(d: Disposable) {}
    override fun onNext(coupons: List<CouponAvailableModel>) {}
    override fun onError(e: Throwable) {}
    override fun onComplete() {}
}
