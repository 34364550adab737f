/*
 * Shows the cart as a bottom sheet holding a list of products, a quantity badge, a total price, a
 * hint line and a pay button. Minus and plus taps on a row do not change the list here: they go to
 * OnCartChanged, and the host edits mCartList and calls updateCartView. updateCartView works out
 * the count and total from mCartList, then uses isOverDelivery and minMoney to pick the hint and
 * decide whether paying is allowed.
 */
package com.garronex.mall.ui.lifecycle.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garronex.mall.R
import com.garronex.mall.app.App
import com.garronex.mall.ui.cart.CartDeleteModel
import com.garronex.mall.ui.dialog.BaseLxmcDialog
import com.garronex.mall.ui.lifecycle.adapter.ShopCartProductAdapter
import com.garronex.mall.ui.lifecycle.model.ShopCartProductModel
import com.garronex.mall.utils.LxmcUtils
import com.garronex.mall.view.floatingview.utils.SystemUtils

/**
 * Bottom sheet for the cart. It keeps the caller's list rather than a copy, so the caller changes
 * mCartList and then calls updateCartView to refresh the totals. The list and callback are not
 * saved with the sheet: a host that finds the sheet restored hands them to it again.
 */
class ShopCartDialog() : BaseLxmcDialog() {
    /**
     * Reading this before it is assigned throws; onViewCreated and updateCartView both read it.
     */
    lateinit var mCartList: ArrayList<ShopCartProductModel>
    /**
     * Only read when a row button or an allowed pay tap fires, so it must be set before the user
     * can act.
     */
    lateinit var callback: OnCartChanged

    constructor(mCartList: ArrayList<ShopCartProductModel>, callback: OnCartChanged) : this() {
        this.mCartList = mCartList
        this.callback = callback
    }

    /**
     * Stays null until onViewCreated builds the list.
     */
    var mAdapter: ShopCartProductAdapter? = null
    /**
     * Set by the host before updateCartView. When true, the hint shows the out-of-range text and
     * pay stays off, whatever the total.
     */
    var isOverDelivery = false
    /**
     * The total must reach this for pay to be allowed. For example, with 20.0 and a total of 15.0,
     * the hint names 20.0 plus the amount still missing.
     */
    var minMoney = 0.0
    interface OnCartChanged {
        //加入购物车
        fun add(id: Long, skuId: Long?, num: Long, leaderId: Long?)

        //修改购物车商品数量
        fun modify(id: Long, skuId: Long?, num: Long)

        //删除购物车商品
        fun delete(ids: Array<CartDeleteModel>)

        /**
         * Called only after the sheet has been dismissed.
         */
        fun pay()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_shop_cart, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tapping this container closes the sheet.
        requireView().findViewById<ConstraintLayout>(R.id.cl_cart).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.tv_pay).setOnClickListener {
            // updateCartView sets isActivated, so taps while it is off do nothing.
            if (!requireView().findViewById<TextView>(R.id.tv_pay).isActivated) {
                return@setOnClickListener
            }
            dismiss()
            callback.pay()
        }
        requireView().findViewById<RecyclerView>(R.id.rv_content).apply {
            layoutManager = LinearLayoutManager(this@ShopCartDialog.context)
            mAdapter = ShopCartProductAdapter()
            adapter = mAdapter
            // Fills the list at once; updateCartView below sets the same data again and also fills
            // in the totals.
            mAdapter?.setNewData(mCartList)
            mAdapter?.setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    // A quantity of 1 becomes a delete of that product, and a larger quantity is
                    // sent as the new total, so 3 goes to modify(id, null, 2). A quantity of 0 or
                    // less sends nothing.
                    com.hj.lyy.R.id.tv_jian -> { //减少数量
                        if (mAdapter!!.data[position].quantity == 1L) {
                            mAdapter!!.data[position].apply {
                                callback.delete(
                                    arrayOf(
                                        CartDeleteModel(
                                            productId,
                                            null
                                        )
                                    )
                                )
                            }
                        } else if (mAdapter!!.data[position].quantity > 1L) {
                            mAdapter!!.data[position].apply {
                                callback.modify(productId, null, quantity - 1L)
                            }
                        }
                    }
                    // Unlike modify, add sends an increment of 1 rather than a new total. The
                    // leader id is null when there is no user or no leader id.
                    com.hj.lyy.R.id.tv_jia -> { //加数量
                        mAdapter!!.data[position].apply {
                            callback.add(
                                productId,
                                null,
                                1L,
                                App.appConfig.user?.realLeaderId?.toLong()
                            )
                        }
                    }
                }
            }
        }
        // requireView throws when no view exists, so the host may call updateCartView only between
        // onViewCreated and the view being destroyed.
        updateCartView()
    }

    /*刷新购物车信息*/
    fun updateCartView() {
        mAdapter?.setNewData(mCartList)
        // For quantities 2 and 1, num ends at 3, and the price adds up each quantity times unit
        // price through the LxmcUtils helpers.
        var price = 0.0
        var num = 0L
        for (product in mCartList) {
            price = LxmcUtils.addDouble(LxmcUtils.mul(product.quantity.toDouble(), product.price), price)
            num += product.quantity
        }
        // An empty cart gives num 0, which hides the badge.
        requireView().findViewById<TextView>(R.id.tv_cart_num)?.visibility = if (num > 0) {
            View.VISIBLE
        } else {
            View.GONE
        }
        requireView().findViewById<TextView>(R.id.tv_cart_num)?.text = num.toString()
        requireView().findViewById<TextView>(R.id.tv_price)?.text = "¥$price"
        // Being out of range wins over the minimum check. The hint is empty only when neither
        // applies.
        requireView().findViewById<TextView>(R.id.tv_desc)?.text =
            if (isOverDelivery) {
                "超出配送范围"
            } else if (price < minMoney) {
                "满" + minMoney + "元起送，还差" + LxmcUtils.subDouble(
                    minMoney,
                    price
                )
            } else {
                ""
            }

        // This uses the same two conditions as the hint, so pay is on exactly when the hint is
        // empty.
        requireView().findViewById<TextView>(R.id.tv_pay).isActivated =
            (price >= minMoney && !isOverDelivery)
    }

    override fun onStart() {
        super.onStart()
        // Applied on every start, so the size follows the current screen. The sheet is pinned to
        // the bottom at full width and half the screen height, for example 1000 px on a 2000 px
        // screen.
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog?.window?.setWindowAnimations(R.style.bottomDialog)
        val layoutParams = dialog?.window?.attributes
        layoutParams?.gravity = Gravity.BOTTOM
        layoutParams?.width = SystemUtils.getScreenWidth(context)
        layoutParams?.height = (SystemUtils.getScreenHeight(context) * 0.5).toInt()
        dialog?.window?.attributes = layoutParams
    }
}
