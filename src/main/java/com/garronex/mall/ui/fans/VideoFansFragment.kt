/*
 * Type 1 selects the fans list and the fans count event.
 */
package com.garronex.mall.ui.fans

class VideoFansFragment(memberId: Long) : BaseFansFragment(memberId) {
    override fun getType(): Int {
        return 1
    }
}
