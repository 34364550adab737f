package com.garronex.mall.ui.account.model

/**
 * The answer of ApiService.pickUpPendingOrderCount.
 */
class PickupPendingCountModel
