package com.garronex.mall.ui.video.event

/**
 * Posted on "event_fans_forks" (forks set) or "event_fans_fans" (fans set) with a list's total count.
 */
class FansChangedEvent {
    var forks: Int = 0
    var fans: Int = 0
}
