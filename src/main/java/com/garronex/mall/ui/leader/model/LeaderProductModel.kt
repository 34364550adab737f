package com.garronex.mall.ui.leader.model

/**
 * A product the leader published (ApiService.leaderProduct); bonus is the leader's percentage of groupPrice.
 */
data class LeaderProductModel(
    val id: Long,
    val publishTime: String?,
    val name: String?,
    val groupPrice: Double,
    val bonus: Double,
    val pic: String?
)
