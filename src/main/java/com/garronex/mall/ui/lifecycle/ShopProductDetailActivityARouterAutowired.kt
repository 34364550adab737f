/*
 * Copies the "id" and "skuId" extras of the launching intent into ShopProductDetailActivity's
 * productId and skuId. Where an extra is absent, the field keeps its current value. ARouter calls
 * inject with the activity instance.
 */
package com.garronex.mall.ui.lifecycle

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by its class name.
class `ShopProductDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val target = `object` as ShopProductDetailActivity
        target.productId = target.intent.getLongExtra("id", target.productId)
        target.skuId = target.intent.getLongExtra("skuId", target.skuId)
    }
}
