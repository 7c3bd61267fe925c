/*
 * Reads and writes the app's files. GPS track points go one per line, as comma-separated
 * x,y,z,seconds text, into one file per day, and files from earlier days are later listed in date
 * order and parsed back into points. A single offset point is kept in its own file and rewritten
 * on each save. The class also downloads an update APK over HTTP, hands it to Session for
 * installation, and supplies the picture folder. The file read, write and download methods catch
 * every Throwable and print it, so callers get null, a partial list or false instead of an
 * exception.
 */
package com.garmenex.utils;

import android.content.Context;
import android.os.Environment;

import com.garmenex.bean.GPSPoint;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class FileHelp {

    /**
     * One shared pattern names the daily files; because yyyy-MM-dd is zero-padded, comparing the
     * names as strings orders them by date.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * 保存gps轨迹点到文件中。每个轨迹点表示一个运动坐标和时间，时间采用秒值。
	 * 文件名：[年-月-日].txt。 比如：2016-05-01.txt
	 * 坐标保存格式为由逗号分隔组成的一行字符串：x,y,z,gpsTime
	 */
	public static void saveGPSPointToFile(GPSPoint gpsPoint) {
		BufferedWriter writer = null;
		try {
			// gpsTime is in seconds, and multiplying by 1000L gives the milliseconds Date expects,
			// so the file is named for the day of the point itself in the device's time zone;
			// gpsTime 86400 becomes Date(86400000).
			String fileName = DATE_FORMAT.format(new Date(gpsPoint.getGpsTime() * 1000L)) + ".txt";
			File locationFile = new File(Session.getInst().findSaveLocationDir(), fileName);
			// 以追加形式写入文件
			writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(locationFile, true)));

			writer.write(convertGPSPointToString(gpsPoint));
			writer.newLine();
			writer.flush();
		} catch (Throwable t) {
			t.printStackTrace();
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (Throwable t) {
					t.printStackTrace();
				}
			}
		}
	}

	/**
	 * 将偏移点记录到文件中。该点只记录一份，文件名：OffsetPoint.txt
	 */
	public static void saveOffsetPointToFile(GPSPoint offsetPoint) {
		BufferedWriter writer = null;
		try {
			File offsetPointFile = new File(Session.getInst().findFileDir(), "OffsetPoint.txt");
			// There is no append flag, so the file is truncated and holds only the latest offset
			// point.
			writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(offsetPointFile)));

			writer.write(convertGPSPointToString(offsetPoint));
			writer.newLine();
			writer.flush();
		} catch (Throwable t) {
			t.printStackTrace();
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (Throwable t) {
					t.printStackTrace();
				}
			}
		}
	}

	/**
	 * 回读偏移点。文件路径：files/OffsetPoint.txt
	 */
	public static GPSPoint findOffsetPointToFile(Context context) {
		BufferedReader reader = null;
		GPSPoint gpsPoint = null;
		try {
			File offsetPoint = new File(context.getFilesDir(), "OffsetPoint.txt");
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(offsetPoint)));

			String line;
			// Only the first line is read; a line without exactly four fields, or with a field
			// that fails to parse, leaves the result null.
			if ((line = reader.readLine()) != null) {
				String[] temps = line.split(",");
				if (temps != null && temps.length == 4) {
					double x = Double.parseDouble(temps[0]);
					double y = Double.parseDouble(temps[1]);
					double z = Double.parseDouble(temps[2]);
					long gpsTime = Long.parseLong(temps[3]);
					gpsPoint = new GPSPoint(x, y, z, gpsTime);
				}
			}
		} catch (Throwable t) {
			t.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Throwable t) {
					t.printStackTrace();
				}
			}
		}

		return gpsPoint;
	}

	/**
	 * 获取本地存储的今天以前的gps轨迹点文件
	 */
	public static File[] findUploadLocationFiles() {
		File[] files = Session.getInst().findSaveLocationDir().listFiles(new FilenameFilter() {

			// This name is fixed to today when the filter is built; names that sort before it,
			// meaning earlier days, are accepted, and today's still-growing file is left out.
			private String compareFileName = DATE_FORMAT.format(new Date()) + ".txt";

			@Override
			public boolean accept(File dir, String filename) {
				int result = filename.compareTo(compareFileName);
				return result < 0;
			}
		});

		// 根据文件名排序
		Arrays.sort(files, new Comparator<File>() {

			@Override
			public int compare(File lhs, File rhs) {
				return lhs.getName().compareTo(rhs.getName());
			}
		});
		return files;
	}

	/**
	 * 将gpsPoint转换成字符串。采用逗号分隔组成的字符串
	 * 
	 * @return x,y,z,gpsTime
	 */
	private static String convertGPSPointToString(GPSPoint gpsPoint) {
		// The field order must match the parsers, which read indexes 0 to 3 as x, y, z and
		// gpsTime.
		return gpsPoint.getX() + "," + gpsPoint.getY() + "," + gpsPoint.getZ() + "," + gpsPoint.getGpsTime();
	}

	/**
	 * 根据格式进行读取文件得到gpsPoint集合列表
	 * 
	 * @see #convertGPSPointToString(GPSPoint)
	 */
	public static List<GPSPoint> convertFileToGPSPoint(File file) {
		List<GPSPoint> gpsPoints = new ArrayList<GPSPoint>();

		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));

			String line;
			// Lines without exactly four fields are skipped; a parse failure ends the loop through
			// the catch, returning only the points read before it.
			while ((line = reader.readLine()) != null) {
				String[] temps = line.split(",");
				if (temps != null && temps.length == 4) {
					double x = Double.parseDouble(temps[0]);
					double y = Double.parseDouble(temps[1]);
					double z = Double.parseDouble(temps[2]);
					long gpsTime = Long.parseLong(temps[3]);
					GPSPoint gpsPoint = new GPSPoint(x, y, z, gpsTime);
					gpsPoints.add(gpsPoint);
				}
			}
		} catch (Throwable t) {
			t.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Throwable t) {
					t.printStackTrace();
				}
			}
		}
		return gpsPoints;
	}

	/**
	 * 保存到应用私有目录（其他应用无法替换） APK更新功能实现
	 */
	public static void updateSoft(String destUrl) {
        // The download runs only when external storage is mounted, and installSoft is called only
        // after saveToFile reports success.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			// 创建目录
			File softUpdateDir = new File(Session.getInst().findFileDir(), "rws");
			if (!softUpdateDir.exists()) {
				softUpdateDir.mkdirs();
			}
			File apkFile = new File(softUpdateDir, "update.apk");
            if (saveToFile(destUrl, apkFile)) {
				// 下载完成，启动安装
				Session.getInst().installSoft(apkFile);
			}
		}
	}

	/**
	 * 查找拍摄图片存储路径
	 */
	public static File findPicturePath() {
		File picturePath = new File(Environment.getExternalStorageDirectory(), "rws/picture");
		if (!picturePath.exists()) {
			picturePath.mkdirs();
		}

		return picturePath;
	}

	private static boolean saveToFile(String destUrl, File saveFile) {
		FileOutputStream fos = null;
		BufferedInputStream bis = null;
		HttpURLConnection conn = null;

		try {
			URL url = new URL(destUrl);
			conn = (HttpURLConnection) url.openConnection();
			conn.connect();
			bis = new BufferedInputStream(conn.getInputStream());
			fos = new FileOutputStream(saveFile);

			// Copies in 10240-byte chunks, writing only the len bytes that each read returned.
			byte[] buffer = new byte[1024 * 10];
			int len;
			while ((len = bis.read(buffer)) != -1) {
				fos.write(buffer, 0, len);
			}
		} catch (Throwable throwable) {
			throwable.printStackTrace();
			// Any failure, from URL parsing to the last write, returns false; the finally block
			// still runs and closes the streams and the connection.
			return false;
		} finally {
			if (fos != null) {
				try {
					fos.flush();
					fos.close();
				} catch (Throwable throwable) {
					throwable.printStackTrace();
				}
			}

			if (bis != null) {
				try {
					bis.close();
				} catch (Throwable throwable) {
					throwable.printStackTrace();
				}
			}

			if (conn != null) {
				conn.disconnect();
			}
		}
		return true;
	}
}
