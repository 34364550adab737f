package com.garronex.mall.utils.errorhandler;

import android.content.Context;

/**
 * Told of each error that an RxErrorHandler handles. EMPTY does nothing.
 */
public interface ResponseErrorListener {
    void handleResponseError(Context context, Throwable t);

    ResponseErrorListener EMPTY = (context, t) -> { };
}
