package com.garmenex.utils;

/**
 * 这里定义应用程序的常量，尽量采用静态常量，不要采用非静态常量列举 想使用这些常量则该类可以直接实现该接口，这样就不用在 Java文件中加上"RwsConstants."
 * 前缀
 * 
 */
public interface RwsConstants {

	/**
	 * HTTP连接超时值，单位为毫秒,10秒
	 */
	int HTTP_CONNECTION_TIMEOUT = 10000;
	/**
	 * HTTP读取超时值，单位为毫秒,10秒
	 */
	int HTTP_READ_TIME_OUT = 10000;

	/**
	 * 会话超时值，单位为秒
	 */
	int SESSION_TIME_OVER_VALUE = 60;

	/**
	 * 注册更新的时间间隔，单位为毫秒
	 */
	int REGISTER_PERIOD = 1 * 60 * 1000;

	/**
	 * 心跳的时间间隔，单位为毫秒
	 */
	int HEART_BEAT_PERIOD = 20 * 1000;

	/**
	 * 登录的时间间隔，单位为毫秒
	 */
	int LOGIN_PERIOD = 1 * 60 * 1000;

	/**
	 * GPS位置更新的最小时间间隔，单位为毫秒
	 */
	long GPS_LOCATION_UPDATE_MIN_TIME = 1 * 1000;

	/**
	 * GPS位置更新的最小距离，单位为米
	 */
	float GPS_LOCATION_UPDATE_MIN_DISTANCE = 20;

    /**
     * GPS定位点，一次上传的数量，单位为个
     */
    short GPS_LOCATION_UPLOAD_BATCH_SIZE = 1000;

    /**
     * 图片上传，一次上传的文件大小
     */
    int PICTURE_UPLOAD_BATCH_SIZE = 30 * 1024;

    /**
	 * 透传终端数据的向下同步时间间隔
	 */
	int TRANSPARENT_DOWN_DATA_PERIOD = 1 * 60 * 1000;

	/**
	 * 透传终端数据的向上同步时间间隔
	 */
	int TRANSPARENT_UP_DATA_PERIOD = 1 * 60 * 1000;

	/**
	 * 获取历史位置数据的时间间隔，单位为毫秒
	 */
	int HISTORY_LOCATION_DATA_PERIOD = 1 * 60 * 1000;

	/**
	 * 更新偏移点的时间间隔，单位为毫秒
	 */
	int UPDATE_OFFSET_GPS_POINT_PERIOD = 10 * 1000;
}
