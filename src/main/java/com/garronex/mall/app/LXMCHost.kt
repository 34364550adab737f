package com.garronex.mall.app

/**
 * The server hosts. RELEASE takes them from the system properties mall.host (the API, ending in "/"),
 * mall.h5Host and mall.qunHost (web pages); by default all point at the backend stand-in on this machine
 * (stubs/backend, port 18080).
 */
enum class LXMCHost(val baseHost: String, val h5Host: String, val qunHost: String) {
    RELEASE(
        System.getProperty("mall.host", "http://127.0.0.1:18080/"),
        System.getProperty("mall.h5Host", "http://127.0.0.1:18080"),
        System.getProperty("mall.qunHost", "http://127.0.0.1:18080")
    )
}
