// Stand-in for the Baidu map SDK's point of interest handed to map-click listeners; the stand-in map has none.
package com.baidu.mapapi.map;

public class MapPoi {
}
