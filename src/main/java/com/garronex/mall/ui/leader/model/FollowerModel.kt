package com.garronex.mall.ui.leader.model

/**
 * One member of the leader's group (ApiService.groupLeaderMyGroupDetail): the member, the sales they made and
 * the leader's share of them.
 */
data class FollowerModel(
    val member: Member?,
    val memberId: Long?,
    val profitAmount: Double?,
    val parentProfitAmount: Double?
) {
    data class Member(val icon: String?, val username: String?)
}
