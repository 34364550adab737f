/*
 * Type 0 selects the followed-members list and the follow count event.
 */
package com.garronex.mall.ui.fans

class VideoForksFragment(memberId: Long) : BaseFansFragment(memberId) {
    override fun getType(): Int {
        return 0
    }
}
