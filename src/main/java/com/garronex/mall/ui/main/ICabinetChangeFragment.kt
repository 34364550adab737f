package com.garronex.mall.ui.main

/**
 * The host of the cabinet tab: swaps its content between the chosen cabinet (true) and the cabinet list (false).
 */
interface ICabinetChangeFragment {
    fun changeFragment(isToCabinetDetail: Boolean)
}
