/*
 * Receives a Glide image load and, whether the load succeeds or fails, draws the activity's takeNo
 * as a square QR code. On success the loaded bitmap is laid in the code's centre. It then puts the
 * code and the take number into the activity's views. show reads takeNo when the load ends, so the
 * activity must hold it by then.
 */
package com.garronex.mall.ui.order.pickup

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.garronex.mall.R
import com.garronex.mall.utils.DeviceUtil
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

/**
 * Draws the pick-up screen's take number as a QR code, with the loaded picture (the user's icon) in its middle,
 * or without it when the picture can't be loaded.
 */
class BitmapTarget(private val activity: ScanPickUpActivity) : CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) = show(resource)

    override fun onLoadFailed(errorDrawable: Drawable?) = show(null)

    override fun onLoadCleared(placeholder: Drawable?) {}

    private fun show(logo: Bitmap?) {
        val size = DeviceUtil.dip2px(activity, 220f)
        // Level H error correction lets the code still scan with its centre hidden by the logo;
        // the quiet margin is one module wide.
        val hints = mapOf(EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.H, EncodeHintType.MARGIN to 1)
        val matrix = QRCodeWriter().encode(activity.takeNo, BarcodeFormat.QR_CODE, size, size, hints)
        // The matrix is read row by row: index it is column it % size of row it / size, so with
        // size 300, index 301 is column 1 of row 1.
        val pixels = IntArray(size * size) { if (matrix[it % size, it / size]) Color.BLACK else Color.WHITE }
        val code = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        code.setPixels(pixels, 0, size, 0, 0, size, size)
        if (logo != null) {
            // The logo square is a fifth of the code's side: with size 600, half is 60, and the
            // logo is scaled into 240..360 on both axes.
            val half = size / 10
            Canvas(code).drawBitmap(logo, null, Rect(size / 2 - half, size / 2 - half, size / 2 + half, size / 2 + half), null)
        }
        activity.findViewById<ImageView>(R.id.iv_qrcode).setImageBitmap(code)
        activity.findViewById<TextView>(R.id.tv_take_no).text = activity.takeNo
    }
}
