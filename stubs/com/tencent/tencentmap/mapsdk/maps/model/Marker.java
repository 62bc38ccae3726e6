// Plain stand-in for the Tencent map marker: a position; nothing is drawn, so pinning it to a screen point changes nothing.
package com.tencent.tencentmap.mapsdk.maps.model;

public class Marker {
    private final LatLng position;

    public Marker(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setFixingPoint(int x, int y) {
    }

    public void setFixingPointEnable(boolean enable) {
    }
}
