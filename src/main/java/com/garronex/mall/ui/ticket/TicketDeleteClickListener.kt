package com.garronex.mall.ui.ticket

import android.view.View
import com.garronex.mall.net.RetrofitManager

/**
 * The confirm of "delete this ticket": deletes the ticket at position, then reloads the ticket lists.
 */
class TicketDeleteClickListener(
    private val listener: BaseTicketListFragmentItemClickListener,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) =
        listener.fragment.changeTicket(position) { RetrofitManager.service.farmTicketDelete(it) }
}
