// Stands in for anko-commons (org.jetbrains.anko), which no registry serves: the one extension the app calls.
// It sits in the app's sources because a Kotlin extension function can't be written in the Java stubs module.
package org.jetbrains.anko

import android.content.Context
import android.os.Handler
import android.os.Looper

/** Runs f on the main thread: at once when already there, else posted to the main looper. */
fun Context.runOnUiThread(f: Context.() -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) f() else Handler(Looper.getMainLooper()).post { f() }
}
