/*
 * Immutable track point holding three coordinates and a timestamp, set once in the constructor and
 * read through getters; nothing validates the values.
 */
package com.garmenex.bean;

/**
 * gps轨迹点：运动坐标 x,y,z 和时间，时间采用秒值
 */
public class GPSPoint {

	private double x;
	private double y;
	private double z;
	private long gpsTime;

	public GPSPoint(double x, double y, double z, long gpsTime) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.gpsTime = gpsTime;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public long getGpsTime() {
		return gpsTime;
	}
}
