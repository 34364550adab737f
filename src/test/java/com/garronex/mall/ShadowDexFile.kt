package com.garronex.mall

import dalvik.system.DexFile
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.File
import java.util.Collections
import java.util.Enumeration
import java.util.jar.JarFile

/**
 * The host's stand-in for the APK's dex files, which don't exist under Robolectric: a DexFile lists the route
 * classes (com.alibaba.android.arouter.routes) found on the class path, so that ARouter's start-up scan finds the
 * generated route roots as it does on a device.
 */
@Implements(DexFile::class)
class ShadowDexFile {

    @Implementation
    protected fun __constructor__(fileName: String) {
    }

    @Implementation
    protected fun entries(): Enumeration<String> {
        val names = sortedSetOf<String>()
        val loader = DexFile::class.java.classLoader ?: ClassLoader.getSystemClassLoader()
        for (url in Collections.list(loader.getResources(PACKAGE))) {
            when (url.protocol) {
                "file" -> File(url.toURI()).list()?.forEach { names.add(it) }
                "jar" -> JarFile(url.path.substringAfter("file:").substringBefore("!")).use { jar ->
                    jar.entries().toList().map { it.name }.filter { it.startsWith("$PACKAGE/") }
                        .forEach { names.add(it.substringAfterLast('/')) }
                }
            }
        }
        return Collections.enumeration(names.filter { it.endsWith(".class") }
            .map { PACKAGE.replace('/', '.') + "." + it.removeSuffix(".class") })
    }

    @Implementation
    protected fun close() {
    }

    private companion object {
        const val PACKAGE = "com/alibaba/android/arouter/routes"
    }
}
