package com.garronex.mall.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garronex.mall.R

/**
 * A question with a confirm button, and a cancel button when showCancel is true. Confirm closes the dialog and
 * hands the tap to listener; cancel only closes it.
 */
class CommonDialog(
    private val content: String,
    private val showCancel: Boolean,
    private val listener: View.OnClickListener
) : BaseLxmcDialog() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_common, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.tv_content).text = content
        val cancel = view.findViewById<TextView>(R.id.tv_cancel)
        cancel.visibility = if (showCancel) View.VISIBLE else View.GONE
        cancel.setOnClickListener { dismiss() }
        view.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            dismiss()
            listener.onClick(it)
        }
    }
}
