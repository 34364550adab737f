package com.garronex.mall.ui.ticket

import android.view.View
import com.garronex.mall.net.RetrofitManager

/**
 * The confirm of "use this ticket": marks the ticket at position used, then reloads the ticket lists.
 */
class TicketUseClickListener(
    private val listener: BaseTicketListFragmentItemClickListener,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) =
        listener.fragment.changeTicket(position) { RetrofitManager.service.farmTicketUse(it) }
}
