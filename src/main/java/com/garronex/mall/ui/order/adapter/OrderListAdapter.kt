/*
 * Fills each row of the item_order_list layout from a NewOrderModel, picking the time line, status
 * label, pickup notes and up to two action buttons from the order's fields, and forwards button
 * taps to an OrderListStatusCallback. convert takes one of two paths: orders with a cabinet are
 * laid out from status alone and end with an early return, while all others go by returnStatus
 * first and consult status only when returnStatus is 0. Because BaseQuickAdapter reuses row views,
 * each path first hides the optional views and then shows just what its case needs. Button
 * listeners capture the order bound in that pass and read callback only when tapped.
 */
package com.garronex.mall.ui.order.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garronex.mall.R
import com.garronex.mall.ui.order.model.NewOrderModel
import com.garronex.mall.utils.DateUtils
import com.garronex.mall.utils.ImageUtil
import com.garronex.mall.utils.LxmcUtils

/**
 * callback is a public nullable var rather than fixed at construction; every listener reaches it
 * through a safe call at tap time, so replacing it affects rows already bound and setting it to
 * null makes every button tap do nothing.
 */
class OrderListAdapter(var callback: OrderListStatusCallback?) :
    BaseQuickAdapter<NewOrderModel, BaseViewHolder>(R.layout.item_order_list) {

    /**
     * BaseQuickAdapter calls this for each row it binds, often onto a view that showed another
     * order before. A null item leaves the row as it was, and a null helper turns every view call
     * below into a no-op.
     */
    override fun convert(helper: BaseViewHolder?, item: NewOrderModel?) {
        item?.let {
            // Setting a new listener on each bind replaces the one from the row's previous order,
            // so a whole-row tap is tied to the order shown in this pass.
            helper?.itemView?.setOnClickListener(OrderClickListener(it))
            // Only the first line item supplies the picture, name and pre-product tag; when items
            // is empty these views and the amount are not touched in this pass.
            if (it.items.isNotEmpty()) {
                ImageUtil.displayImage(
                    helper?.getView<ImageView>(R.id.iv_goods),
                    it.items[0].productPic,
                    R.mipmap.icon_lxmc_default
                )
                helper?.setText(R.id.tv_name, it.items[0].productName)
                // payAmount is turned into a string and handed to LxmcUtils.formatYuanThousands
                // with true, and the result gets the yuan sign in front.
                helper?.setText(R.id.tv_amount, "¥${LxmcUtils.formatYuanThousands(it.payAmount.toString(), true)}")
                // In this library setGone(id, true) makes the view visible and false makes it
                // GONE, so the tag shows only when the first item's takeInCabinet equals 1; values
                // such as 0 or 2 hide it.
                helper?.setGone(R.id.tv_pre_product, it.items[0].takeInCabinet == 1)
            }
            // A non-null cabinet selects the cabinet layout, and everything down to the return
            // handles it.
            if (it.cabinet != null) {
                helper?.setGone(R.id.iv_cabinet, true)
                // TextUtils.isEmpty treats null and "" alike, so createTime stands in when
                // paymentTime is missing. Statuses 0, 3, 4, 6 and 8 overwrite this line with
                // createTime below, so the payment time stays visible only in the pickup case.
                helper?.setText(
                    R.id.tv_order_num, "订单时间：${
                        if (TextUtils.isEmpty(it.paymentTime)) it.createTime else it.paymentTime
                    }"
                )
                // The note, button and status views are hidden and the note texts cleared before
                // the status switch, so nothing left visible by the row's previous order carries
                // over; each case then turns on only its own views.
                helper?.setGone(R.id.tv_note, false)
                helper?.setText(R.id.tv_note, "")
                helper?.setGone(R.id.note_view, false)
                helper?.setGone(R.id.tv_left_note, false)
                helper?.setText(R.id.tv_left_note, "")
                helper?.setGone(R.id.tv_right_note, false)
                helper?.setGone(R.id.ll_button, false)
                helper?.setGone(R.id.tv_red, false)
                helper?.setGone(R.id.tv_grey, false)
                helper?.setGone(R.id.tv_status, false)
                helper?.setGone(R.id.ll_button, false)
                // Cabinet statuses: 0 awaits payment, 4 and 8 produce identical rows, 3 and 6
                // produce identical rows, and any other value, including ones not listed, is
                // treated as waiting for pickup.
                when (it.status) {
                    0 -> {
                        helper?.setGone(R.id.tv_status, true)
                        helper?.setText(R.id.tv_status, "待支付")
                        helper?.setText(R.id.tv_order_num, "订单时间：${it.createTime}")
                        helper?.setGone(R.id.ll_button, true)
                        helper?.setGone(R.id.tv_grey, true)
                        helper?.setGone(R.id.tv_red, true)
                        helper?.setText(R.id.tv_grey, "取消订单")
                        helper?.setText(R.id.tv_red, "立即付款")
                        // The colour and outline background are set again because statuses 4 and 8
                        // switch this view to red text with no background, and this recycled row
                        // may have shown such an order before.
                        helper?.setTextColor(
                            R.id.tv_grey,
                            ContextCompat.getColor(mContext, R.color.color_050505)
                        )
                        helper?.getView<TextView>(R.id.tv_grey)
                            ?.background = ContextCompat.getDrawable(
                            mContext, R.drawable.bg_corners15_stoke_d2d2d2
                        )
                        // The anonymous listener captures it, the order bound in this pass, so the
                        // tap reports the order this row showed when it was bound.
                        helper?.getView<TextView>(R.id.tv_grey)?.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                callback?.cancelOrder(it)
                            }

                        })
                        // Within the cabinet path tv_red is shown and wired only here; the other
                        // cabinet cases keep it hidden through the reset above.
                        helper?.getView<TextView>(R.id.tv_red)?.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                callback?.payOrder(it)
                            }
                        })

                    }

                    // Status 8 shows the invalid label with a red notice in the grey slot in place
                    // of a button.
                    8 -> {
                        helper?.setGone(R.id.tv_status, true)
                        helper?.setText(R.id.tv_status, "已失效")
                        helper?.setText(R.id.tv_order_num, "订单时间：${it.createTime}")
                        helper?.setGone(R.id.ll_button, true)
                        helper?.setGone(R.id.tv_grey, true)
                        helper?.setText(R.id.tv_grey, "订单取货超时，已捐赠给慈善机构")
                        helper?.setTextColor(
                            R.id.tv_grey,
                            ContextCompat.getColor(mContext, R.color.color_e23a47)
                        )
                        helper?.getView<TextView>(R.id.tv_grey)?.background = null
                        // The notice is no button: the listener an earlier order left on this
                        // recycled row is dropped, and taps pass to the row as on a new one.
                        helper?.getView<TextView>(R.id.tv_grey)?.apply { setOnClickListener(null); isClickable = false }
                    }

                    // Status 4 repeats status 8 exactly, down to clearing the listener and the
                    // background.
                    4 -> {
                        helper?.setGone(R.id.tv_status, true)
                        helper?.setText(R.id.tv_status, "已失效")
                        helper?.setText(R.id.tv_order_num, "订单时间：${it.createTime}")
                        helper?.setGone(R.id.ll_button, true)
                        helper?.setGone(R.id.tv_grey, true)
                        helper?.setText(R.id.tv_grey, "订单取货超时，已捐赠给慈善机构")
                        helper?.setTextColor(
                            R.id.tv_grey,
                            ContextCompat.getColor(mContext, R.color.color_e23a47)
                        )
                        helper?.getView<TextView>(R.id.tv_grey)?.background = null
                        helper?.getView<TextView>(R.id.tv_grey)?.apply { setOnClickListener(null); isClickable = false }
                    }

                    // Statuses 3 and 6 both show the completed label with a single delete button
                    // that calls deleteOrder.
                    3 -> {
                        helper?.setGone(R.id.tv_status, true)
                        helper?.setText(R.id.tv_status, "已完成")
                        helper?.setText(R.id.tv_order_num, "订单时间：${it.createTime}")
                        helper?.setGone(R.id.ll_button, true)
                        helper?.setGone(R.id.tv_grey, true)
                        helper?.setText(R.id.tv_grey, "删除订单")
                        helper?.setTextColor(
                            R.id.tv_grey,
                            ContextCompat.getColor(mContext, R.color.color_050505)
                        )
                        helper?.getView<TextView>(R.id.tv_grey)?.background = ContextCompat.getDrawable(
                            mContext, R.drawable.bg_corners15_stoke_d2d2d2
                        )
                        helper?.getView<TextView>(R.id.tv_grey)?.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                callback?.deleteOrder(it)
                            }
                        })
                    }

                    6 -> {
                        helper?.setGone(R.id.tv_status, true)
                        helper?.setText(R.id.tv_status, "已完成")
                        helper?.setText(R.id.tv_order_num, "订单时间：${it.createTime}")
                        helper?.setGone(R.id.ll_button, true)
                        helper?.setGone(R.id.tv_grey, true)
                        helper?.setText(R.id.tv_grey, "删除订单")
                        helper?.setTextColor(
                            R.id.tv_grey,
                            ContextCompat.getColor(mContext, R.color.color_050505)
                        )
                        helper?.getView<TextView>(R.id.tv_grey)?.background = ContextCompat.getDrawable(
                            mContext, R.drawable.bg_corners15_stoke_d2d2d2
                        )
                        helper?.getView<TextView>(R.id.tv_grey)?.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                callback?.deleteOrder(it)
                            }
                        })
                    }

                    else -> {
                        // The deadline passes the same time chosen above, paymentTime or
                        // createTime when it is empty, together with 2 to DateUtils.strDateAddDay
                        // and wraps the result in the pick-up-before sentence; this case keeps the
                        // time line written before the switch.
                        helper?.setGone(R.id.tv_note, true)
                        // 如果是智能货柜订单
                        helper?.setText(
                            R.id.tv_note,
                            "请于${DateUtils.strDateAddDay(if (TextUtils.isEmpty(it.paymentTime)) it.createTime else it.paymentTime, 2)}前取货"
                        )
                        helper?.setGone(R.id.note_view, true)
                        helper?.setGone(R.id.tv_left_note, true)
                        // takeNo is shown as the pickup code on the left of the note row.
                        helper?.setText(R.id.tv_left_note, "提货码：${it.takeNo}")
                        helper?.setGone(R.id.ll_button, true)
                        helper?.setGone(R.id.tv_grey, true)
                        helper?.setText(R.id.tv_grey, "扫码取货")
                        helper?.setTextColor(
                            R.id.tv_grey,
                            ContextCompat.getColor(mContext, R.color.color_050505)
                        )
                        helper?.getView<TextView>(R.id.tv_grey)
                            ?.background = ContextCompat.getDrawable(
                            mContext, R.drawable.bg_corners15_stoke_d2d2d2
                        )
                        // The button passes the order to scanPickUp, the only place in this
                        // adapter that calls it.
                        helper?.getView<TextView>(R.id.tv_grey)?.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                callback?.scanPickUp(it)
                            }
                        })
                    }
                }
                // Returning here keeps the non-cabinet code below from hiding iv_cabinet and
                // overwriting the status label just set.
                return
            }

            // Non-cabinet orders start from the same cleared state, except that tv_status always
            // stays visible and only its text changes per case.
            helper?.setGone(R.id.iv_cabinet, false)
            helper?.setGone(R.id.tv_note, false)
            helper?.setGone(R.id.note_view, false)
            helper?.setGone(R.id.tv_left_note, false)
            helper?.setGone(R.id.tv_right_note, false)
            helper?.setGone(R.id.ll_button, false)
            helper?.setGone(R.id.tv_red, false)
            helper?.setGone(R.id.tv_grey, false)
            helper?.setGone(R.id.tv_status, true)
            helper?.setText(R.id.tv_order_num, "订单时间：${it.createTime}")
            // Grey text colour and outline are restored because a cabinet row with status 4 or 8
            // may have left this recycled view red with no background; no case below changes them
            // again.
            helper?.setTextColor(
                R.id.tv_grey,
                ContextCompat.getColor(mContext, R.color.color_050505)
            )
            helper?.getView<TextView>(R.id.tv_grey)?.background = ContextCompat.getDrawable(
                mContext, R.drawable.bg_corners15_stoke_d2d2d2
            )
            // 未单独设置状态文字的订单显示为已失效
            var status = "已失效"
            // returnStatus wins over status: for example returnStatus 1 with status 2 shows the
            // refund-request label and a cancel-refund button, never the shipping buttons, because
            // status is read only when returnStatus is 0.
            when (it.returnStatus) {
                // 退款状态
                0 -> {
                    when (it.status) {
                        // 待付款
                        0 -> {
                            status = "待支付"
                            helper?.setGone(R.id.ll_button, true)
                            helper?.setGone(R.id.tv_grey, true)
                            helper?.setGone(R.id.tv_red, true)
                            helper?.setText(R.id.tv_status, "待支付")
                            helper?.setText(R.id.tv_grey, "取消订单")
                            helper?.setText(R.id.tv_red, "立即付款")
                            helper?.getView<TextView>(R.id.tv_grey)?.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    callback?.cancelOrder(it)
                                }

                            })
                            helper?.getView<TextView>(R.id.tv_red)?.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    callback?.payOrder(it)
                                }
                            })

                        }
                        // 备货中
                        1 -> {
                            // Status 1 shows only a waiting note on the right; ll_button stays
                            // hidden from the reset, so the row has no buttons.
                            status = "备货中"
                            helper?.setGone(R.id.tv_right_note, true)
                            helper?.setText(R.id.tv_right_note, "等待商家发货...")
                        }
                        // 已发货
                        2 -> {
                            // Shipped orders get two buttons: the grey one calls logistics and the
                            // red one calls confirmReceipt.
                            status = "已发货"
                            helper?.setGone(R.id.ll_button, true)
                            helper?.setGone(R.id.tv_grey, true)
                            helper?.setGone(R.id.tv_red, true)
                            helper?.setText(R.id.tv_grey, "查看物流")
                            helper?.setText(R.id.tv_red, "确认收货")
                            helper?.getView<TextView>(R.id.tv_grey)?.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    callback?.logistics(it)
                                }

                            })
                            helper?.getView<TextView>(R.id.tv_red)?.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    callback?.confirmReceipt(it)
                                }
                            })
                        }
                        // 已完成
                        3 -> {
                            status = "已完成"
                            helper?.setGone(R.id.ll_button, true)
                            helper?.setGone(R.id.tv_grey, true)
                            helper?.setText(R.id.tv_grey, "删除订单")
                            helper?.getView<TextView>(R.id.tv_grey)?.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    callback?.deleteOrder(it)
                                }
                            })
                        }
                        // 已失效
                        4 -> {
                            // Status 4 leaves status at its starting value, so the row shows the
                            // invalid label with a delete button; status 8 below does the same.
                            helper?.setGone(R.id.ll_button, true)
                            helper?.setGone(R.id.tv_grey, true)
                            helper?.setText(R.id.tv_grey, "删除订单")
                            helper?.getView<TextView>(R.id.tv_grey)?.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    callback?.deleteOrder(it)
                                }
                            })
                        }
                        // 已退款
                        5 -> {
                            status = "已退款"
                            helper?.setGone(R.id.ll_button, true)
                            helper?.setGone(R.id.tv_grey, true)
                            helper?.setText(R.id.tv_grey, "删除订单")
                            helper?.getView<TextView>(R.id.tv_grey)?.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    callback?.deleteOrder(it)
                                }
                            })
                        }
                        // 已完成
                        6 -> {
                            status = "已完成"
                            helper?.setGone(R.id.ll_button, true)
                            helper?.setGone(R.id.tv_grey, true)
                            helper?.setText(R.id.tv_grey, "删除订单")
                            helper?.getView<TextView>(R.id.tv_grey)?.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    callback?.deleteOrder(it)
                                }
                            })
                        }
                        // 退款中
                        7 -> {
                            // Status 7 still offers only delete, the same button as the completed
                            // and refunded cases.
                            status = "退款中"
                            helper?.setGone(R.id.ll_button, true)
                            helper?.setGone(R.id.tv_grey, true)
                            helper?.setText(R.id.tv_grey, "删除订单")
                            helper?.getView<TextView>(R.id.tv_grey)?.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    callback?.deleteOrder(it)
                                }
                            })
                        }
                        // 已失效
                        8 -> {
                            helper?.setGone(R.id.ll_button, true)
                            helper?.setGone(R.id.tv_grey, true)
                            helper?.setText(R.id.tv_grey, "删除订单")
                            helper?.getView<TextView>(R.id.tv_grey)?.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    callback?.deleteOrder(it)
                                }
                            })
                        }
                        else -> {
                            // An unlisted status blanks the label text; tv_status stays visible
                            // but empty and no buttons appear.
                            status = ""
                        }
                    }
                }
                // 申请退款
                1 -> {
                    // From here on the refund stage alone picks the label, and each stage shows a
                    // single grey button; stages 1 and 2 both call cancelRefund.
                    status = "已申请退款，等待商家确认"
                    helper?.setGone(R.id.ll_button, true)
                    helper?.setGone(R.id.tv_grey, true)
                    helper?.setText(R.id.tv_grey, "取消退款")
                    helper?.getView<TextView>(R.id.tv_grey)?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            callback?.cancelRefund(it)
                        }
                    })
                }
                // 拒绝退款
                2 -> {
                    status = "商家拒绝退款"
                    helper?.setGone(R.id.ll_button, true)
                    helper?.setGone(R.id.tv_grey, true)
                    helper?.setText(R.id.tv_grey, "取消退款")
                    helper?.getView<TextView>(R.id.tv_grey)?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            callback?.cancelRefund(it)
                        }
                    })
                }
                // 同意退款
                3 -> {
                    // Stage 3 asks for the goods to be sent back, and its button calls
                    // returnRefund.
                    status = "商家同意退款，请尽快将商品回寄"
                    helper?.setGone(R.id.ll_button, true)
                    helper?.setGone(R.id.tv_grey, true)
                    helper?.setText(R.id.tv_grey, "回寄商品")
                    helper?.getView<TextView>(R.id.tv_grey)?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            callback?.returnRefund(it)
                        }
                    })
                }
                // 已寄回
                4 -> {
                    // Stages 4 and 6 wait on the merchant, so their button opens orderDetail
                    // rather than acting on the order.
                    status = "商品已寄回，等待商家退款"
                    helper?.setGone(R.id.ll_button, true)
                    helper?.setGone(R.id.tv_grey, true)
                    helper?.setText(R.id.tv_grey, "查看详情")
                    helper?.getView<TextView>(R.id.tv_grey)?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            callback?.orderDetail(it)
                        }
                    })
                }
                // 已退款
                5 -> {
                    // Stage 5, refund done, lets the order be deleted like a finished one.
                    status = "已退款"
                    helper?.setGone(R.id.ll_button, true)
                    helper?.setGone(R.id.tv_grey, true)
                    helper?.setText(R.id.tv_grey, "删除订单")
                    helper?.getView<TextView>(R.id.tv_grey)?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            callback?.deleteOrder(it)
                        }
                    })
                }
                // 商家已收货
                6 -> {
                    status = "商家收到货，正在退款"
                    helper?.setGone(R.id.ll_button, true)
                    helper?.setGone(R.id.tv_grey, true)
                    helper?.setText(R.id.tv_grey, "查看详情")
                    helper?.getView<TextView>(R.id.tv_grey)?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            callback?.orderDetail(it)
                        }
                    })
                }
                else -> {
                    // An unlisted returnStatus blanks the label and shows no buttons.
                    status = ""
                }
            }
            // The label is written once after both switches, so each case only sets status;
            // whichever value the returnStatus 0 branch or the refund branch left lands here.
            helper?.setText(R.id.tv_status, status)
        }
    }

    /**
     * Actions a row can request, each given the NewOrderModel captured when the row was bound; the
     * adapter only forwards the tap and leaves the work to the implementer.
     */
    interface OrderListStatusCallback {
        fun cancelOrder(item: NewOrderModel)
        fun payOrder(item: NewOrderModel)
        /**
         * Reached only from the cabinet pickup button.
         */
        fun scanPickUp(item: NewOrderModel)
        /**
         * Reached from refund stages 4 and 6.
         */
        fun orderDetail(item: NewOrderModel)
        /**
         * Reached from cabinet statuses 3 and 6, non-cabinet statuses 3 through 8, and refund
         * stage 5.
         */
        fun deleteOrder(item: NewOrderModel)
        /**
         * logistics and confirmReceipt are reached only from shipped status 2 when returnStatus is
         * 0.
         */
        fun logistics(item: NewOrderModel)
        fun confirmReceipt(item: NewOrderModel)
        /**
         * Reached from refund stages 1 and 2.
         */
        fun cancelRefund(item: NewOrderModel)
        /**
         * Reached only from refund stage 3.
         */
        fun returnRefund(item: NewOrderModel)
    }
}
