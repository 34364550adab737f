/*
 * Turns taps on a ticket row's child views into confirmation dialogs; each dialog gets a listener
 * holding this object and the tapped position, so the follow-up action knows which row it targets.
 */
package com.garronex.mall.ui.ticket

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.hj.lyy.R
import com.garronex.mall.ui.dialog.CommonDialog

class BaseTicketListFragmentItemClickListener(val fragment: BaseTicketListFragment) :
    BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: View,
        position: Int
    ) {
        when (view.id) {
            R.id.tv_button -> {//使用 & 删除
                // When the fragment's status is 1 the use tap is dropped and no dialog opens.
                if (fragment.status == 1) return
                CommonDialog("是否使用票券？", true,
                    TicketUseClickListener(this, position)).show(fragment.childFragmentManager, "dialog_use")
            }
            com.garronex.mall.R.id.tv_del -> {
                CommonDialog("是否删除票券？", true,
                    TicketDeleteClickListener(this, position)).show(fragment.childFragmentManager, "dialog_use")

            }
        }
    }
}
