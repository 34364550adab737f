/*
 * Tests LxmcUtils helpers by calling them directly with fixed inputs and comparing the results.
 * The helpers covered are money and distance text, exact decimal arithmetic, URL query editing,
 * and saving a base64 picture. The picture test uses Robolectric's application and shadows to
 * check what was broadcast and inserted.
 */
package com.garronex.mall.utils

import android.content.Intent
import android.graphics.Bitmap
import android.os.Environment
import android.util.Base64
import com.garronex.mall.MallTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.File

class LxmcUtilsTest : MallTest() {

    @Test
    fun moneyDistanceAndExactArithmetic() {
        // The input is in fen, so 1250 gives "12.50". With true, 1200 gives "12" without decimals.
        // A non-integer string such as "12.5" gives an empty string.
        assertEquals("12.50", LxmcUtils.getUnitYuan("1250", false))
        assertEquals("12", LxmcUtils.getUnitYuan("1200", true))
        assertEquals("", LxmcUtils.getUnitYuan("12.5", false))

        // Both units truncate: 1999.9 shows 1999 metres and 2500.0 shows 2 kilometres.
        assertEquals("1999米", LxmcUtils.getUnitDistance(1999.9))
        assertEquals("2公里", LxmcUtils.getUnitDistance(2500.0))

        // The delta of 0.0 demands exactly 0.3, which plain double addition misses
        // (0.30000000000000004).
        assertEquals(0.3, LxmcUtils.addDouble(0.1, 0.2), 0.0)
        // 2/3 is 0.666…, so div rounds it up to 0.67 while divDown cuts it to 0.66.
        assertEquals(0.67, LxmcUtils.div(2.0, 3.0, 2), 0.0)
        assertEquals(0.66, LxmcUtils.divDown(2.0, 3.0, 2), 0.0)
        // The result is -1.23, not -1.24, so double2str truncates toward zero.
        assertEquals(-1.23, LxmcUtils.double2str(-1.239, 2), 0.0)
    }

    @Test
    fun urlParameters() {
        assertEquals("a?x=9&y=2", LxmcUtils.replace("a?x=1&y=2", "x", "9"))
        assertEquals("a?x=1", LxmcUtils.replace("a?x=1", "z", "9"))
        assertEquals("张三", LxmcUtils.getUriParamValue("https://h/p?name=%E5%BC%A0%E4%B8%89&id=1", "name"))
        assertEquals("", LxmcUtils.getUriParamValue("https://h/p", "id"))
        // The key "id" must not match inside "shopid".
        assertEquals("1", LxmcUtils.getUriParamValue("https://h/p?shopid=7&id=1", "id"))
        // The new pair goes first and the old y=2 is dropped.
        assertEquals("https://h/p?y=3&x=1", LxmcUtils.addUrlParam("https://h/p?x=1&y=2", "y", "3"))
        assertEquals("https://h/p?y=2", LxmcUtils.removeUrlParam("https://h/p?x=1&y=2", "x"))
    }

    @Test
    fun aBase64PictureIsSavedToTheGalleryOnce() {
        val app = RuntimeEnvironment.getApplication()
        File(Environment.getExternalStorageDirectory(), "DCIM/Camera").mkdirs()
        // A 2×2 bitmap compressed to PNG gives real image bytes to decode.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val path = LxmcUtils.saveBase64ToGallery(app, "data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP))
        assertTrue(File(path).length() > 0)
        // The picture is expected to reach the gallery only through a media-scanner broadcast,
        // with no content resolver insert.
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, shadowOf(app).broadcastIntents.last().action)
        assertTrue(shadowOf(app.contentResolver).insertStatements.isEmpty())
    }
}
