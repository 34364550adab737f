/*
 * Shows the cart groups as a bottom dialog in which each row has a pay button. The groups travel
 * in the fragment arguments. onViewCreated hands them to a CartMultiAdapter and wires cancel to
 * dismiss. A pay tap dismisses the dialog and routes to the order confirm page with that group's
 * goods. onStart, which runs once the dialog window exists, then places and sizes that window.
 */
package com.garronex.mall.ui.cart

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.garronex.mall.R
import com.garronex.mall.app.App
import com.garronex.mall.app.Constant
import com.garronex.mall.ui.dialog.BaseLxmcDialog
import com.garronex.mall.ui.order.model.OrderConfirmRequest
import com.garronex.mall.view.floatingview.utils.SystemUtils

class CartMultiDialog() : BaseLxmcDialog() {
    /** The groups offered, kept in the arguments so that a recreated dialog still has them. */
    @Suppress("UNCHECKED_CAST")
    val data: List<CartMultiModel>
        get() = requireArguments().getSerializable("data") as List<CartMultiModel>

    /**
     * Copies into an ArrayList because a Bundle stores Serializable values and the List interface
     * is not one. Each CartMultiModel must be Serializable as well for the arguments to be saved.
     */
    constructor(data: List<CartMultiModel>) : this() {
        arguments = Bundle().apply { putSerializable("data", ArrayList(data)) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.dialog_cart_multi, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.tv_cancel).setOnClickListener { this.dismiss() }
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.rv_content)
        recyclerView.layoutManager = LinearLayoutManager(context)
        val adapter = CartMultiAdapter()

        // Any child click dismisses first. CartMultiAdapter registers only tv_pay, so the id check
        // passes for every click it delivers.
        adapter.setOnItemChildClickListener { _, view, position ->
            this.dismiss()

            if (view.id == R.id.tv_pay) {
                // With no user or no leader id, an empty string is sent.
                val leaderId = App.appConfig.user?.realLeaderId ?: ""
                ARouter.getInstance()
                    .build("/app/order_confirm")
                    .withInt(Constant.KEY_BUY_NOW_TYPE, 5)
                    .withSerializable(
                        Constant.KEY_SELECT_CART, OrderConfirmRequest(
                            data[position].goods, null, null, "", leaderId, null
                        )
                    )
                    .navigation()
            }
        }
        recyclerView.adapter = adapter
        adapter.setNewData(data)
    }

    override fun onStart() {
        super.onStart()
        // A transparent window background leaves only the inflated layout's own background drawn.
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog?.window?.setWindowAnimations(R.style.bottomDialog)
        // Show as a bottom sheet spanning the screen width and half its height
        val dialogParams = dialog?.window?.attributes
        dialogParams?.gravity = Gravity.BOTTOM
        dialogParams?.width = SystemUtils.getScreenWidth(context)
        // toInt truncates, so a screen 1081 pixels high gives 540.
        dialogParams?.height = (SystemUtils.getScreenHeight(context) * 0.5).toInt()
        dialog?.window?.attributes = dialogParams

    }
}
