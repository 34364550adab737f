package com.garronex.mall.ui.base

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.ProgressBar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.alibaba.android.arouter.launcher.ARouter
import com.garronex.mall.app.CmdKey
import com.garronex.mall.app.Constant
import com.garronex.mall.data.DataResponse
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * A call the server answered with a code other than 200; message is the server's.
 */
class ApiException(val code: Int, message: String?) : RuntimeException(message)

/** Whether a refused call has opened the login screen and it is still open; until it closes, refusals open no other. */
internal var loginOpen = false

/**
 * Runs the call on the IO thread and hands its data to the main thread. Code 200 gives the data (a success
 * without data only completes); 403 means the call needs a login and opens the login screen once; any other code fails
 * with an ApiException carrying the server's message. Unless loadingType is LOADING_TYPE_NULL, the loading
 * dialog shows while the call runs.
 */
internal fun <T> unwrap(call: Observable<DataResponse<T>>, loadingType: Int, loading: LoadingDialog?): Observable<T> {
    val result = call.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .flatMap { response ->
            when (response.code) {
                200 -> response.data?.let { Observable.just(it) } ?: Observable.empty()
                403 -> {
                    if (!loginOpen) ARouter.getInstance().build(CmdKey.LOGIN_DEFAULT).navigation()
                    loginOpen = true
                    Observable.error(ApiException(response.code, response.message))
                }
                else -> Observable.error(ApiException(response.code, response.message))
            }
        }
    if (loadingType == Constant.LOADING_TYPE_NULL || loading == null) return result
    return result.doOnSubscribe { loading.show() }.doFinally { loading.dismiss() }
}

/**
 * Ends the stream when owner reaches ON_DESTROY (for a fragment, its viewLifecycleOwner: the view), so an answer that
 * comes later touches nothing that has been torn down.
 */
fun <T> Observable<T>.bindUntilDestroy(owner: LifecycleOwner): Observable<T> =
    compose(AndroidLifecycle.createLifecycleProvider(owner).bindUntilEvent(Lifecycle.Event.ON_DESTROY))

/**
 * A plain spinner shown while requests run; shows stack, so it closes when the last one ends.
 */
class LoadingDialog(context: Context) {
    private val dialog = Dialog(context).apply {
        setContentView(ProgressBar(context))
        setCancelable(false)
        window?.setGravity(Gravity.CENTER)
    }
    private var count = 0

    fun show() {
        if (count++ == 0) dialog.show()
    }

    fun dismiss() {
        if (count > 0 && --count == 0) dialog.dismiss()
    }
}
