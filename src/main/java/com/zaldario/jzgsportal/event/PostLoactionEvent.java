/*
 * Holds a latitude and longitude as final doubles; only the two getters expose them, so
 * serializers see exactly those two properties.
 */
package com.zaldario.jzgsportal.event;

/**
 * 定位结果，由fastjson写给页面
 */
public class PostLoactionEvent {
    private final double latitude;
    private final double longitude;

    public PostLoactionEvent(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
