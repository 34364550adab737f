package com.garronex.mall.ui.cart

import java.io.Serializable

/**
 * One cart group offered by CartMultiDialog: its name, the selected lines to order, and their amount ("12.50").
 */
data class CartMultiModel(var name: String?, var goods: ArrayList<CartDeleteModel>, var amount: String) : Serializable
