// Stand-in for the Baidu map SDK (not served; the real one loads native libraries): coordinate types.
package com.baidu.mapapi;

public enum CoordType { BD09LL, GCJ02 }
