/*
 * Snapshot of device build properties plus app version, SDK, network type, IP and MAC address,
 * serialized to JSON through BaseData.writeJson. Every field is a final instance field filled
 * during construction, so each build() call captures the values current at that moment.
 */
package com.vallenix.android.common.data;

import android.os.Build;

import java.util.Date;

import unnamed.AppConfig;
import unnamed.DeviceInfo;

public class PhoneInfo extends BaseData {
    public final String BOARD = Build.BOARD;
    public final String BOOTLOADER = Build.BOOTLOADER;
    public final String BRAND = Build.BRAND;
    public final String CPU_ABI = Build.CPU_ABI;
    public final String CPU_ABI2 = Build.CPU_ABI2;
    public final String DEVICE = Build.DEVICE;
    public final String DISPLAY = Build.DISPLAY;
    public final String FINGERPRINT = Build.FINGERPRINT;
    public final String HARDWARE = Build.HARDWARE;
    public final String HOST = Build.HOST;
    public final String ID = Build.ID;
    public final String MANUFACTURER = Build.MANUFACTURER;
    public final String MODEL = Build.MODEL;
    public final String PRODUCT = Build.PRODUCT;
    public final String RADIO = Build.RADIO;
    public final String TAGS = Build.TAGS;
    /**
     * Build.TIME is in epoch milliseconds and is turned into a GMT date string.
     */
    public final String TIME = new Date(Build.TIME).toGMTString();
    public final String TYPE = Build.TYPE;
    public final String USER = Build.USER;

    public final String VERSION = AppConfig.getInstance().getPackageInfo().versionName;
    public final String SDK = DeviceInfo.getInstance().getSdkVersion();
    public final String NETWORK = DeviceInfo.getInstance().getNetworkType();
    public final String IP = DeviceInfo.getInstance().getIpAddress();
    public final String MAC = DeviceInfo.getInstance().getMacAddress();

    /**
     * Private so that instances come only from build().
     */
    private PhoneInfo() {
    }

    public static PhoneInfo build() {
        return new PhoneInfo();
    }
}
