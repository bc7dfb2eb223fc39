/*
 * Finds the device's position for a registered listener and reports whichever source it can use: a
 * GPS fix, nearby Wi-Fi BSSIDs, the serving GSM or CDMA cell, or a local IP address. The
 * constructor records in permissionMap which location, Wi-Fi and network-state permissions are
 * granted, and start() reads that map to choose its sources. A listener must be registered before
 * start(), which otherwise returns at once. start() makes at most one immediate callback from the
 * network path, and a GPS fix may later produce a second callback through locationListener.
 * locationListener stops GPS updates after the first fix or when a 25-second timeout fires.
 */
package com.dallanex.analysis.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.util.Log;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UmpLocationManager {
    Context context;

    private static final String TAG = "LocationManager";

    boolean isGpsDone = false;

    /**
     * Length of the GPS attempt in milliseconds (25 * 1000 = 25 s); start() posts stopGps() this
     * long after requesting updates.
     */
    private int GPS_TIME = 25 * 1000;
    private LocationManager lm;
    /**
     * These values are passed as resultFromType so the listener can tell how attachMsg is
     * formatted: GPS gives "lat:.. lon:..", WIFI and NETWORK give JSON, and IP gives a bare
     * address string.
     */
    public final static int FROM_TYPE_GPS = 1;
    public final static int FROM_TYPE_NETWORK = 2;
    public final static int FROM_TYPE_WIFI = 3;
    public final static int FROM_TYPE_IP = 4;
    public final static int FROM_TYPE_UNKNOW = -1;
    public int currentPermission = -1;
    /**
     * Holds a permission name only when that permission is granted, with the value "true"; every
     * check in start() treats a missing key (get returning null) as not granted.
     */
    public Map permissionMap = null;
    TelephonyManager tm = null;


    LocationChangeListener listener = null;

    /**
     * isSuc says whether a location source produced data, resultFromType is one of the FROM_TYPE_*
     * constants, and attachMsg carries the data or a short failure text (it may be null on
     * failure).
     */
    public interface LocationChangeListener {
        public void onLocationChange(boolean isSuc, int resultFromType, String attachMsg);
    }


    /**
     * Permissions are sampled once here, so a permission granted after construction is not seen by
     * start() until a new instance is created.
     */
    public UmpLocationManager(Context context) {
        this.context = context;
        permissionMap = new HashMap();
        lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        checkPermission();
        Log.d(TAG, permissionMap.size() + "");
    }


    /**
     * Binder.getCallingPid/Uid return this process's own ids when no binder call is in progress,
     * so each check normally tests this app's own grants.
     */
    private void checkPermission() {

        try {
            int perm = context.checkPermission(
                    "android.permission.ACCESS_FINE_LOCATION",
                    Binder.getCallingPid(), Binder.getCallingUid());
            if (perm == PackageManager.PERMISSION_GRANTED) {
                permissionMap.put("android.permission.ACCESS_FINE_LOCATION", "true");
            }

            perm = context.checkPermission(
                    "android.permission.ACCESS_COARSE_LOCATION",
                    Binder.getCallingPid(), Binder.getCallingUid());
            if (perm == PackageManager.PERMISSION_GRANTED) {
                permissionMap.put("android.permission.ACCESS_COARSE_LOCATION", "true");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // These two checks sit outside the try, so an exception from them propagates out of the
        // constructor.
        int perm = context.checkPermission(
                "android.permission.ACCESS_WIFI_STATE",
                Binder.getCallingPid(), Binder.getCallingUid());
        if (perm == PackageManager.PERMISSION_GRANTED) {
            permissionMap.put("android.permission.ACCESS_WIFI_STATE", "true");
        }

        perm = context.checkPermission(
                "android.permission.ACCESS_NETWORK_STATE",
                Binder.getCallingPid(), Binder.getCallingUid());
        if (perm == PackageManager.PERMISSION_GRANTED) {
            permissionMap.put("android.permission.ACCESS_NETWORK_STATE", "true");
        }


    }


    /**
     * Walks every interface and returns the first address that is not loopback, which may be IPv4
     * or IPv6 depending on enumeration order; returns null when none is found or when enumeration
     * throws SocketException.
     */
    public String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            Log.e("WifiPreference IpAddress", ex.toString());
        }
        return null;
    }

    private String mcc = null;
    private String mnc = null;

    /**
     * Concatenates mnc before mcc, so mcc "123" and mnc "45" give "45123"; both fields are set
     * only by the cellular branches of start(), and before that the result is the string
     * "nullnull".
     */
    public String getMncMcc() {
        return this.mnc + this.mcc;
    }


    public void registLocationChangeListener(LocationChangeListener listen) {
        this.listener = listen;
    }

    /**
     * isGpsDone is reset at the start of each call so the network branches below are not skipped
     * by a fix left over from an earlier run.
     */
    public void start() {
        isGpsDone = false;
        if (listener == null) {
            CommonUtil.printLog(TAG, "listener is null");
            return;
        }
        CommonUtil.printLog(TAG, "开始定位GPS");

        // GPS is only attempted when the provider is enabled and fine location is granted; updates
        // are asked for at most every 3000 ms or 1 m of movement.
        if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            if (permissionMap.get("android.permission.ACCESS_FINE_LOCATION") != null) {
                lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 3000, 1, locationListener);
                // The timeout is posted to the main looper, so stopGps() runs there after GPS_TIME
                // even if no fix ever arrives.
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                       stopGps();
                    }
                },GPS_TIME);
            }
        }

        // The GPS branch does not return, so the network path below always runs too and the
        // listener may be called twice.
        CommonUtil.printLog(TAG, "没有使用GPS");
        // Branch order sets priority: no network gives an UNKNOW failure, Wi-Fi is tried next, and
        // cellular data last. If neither permission condition holds, no immediate callback is
        // made.
        if (!CommonUtil.isNetworkAvailable(context)) {
           //刚开始做没连接网络的处理
            CommonUtil.printLog(TAG, "当前网络不可用");
            listener.onLocationChange(false, FROM_TYPE_UNKNOW, null);
        } else if (permissionMap.get("android.permission.ACCESS_WIFI_STATE") != null && CommonUtil.isNetworkTypeWifi(context) && !isGpsDone) {
            CommonUtil.printLog(TAG, "使用的是wifi网络环境");
            WifiManager wifiManager =
                    (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            List<ScanResult> list = wifiManager.getScanResults();

            // At most the first ten BSSIDs go into the JSON array (i stops at 10), while the log
            // line prints the whole scan list.
            if (list.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                int i = 0;
                for (ScanResult scanResult : list) {
                    if (i >= 10) {
                        break;
                    }
                    jsonArray.put(scanResult.BSSID);
                    i++;


                }
                CommonUtil.printLog(TAG, "路由macs：" + Arrays.toString(list.toArray()));
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("wifimacs", jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Payload shape is {"wifimacs":["bssid1",...]}.
                listener.onLocationChange(true, FROM_TYPE_WIFI, jsonObject.toString());
            } else {
                listener.onLocationChange(false, FROM_TYPE_WIFI, "wifi macs is null");
            }

        } else if (permissionMap.get("android.permission.ACCESS_NETWORK_STATE") != null && permissionMap.get("android.permission.ACCESS_FINE_LOCATION") != null && !isGpsDone) {

            // The cell type is chosen from the network type: GPRS, EDGE and HSDPA are read as GSM;
            // CDMA, EVDO_0, EVDO_A and 1xRTT as CDMA; anything else reports "unknow network type".
            CommonUtil.printLog(TAG, "使用的是3G/2G网络环境");
            tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            int networkType = tm.getNetworkType();
            if (networkType == TelephonyManager.NETWORK_TYPE_GPRS
                    || networkType == TelephonyManager.NETWORK_TYPE_EDGE
                    || networkType == TelephonyManager.NETWORK_TYPE_HSDPA) {
                CommonUtil.printLog(TAG, "网络类型GSM");
                GsmCellLocation location = (GsmCellLocation) tm.getCellLocation();
                // Without a cell location, the local IP address is reported instead, with
                // FROM_TYPE_IP.
                if (location == null) {
                    Log.e(TAG, "GsmCellLocation is null!!!");
                    String ipaddr = getLocalIpAddress();
                    if (ipaddr != null) {
                        listener.onLocationChange(true, FROM_TYPE_IP, ipaddr);
                    } else {
                        listener.onLocationChange(false, FROM_TYPE_IP, "ip is null");
                    }
                } else {
                    JSONObject jsonObject = new JSONObject();
                    int lac = location.getLac();
                    // The network operator string is split as three characters of mcc then two of
                    // mnc, so it must be at least five characters long; these substrings run
                    // outside the JSONException catch.
                    mcc = tm.getNetworkOperator().substring(0, 3);
                    mnc = tm.getNetworkOperator().substring(3, 5);
                    int cid = location.getCid();
                    try {
                        jsonObject.put("radioType", "gsm");
                        jsonObject.put("cid", cid);
                        jsonObject.put("mnc", mnc);
                        jsonObject.put("mcc", mcc);
                        jsonObject.put("lac", lac);
                        jsonObject.put("ip", getLocalIpAddress());
                        listener.onLocationChange(true, FROM_TYPE_NETWORK, jsonObject.toString());

                    } catch (JSONException e) {
                        e.printStackTrace();
                        listener.onLocationChange(false, FROM_TYPE_NETWORK, "gsm json 异常");
                    }


                }


            } else if (networkType == TelephonyManager.NETWORK_TYPE_CDMA
                    || networkType == TelephonyManager.NETWORK_TYPE_EVDO_0
                    || networkType == TelephonyManager.NETWORK_TYPE_EVDO_A
                    || networkType == TelephonyManager.NETWORK_TYPE_1xRTT) {

                CommonUtil.printLog(TAG, "网络类型CDMA");
                //这里SDK1.5暂时不支持CDMA
                try {
                    // The outer catch takes any exception in this branch, including a failed cast
                    // to CdmaCellLocation, and only logs it, so the listener gets no callback in
                    // that case.
                    CdmaCellLocation location = (CdmaCellLocation) tm.getCellLocation();
                    if (location == null) {
                        Log.e(TAG, "CdmaCellLocation is null!!!");
                        String ipaddr = getLocalIpAddress();
                        if (ipaddr != null) {
                            listener.onLocationChange(true, FROM_TYPE_IP, ipaddr);
                        } else {
                            listener.onLocationChange(false, FROM_TYPE_IP, null);
                        }
                    } else {
                        JSONObject jsonObject = new JSONObject();
                        // CDMA fields are mapped onto the GSM JSON keys: network id goes into lac,
                        // system id into mnc and base station id into cid, while mcc still comes
                        // from the operator string.
                        int lac = location.getNetworkId();
                        mcc = tm.getNetworkOperator().substring(0, 3);
                        mnc = String.valueOf(location.getSystemId());

                        int cid = location.getBaseStationId();
                        try {
                            jsonObject.put("radioType", "cdma");
                            jsonObject.put("cid", cid);
                            jsonObject.put("mnc", mnc);
                            jsonObject.put("mcc", mcc);
                            jsonObject.put("lac", lac);
                            jsonObject.put("ip", getLocalIpAddress());
                            listener.onLocationChange(true, FROM_TYPE_NETWORK, jsonObject.toString());

                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.onLocationChange(false, FROM_TYPE_NETWORK, "cdma json 异常");
                        }


                    }
                } catch (Exception e) {
                    CommonUtil.printLog(TAG, "网络类型CDMA SDK1.5 暂不支持CDMA");
                }


            } else {
                //未知网络类型
                listener.onLocationChange(false, FROM_TYPE_NETWORK, "unknow network type");
            }


        }
    }

    /**
     * Called both by the GPS timeout and after the first fix; it removes locationListener from the
     * LocationManager.
     */
    public void stopGps() {
        if (lm != null && locationListener != null) {
            lm.removeUpdates(locationListener);
        }
    }

    /**
     * GPS callbacks arrive here after start() registers this listener with the LocationManager.
     */
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            CommonUtil.printLog(TAG, "Gps定位成功");
             isGpsDone = true;
            // The listener is copied to a local first, so unRegistLocationChangeListener()
            // clearing the field between the null check and the call cannot cause a
            // NullPointerException.
            LocationChangeListener current = listener;
            if (current != null) {
                current.onLocationChange(true, FROM_TYPE_GPS, "lat:" + location.getLatitude() + " lon:" + location.getLongitude());
            }
            // Removing updates right after reporting means at most one GPS fix is delivered per
            // start().
            stopGps();
            CommonUtil.printLog(TAG, "时间：" + location.getTime());
            CommonUtil.printLog(TAG, "经度：" + location.getLongitude());
            CommonUtil.printLog(TAG, "纬度：" + location.getLatitude());
            CommonUtil.printLog(TAG, "海拔：" + location.getAltitude());



        }

        @Override
        public void onProviderDisabled(String provider) {
            CommonUtil.printLog(TAG, "onProviderDisabled");

        }

        @Override
        public void onProviderEnabled(String provider) {
            CommonUtil.printLog(TAG, "onProviderEnabled");

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            // Status changes are only logged and do not change isGpsDone or trigger any callback.
            switch (status) {
                case LocationProvider.OUT_OF_SERVICE:
                    CommonUtil.printLog(TAG, "当前GPS状态为服务区外状态");
                    break;
                case LocationProvider.TEMPORARILY_UNAVAILABLE:
                    CommonUtil.printLog(TAG, "当前GPS状态为暂停服务状态");
                    break;
                case LocationProvider.AVAILABLE:
                    CommonUtil.printLog(TAG, "当前GPS状态为可见状态");
                    break;
            }

        }
    };


    /**
     * Clearing the listener does not stop a GPS request that is running; a later fix is still
     * received, but onLocationChanged skips the callback because the listener is null.
     */
    public void unRegistLocationChangeListener() {

        this.listener = null;
    }


}
