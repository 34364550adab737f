package com.garronex.mall.ui.leader.model

/**
 * An order the leader earns a bonus on (ApiService.bonusOrderList): the buyer, the products, the order (status 5
 * refunded, 6 settled) and the bonus.
 */
data class MySummaryModel(
    val member: Member?,
    val itemList: List<Item>?,
    val createTime: String?,
    val order: Order,
    val profitAmount: Double
) {
    data class Member(val icon: String?, val username: String?, val phone: String?)

    data class Order(val orderSn: String?, val status: Int)
}
