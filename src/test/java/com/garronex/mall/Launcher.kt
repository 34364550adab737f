package com.garronex.mall

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command, not a test (surefire runs it only when named): starts the backend stand-in and the
 * app as a phone starts it, from the manifest's launcher activity, grants location, waits past the splash and
 * prints the screen it reached, with a screenshot in app/target/screen.png where native graphics give one.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class Launcher : MallTest() {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val splash = open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        waitUntil { splash.isFinishing }
        val next = generateSequence { shadowOf(app).nextStartedActivity }.last { it.component?.packageName == app.packageName }
        val screen = open(next)
        Thread.sleep(2000)
        waitUntil { true }
        println("Reached: ${screen.javaClass.name}")
        println("Showing: " + texts(screen.window.decorView).joinToString(" | "))
        screenshot(screen.window.decorView)
    }

    /** Starts the activity of intent and, as the system does for a granted permission, answers its request. */
    @Suppress("UNCHECKED_CAST")
    private fun open(intent: Intent): Activity {
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        shadowOf(activity).lastRequestedPermission?.let { request ->
            val granted = IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED }
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted)
        }
        return activity
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }

    private fun screenshot(root: View) {
        try {
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File("target/screen.png")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: ${file.absolutePath}")
        } catch (e: Throwable) {
            println("No screenshot: $e")
        }
    }
}
