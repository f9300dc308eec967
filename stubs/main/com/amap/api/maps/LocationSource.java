// Stand-in for AMap's LocationSource: only the listener type is used.
package com.amap.api.maps;

public interface LocationSource {
    interface OnLocationChangedListener {
    }
}
