/*
 * Loads the cart through addRequest, fills CartAdapter and keeps the footer total in step with it.
 * The adapter's data is the only state kept here, and check marks live on the CartProduct objects
 * it holds. Three bus events drive refreshes: a cart or login change reloads from the server,
 * while a check change only redraws and recomputes the total. Checkout groups the checked lines by
 * cart group and chooses its path by how many groups have any.
 */
package com.garronex.mall.ui.cart

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.garronex.mall.R
import com.garronex.mall.app.App
import com.garronex.mall.app.Constant
import com.garronex.mall.net.RetrofitManager
import com.garronex.mall.ui.base.BaseFragment
import com.garronex.mall.ui.main.cabinet.model.CartModel
import com.garronex.mall.ui.main.cabinet.model.CartProduct
import com.garronex.mall.ui.order.model.OrderConfirmRequest
import com.garronex.mall.utils.LxmcUtils
import com.garronex.mall.utils.showToast
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * The cart tab: the member's cart by group, the total of the checked lines, and checkout. Checked lines of one
 * group go to order confirmation; lines of several groups first ask which group to order (CartMultiDialog).
 */
class CartFragment : BaseFragment(), CartAdapter.CartGoodsCallback {
    /**
     * Built with this fragment as its CartGoodsCallback, so a tap on a line's SKU text reaches
     * changeSku below.
     */
    private val adapter = CartAdapter(this)

    override fun getLayoutId(): Int = R.layout.fragment_cart

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.rv_cart).layoutManager = LinearLayoutManager(context)
        view.findViewById<RecyclerView>(R.id.rv_cart).adapter = adapter
        view.findViewById<TextView>(R.id.tv_settle).setOnClickListener { settle() }
        // CartHelper posts this after every change sent through cartCall and on clear, so each
        // quantity, delete or SKU edit ends in a reload here.
        LiveEventBus.get().with(Constant.EVENT_CART_CHANGED, String::class.java).observe(this, Observer { loadCart() })
        LiveEventBus.get().with(Constant.EVENT_LOGIN, String::class.java).observe(this, Observer { loadCart() })
        // The line's select flag was already flipped in place by CheckClickListener, so a redraw
        // and a new total are enough; no server call is made, and the posted value is not read.
        LiveEventBus.get().with(Constant.EVENT_CART_SELECT_CHANGED, String::class.java).observe(this, Observer {
            adapter.notifyDataSetChanged()
            showTotal()
        })
        // First load when the view is made; later loads come from the events above or from the tab
        // being shown again.
        loadCart()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // A tab shown again after being hidden reloads, picking up edits made elsewhere.
        if (!hidden) loadCart()
    }

    /** Loads the cart (when logged in), keeping the check marks of the lines still there. */
    private fun loadCart() {
        // Without a login no request is sent, and the list keeps whatever it showed before.
        if (!App.appConfig.isLogin) return
        addRequest(RetrofitManager.service.cartList(), Constant.LOADING_TYPE_NULL).subscribe({ groups ->
            val checked = lines(adapter.data).filter { it.select }.map { it.id }.toSet()
            lines(groups).forEach { it.select = it.id in checked }
            adapter.setNewData(groups)
            showTotal()
        }, { context?.showToast(it.message) })
    }

    /**
     * Flattens the groups into their lines, keeping group order.
     */
    private fun lines(groups: List<CartModel>) = groups.flatMap { it.products }

    private fun amount(products: List<CartProduct>): String {
        var sum = 0.0
        // Sums price times quantity with LxmcUtils' helpers; e.g. 3.5×2 plus 1.25×1 gives 8.25,
        // shown as "8.25"; an empty list gives "0.00".
        products.forEach { sum = LxmcUtils.addDouble(sum, LxmcUtils.mul(it.price, it.quantity.toDouble())) }
        return String.format("%.2f", sum)
    }

    private fun showTotal() {
        // Only checked lines count; once the view is gone, nothing is set.
        view?.findViewById<TextView>(R.id.tv_total)?.text = "合计：¥${amount(lines(adapter.data).filter { it.select })}"
    }

    /** Checkout of the checked lines. */
    private fun settle() {
        // One CartMultiModel for each group with at least one checked line, in adapter order, with
        // those lines' product and SKU ids and their amount.
        val groups = adapter.data.mapNotNull { group ->
            val checked = group.products.filter { it.select }
            if (checked.isEmpty()) null
            else CartMultiModel(group.name, ArrayList(checked.map { CartDeleteModel(it.productId, it.productSkuId) }), amount(checked))
        }
        when {
            groups.isEmpty() -> context?.showToast("请选择商品")
            // Checked lines in two or more groups: the dialog lets the member pick which group to
            // order.
            groups.size > 1 -> CartMultiDialog(groups).show(childFragmentManager, null)
            else -> {
                // A user without a leader id, or no user, sends "" as the leader id.
                val leaderId = App.appConfig.user?.realLeaderId ?: ""
                ARouter.getInstance()
                    .build("/app/order_confirm")
                    .withInt(Constant.KEY_BUY_NOW_TYPE, 5)
                    .withSerializable(Constant.KEY_SELECT_CART, OrderConfirmRequest(groups[0].goods, null, null, "", leaderId, null))
                    .navigation()
            }
        }
    }

    /** Offers the product's SKUs and moves the line to the one picked. */
    override fun changeSku(product: CartProduct) {
        // Fetches the product at the line's current SKU; each SKU is listed as sp1 sp2 sp3
        // trimmed, and a pick keeps the quantity while sending both the old and the new SKU id.
        addRequest(RetrofitManager.service.productDetail(product.productId, product.productSkuId, null)).subscribe({ detail ->
            val skus = detail.sku ?: emptyList()
            AlertDialog.Builder(requireContext())
                .setItems(skus.map { "${it.sp1} ${it.sp2} ${it.sp3}".trim() }.toTypedArray()) { _, which ->
                    cartCall(requireContext(), RetrofitManager.service.cartUpdateQuantity(
                        product.id, product.quantity, product.productSkuId, skus[which].id))
                }
                .show()
        }, { context?.showToast(it.message) })
    }
}
