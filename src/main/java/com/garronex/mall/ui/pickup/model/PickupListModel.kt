package com.garronex.mall.ui.pickup.model

/**
 * The answer of ApiService.getPickupList.
 */
class PickupListModel
