// Stand-in for AMap's bus route result: a type only.
package com.amap.api.services.route;

public class BusRouteResult {
}
