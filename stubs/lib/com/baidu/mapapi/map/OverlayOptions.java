// Stand-in for the Baidu map SDK's overlay description: the base of the options BaiduMap.addOverlay takes.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
