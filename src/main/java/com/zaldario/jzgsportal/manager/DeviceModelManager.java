/*
 * Gathers the device model, OS release, brand and Wi-Fi MAC address into a string map and returns
 * it as one JSON object string.
 */
package com.zaldario.jzgsportal.manager;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.google.gson.Gson;
import com.solviza.base.manager.BaseApplication;

import java.util.HashMap;

public class DeviceModelManager {
    public static String getDeviceModel(BaseApplication baseApplication) {
        WifiManager wifi = (WifiManager) baseApplication.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifi.getConnectionInfo();
        String brand = Build.BRAND;
        String deviceName = Build.MODEL;
        String systemVersion = Build.VERSION.RELEASE;
        String macAddress = wifiInfo.getMacAddress();
        HashMap<String, String> deviceInfo = new HashMap<>();
        deviceInfo.put("deviceName", deviceName);
        deviceInfo.put("systemVersion", systemVersion);
        // The brand goes under the key systemName, so the JSON has no separate brand field.
        deviceInfo.put("systemName", brand);
        deviceInfo.put("macAddress", macAddress);
        return beanToJson(deviceInfo);
    }

    /**
     * Serializes any object with a new Gson instance. A string map becomes a flat object such as
     * {"deviceName":"X"}, with keys in the map's iteration order.
     */
    public static String beanToJson(Object object) {
        Gson gson = new Gson();
        return gson.toJson(object);
    }
}
