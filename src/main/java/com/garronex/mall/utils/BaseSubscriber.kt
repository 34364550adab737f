package com.garronex.mall.utils

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * An Observer for the unwrapped results of addRequest: override onNext, and onError where a failure needs
 * more than being dropped.
 */
abstract class BaseSubscriber<T> : Observer<T> {
    override fun onSubscribe(d: Disposable) {}

    override fun onNext(t: T) {}

    override fun onError(e: Throwable) {}

    override fun onComplete() {}
}
