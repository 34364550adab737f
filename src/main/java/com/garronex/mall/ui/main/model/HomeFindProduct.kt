/*
 * Holds one product record as a Serializable data class, so a whole object can be written and read
 * back through Java serialization. Most properties are nullable, but id, banner, the
 * flash-promotion fields and sp1 to sp3 must be given non-null values.
 */
package com.garronex.mall.ui.main.model

import java.io.Serializable

/**
 * Only the constructor properties take part in equals, hashCode, toString and copy, so two objects
 * differing only in quantity or canFlash compare equal, and copy() resets those fields to 0 and
 * -1.
 */
data class HomeFindProduct(
    val albumPics: String?,
    val auditStatus: Int?,
    val bizAddress: String?,
    val bizId: Int?,
    val bizName: String?,
    val bizPhone: String?,
    val bonus: Double?,
    val brandName: String?,
    val canPublish: Int?,
    val deleteStatus: Int?,
    val deliveryTime: String?,
    val description: String?,
    val detailDesc: String?,
    val detailHtml: String?,
    val detailMobileHtml: String?,
    val detailTitle: String?,
    val expressAmount: Double?,
    val expressStatus: Int?,
    val feightTemplateId: Int?,
    val giftGrowth: Int?,
    val giftPoint: Int?,
    val giftVipCardId: Int?,
    val groupBuyingStart: Boolean?,
    val groupCategoryId: Int?,
    val groupEndDate: String?,
    val groupId: Int?,
    val groupPrice: Double?,
    val groupStartDate: String?,
    val groupTargetSkuCount: Int?,
    val id: Long,
    val inCabinet: Int?,
    val isGroup: Int?,
    val keywords: String?,
    val likeVote: Int?,
    val lowStock: Int?,
    val name: String?,
    val newStatus: Int?,
    val note: String?,
    val originalPrice: Double?,
    val pic: String?,
    val previewStatus: Int?,
    val price: Double?,
    val productCategoryName: String?,
    val productSn: String?,
    val publishStatus: Int?,
    val realPrice: Double?,
    val recommandStatus: Int?,
    val returnBalance: Double?,
    val sale: Int?,
    val serviceIds: String?,
    val sharePic: String?,
    val shareReturnBalance: Double?,
    val shopId: Long?,
    val sort: Int?,
    val stock: Int?,
    val subTitle: String?,
    val supportBalanceStatus: Int?,
    val takeInCabinet: Int?,
    val unit: String?,
    val useCouponStatus: Int?,
    val usePointLimit: Int?,
    val vendor: String?,
    val vendorProductId: Long?,
    val verifyStatus: Int?,
    val vipDiscount: Int?,
    val vipPrice: Double?,
    val weight: Double?,
    val banner: String,
    val flashPromotionPrice: Double,
    val flashPromotionLimit: Int,
    val flashPromotionCount: Int,
    val flashStartDate: String,
    val flashEndDate: String,
    val sp1: String,
    val sp2: String,
    val sp3: String
):Serializable{
    // Mutable and starting at 0, this count still has a backing field, so unlike the excluded
    // equality logic it is kept when the object is serialized.
    var quantity = 0L //商品数量

    //是否开启闪购活动
    var canFlash = -1

}
