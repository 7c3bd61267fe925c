/*
 * Holds one process-wide record of the device's identity, its reported state with a timestamp, and
 * its last GPS fix, all reached through getInst. The IMEI, IMSI and serial setters force their
 * values to fixed widths. A Context must be set before the storage or install helpers are called,
 * because they use it directly.
 */
package com.garmenex.utils;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.FileProvider;

import com.garmenex.bean.GPSPoint;

import java.io.File;

public class Session {
	private static Session session = new Session();

	private String deviceSN;// 设备序号
	private String IMEI;// IMEI号
	private String IMSI;// IMSI号
	private String phone;// GPS卡号
	private long softVersion;

	private byte state;// 0x00:登入 ，0x01:登出， 0x02:停车， 0x03:睡眠，0x04:运行
	private long stateTime;

	private GPSPoint gpsPoint;

	private Context context;

	/**
	 * Defaults: IMEI is sixteen zeros, IMSI is fifteen zeros, and state is 4 (running, per the
	 * field comment). stateTime is in seconds since the epoch, and deviceSN stays null until it is
	 * set.
	 */
	private Session() {
		IMEI = "0000000000000000";
		IMSI = "000000000000000";
		phone = "";
		state = 4;
		stateTime = System.currentTimeMillis() / 1000;
	}

	public static Session getInst() {
		return session;
	}

	public String getDeviceSN() {
		return deviceSN;
	}

	public void setDeviceSN(String deviceSN) {
		// Pads with trailing "0" or truncates to exactly 16 characters, so "AB12" gains twelve
		// zeros. A null argument throws NullPointerException.
		if (deviceSN.length() < 16) {
			int len = deviceSN.length();
			for (int i = 0; i < 16 - len; i++) {
				deviceSN = deviceSN + "0";
			}
		} else if (deviceSN.length() > 16) {
			deviceSN = deviceSN.substring(0, 16);
		}
		this.deviceSN = deviceSN;
	}

	public String getIMEI() {
		return IMEI;
	}

	public void setIMEI(String IMEI) {
		if (IMEI.length() < 16) {
			int len = IMEI.length();
			for (int i = 0; i < 16 - len; i++) {
				IMEI = IMEI + "0";
			}
		} else if (IMEI.length() > 16) {
			IMEI = IMEI.substring(0, 16);
		}
		this.IMEI = IMEI;
	}

	public String getIMSI() {
		return IMSI;
	}

	public void setIMSI(String IMSI) {
		// Uses the same pad-or-truncate rule as IMEI, but to a width of 15.
		if (IMSI.length() < 15) {
			int len = IMSI.length();
			for (int i = 0; i < 15 - len; i++) {
				IMSI = IMSI + "0";
			}
		} else if (IMSI.length() > 15) {
			IMSI = IMSI.substring(0, 15);
		}
		this.IMSI = IMSI;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public long getSoftVersion() {
		return softVersion;
	}

	public void setSoftVersion(long softVersion) {
		this.softVersion = softVersion;
	}

	public byte getState() {
		return state;
	}

	public void setState(byte state) {
		this.state = state;
	}

	public long getStateTime() {
		return stateTime;
	}

	/**
	 * The constructor stores seconds rather than milliseconds, so callers should keep to that
	 * unit.
	 */
	public void setStateTime(long stateTime) {
		this.stateTime = stateTime;
	}

	public GPSPoint getGpsPoint() {
		return gpsPoint;
	}

	public void setGpsPoint(GPSPoint gpsPoint) {
		this.gpsPoint = gpsPoint;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * Creates filesDir/location on first use and ignores the result of mkdirs.
	 */
	public File findSaveLocationDir() {
		File file = new File(context.getFilesDir(), "location");
		if (!file.exists()) {
			file.mkdirs();
		}
		return file;
	}

	public File findFileDir() {
		return context.getFilesDir();
	}

	public void installSoft(File file) {
		Intent openFile = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK is required when the context is not an Activity; the grant lets the installer read the private file.
		openFile.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		// The authority is the package name plus ".fileprovider". It must match a declared
		// FileProvider whose paths cover the file, or getUriForFile throws
		// IllegalArgumentException.
		openFile.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file), "application/vnd.android.package-archive");
		context.startActivity(openFile);
	}

	@Override
	public String toString() {
		// softVersion is printed in hexadecimal.
		return "Session [deviceSN=" + deviceSN + ", IMEI=" + IMEI + ", IMSI=" + IMSI + ", phone=" + phone + ", softVersion=" + Long.toHexString(softVersion) + ", state=" + state + ", stateTime=" + stateTime + ", gpsPoint=" + gpsPoint + "]";
	}

}
