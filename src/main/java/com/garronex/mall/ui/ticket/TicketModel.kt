package com.garronex.mall.ui.ticket

/**
 * The answer of ApiService.farmTicketList.
 */
class TicketModel
