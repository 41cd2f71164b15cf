/*
 * Takes the device's last known location, trying GPS first and network second, without requesting
 * a fresh fix. It reports through the callback on the calling thread. On success the coordinates
 * and a city reverse-geocoded by Geocoder are saved through AppSetUtil.setLocation and copied into
 * the static Config fields before success is called.
 */
package com.mm.framework.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.mm.framework.base.BaseActivity;
import com.mm.framework.callback.ICallback;
import com.mm.framework.data.common.Config;

import java.util.List;
import java.util.Locale;

/**
 * 定位：取系统最近一次的位置（GPS 优先，其次网络），反查城市，结果存到 AppSetUtil 和 Config
 */
public class TencentLocaitonUtil {

    /**
     * 定位成功回调 success，没有位置（无权限、定位关闭、没有过定位）回调 fail
     */
    public static void location(BaseActivity activity, ICallback callback) {
        LocationManager locationManager = (LocationManager) activity.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        try {
            if (locationManager != null) {
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (location == null) {
                    location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }
            }
        } catch (SecurityException e) {
            location = null;
        }
        if (location == null) {
            callback.fail();
            return;
        }
        String city = "";
        if (Geocoder.isPresent()) {
            try {
                // Runs on the caller's thread and may involve a lookup that blocks; any failure
                // leaves the city empty rather than failing the call.
                List<Address> addresses = new Geocoder(activity, Locale.CHINA).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    city = StringUtil.show(addresses.get(0).getLocality());
                }
            } catch (Exception e) {
                city = "";
            }
        }
        AppSetUtil.setLocation(location.getLatitude(), location.getLongitude(), city);
        Config.strLatitude = String.valueOf(location.getLatitude());
        Config.strLongitude = String.valueOf(location.getLongitude());
        // An empty city keeps the previous Config.strCity, while AppSetUtil still receives the
        // empty string.
        if (!city.isEmpty()) {
            Config.strCity = city;
        }
        callback.success();
    }
}
