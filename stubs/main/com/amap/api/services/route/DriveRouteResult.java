// Stand-in for AMap's drive route result: a type only.
package com.amap.api.services.route;

public class DriveRouteResult {
}
