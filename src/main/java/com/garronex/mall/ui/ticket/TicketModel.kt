package com.garronex.mall.ui.ticket

/**
 * A farm ticket (ApiService.farmTicketList): status 0 unused, 1 used.
 */
data class TicketModel(val id: Long, val farmLogo: String?, val name: String?, val status: Int)
