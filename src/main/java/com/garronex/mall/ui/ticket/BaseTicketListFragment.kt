package com.garronex.mall.ui.ticket

import android.os.Bundle
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garronex.mall.data.DataResponse
import com.garronex.mall.net.RetrofitManager
import com.garronex.mall.ui.base.BaseRecyclerFragment
import com.garronex.mall.utils.showToast
import io.reactivex.Observable

/**
 * The farm tickets of one status (0 unused, 1 used, from the argument "status"); a row's button uses the ticket
 * and its swipe menu deletes it, each after a confirm.
 */
class BaseTicketListFragment : BaseRecyclerFragment<TicketModel>() {
    val status: Int
        get() = arguments?.getInt("status") ?: 0

    override fun getAdapter(): BaseQuickAdapter<TicketModel, BaseViewHolder> =
        TicketAdapter(status, requireContext()).apply {
            setOnItemChildClickListener(BaseTicketListFragmentItemClickListener(this@BaseTicketListFragment))
        }

    override fun initData() {
        addRequest(RetrofitManager.service.farmTicketList(status))
            .subscribe({ onRequestSuccess(it) }, {
                onReqeustFail()
                context?.showToast(it.message)
            })
    }

    override fun loadMore() {}

    /** Sends call for the ticket at position, shows the server's answer, then reloads the ticket lists. */
    fun changeTicket(position: Int, call: (Long) -> Observable<DataResponse<String>>) {
        val ticket = mAdapter.getItem(position) ?: return
        addRequest(call(ticket.id)).subscribe({ context?.showToast(it) }, { context?.showToast(it.message) },
            { refreshTicketLists() })
    }

    /** Reloads this list and the other statuses' lists beside it, since using a ticket moves it between them. */
    private fun refreshTicketLists() {
        parentFragmentManager.fragments.filterIsInstance<BaseTicketListFragment>()
            .filter { it.adapterIsInitialized() }.forEach { it.refresh() }
    }

    companion object {
        fun newInstance(status: Int) = BaseTicketListFragment().apply {
            arguments = Bundle().apply { putInt("status", status) }
        }
    }
}
