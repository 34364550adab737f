package com.garronex.mall.ui.leader.model

/**
 * An order placed by a member of the leader's group (ApiService.leaderOrders), with the leader's profit.
 */
data class LeaderOrderModel(
    val icon: String?,
    val username: String?,
    val phone: String?,
    val productPic: String?,
    val productName: String?,
    val productPrice: Double?,
    val createTime: String?,
    val orderSn: String?,
    val profit: Double
)
