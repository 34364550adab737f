package com.garronex.mall.ui.ticket

import android.view.View
import com.garronex.mall.net.RetrofitManager
import com.garronex.mall.utils.showToast

/**
 * The confirm of "use this ticket": marks the ticket at position used, then reloads the ticket lists.
 */
class TicketUseClickListener(
    private val listener: BaseTicketListFragmentItemClickListener,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val fragment = listener.fragment
        val ticket = fragment.mAdapter.getItem(position) ?: return
        fragment.addRequest(RetrofitManager.service.farmTicketUse(ticket.id))
            .subscribe({ fragment.context?.showToast(it) }, { fragment.context?.showToast(it.message) },
                { fragment.refreshTicketLists() })
    }
}
