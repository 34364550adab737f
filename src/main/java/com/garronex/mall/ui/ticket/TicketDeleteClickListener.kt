package com.garronex.mall.ui.ticket

import android.view.View
import com.garronex.mall.net.RetrofitManager
import com.garronex.mall.utils.showToast

/**
 * The confirm of "delete this ticket": deletes the ticket at position, then reloads the ticket lists.
 */
class TicketDeleteClickListener(
    private val listener: BaseTicketListFragmentItemClickListener,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val fragment = listener.fragment
        val ticket = fragment.mAdapter.getItem(position) ?: return
        fragment.addRequest(RetrofitManager.service.farmTicketDelete(ticket.id))
            .subscribe({ fragment.context?.showToast(it) }, { fragment.context?.showToast(it.message) },
                { fragment.refreshTicketLists() })
    }
}
