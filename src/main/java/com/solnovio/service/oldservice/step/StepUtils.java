/*
 * Saves daily step totals and their timestamps through StepDataIO, keyed by date, and decides
 * whether this device should use the hardware step counter. savaStepTimeAndTotal first records
 * today's date in a '#'-joined date list, then stores the two values under keys formed by putting
 * that date before the step and timestamp keys. getStepDataList and removeStepData walk the same
 * list to read or delete each day's values. savaStepTime and savaStepTotal write to keys without a
 * date, and the list-based methods never read those keys.
 */
package com.solnovio.service.oldservice.step;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StepUtils {

	// 存储时间的key
	private static final String TIMESTAMP_KEY = "timestamp_key";
	// 存储步数的key
	private static final String STEP_TOTAL_KEY = "step_total_key";
	// 每天时间的key
	private static final String TIME_LIST_KEY = "time_list_key";

	//需要过滤的机型
	private static final String ISSUE_MODEL = "vivo X5Pro D,vivo X5Max,KIW-AL10";
	
	/**
	 * This is formatted again from the current date before each save, so saves past midnight use
	 * the new date.
	 */
	private static String today = new SimpleDateFormat("yyyy-MM-dd")
			.format(new Date());

	/**
	 * 存入时间
	 * 
	 * @param ctx
	 * @param stepTime
	 */
	public static void savaStepTime(Context ctx, long stepTime) {
		StepDataIO.savaData4Long(ctx, TIMESTAMP_KEY, stepTime);
	}

	/**
	 * 存入步数
	 * 
	 * @param ctx
	 * @param stepTotal
	 */
	public static void savaStepTotal(Context ctx, int stepTotal) {
		StepDataIO.savaData4Int(ctx, STEP_TOTAL_KEY, stepTotal);
	}

	/**
	 * 存入时间和步数
	 * 
	 * @param ctx
	 * @param stepTotal
	 * @param stepTime
	 */
	public static void savaStepTimeAndTotal(Context ctx, int stepTotal,
			long stepTime) {
		//存入日期
		checkAndAddTimeList(ctx);
		//存入步数和更新后的步数统计时间
		StepDataIO.savaData4IntLong(ctx, today + STEP_TOTAL_KEY, stepTotal, today
				+ TIMESTAMP_KEY, stepTime);
	}

	/**
	 * 检测机型，看是否需要启动系统自带的计步传感器
	 * @param ctx
	 * @return
	 */
	public static boolean checkNeedUseSystemCounter(Context ctx){
		// Entries come back with spaces removed and in lower case, so the match below ignores
		// spacing and case.
		String [] model = getIssueModeles();
		String deviceModel = Build.MODEL;
		if(!TextUtils.isEmpty(deviceModel) && null != model){
			// The device model is normalized the same way, so a model "Ab C1" becomes "abc1" and
			// matches a listed entry "abc" by substring.
			deviceModel = deviceModel.replaceAll(" ","");
			for(int i = 0; i < model.length; i++){
				if(deviceModel.toLowerCase().contains(model[i])){
					// A listed model rules out the system counter even when the sensor exists.
					return false;
				}
			}
		}
		//机型不在过滤列表中时，还需要有这个传感器
		SensorManager sensorManger = (SensorManager) ctx.getSystemService(Context.SENSOR_SERVICE);
		// An unlisted model, or one with an empty name, still needs the sensor to be present.
		if(null != sensorManger && sensorManger.getDefaultSensor(Sensor.TYPE_STEP_COUNTER) != null){
			return true;
		}
		return false;
	}
	
	/**
	 * 获取有问题的机型
	 * @return
	 */
	public static String[] getIssueModeles(){
		String [] model = ISSUE_MODEL.split(",");
		if(null != model){
			for(int i = 0; i< model.length; i++){
				// Entries are normalized in place to the form that checkNeedUseSystemCounter gives
				// Build.MODEL.
				model[i] = model[i].replaceAll(" ","").toLowerCase();
			}
		}
		return model;
	}
	
	/**
	 * 存入当前日期
	 * @param ctx
	 */
	public static void checkAndAddTimeList(Context ctx){
		// savaStepTimeAndTotal builds its keys from this field right after this call, so changing
		// the order of those two steps would write under a stale date.
		today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		String timeList = StepDataIO.getData4String(ctx, TIME_LIST_KEY);
		if (TextUtils.isEmpty(timeList)) {
			StepDataIO.savaData4Str(ctx, TIME_LIST_KEY, today);
		} else {
			// A stored "A#B" gives the entries A and B; today is appended only when it is missing,
			// so repeated saves on one day leave one entry.
			String[] timeArray = timeList.split("#");
			boolean todayExsit = false;
			for (String time : timeArray) {
				if (time.equals(today)) {
					todayExsit = true;
					break;
				}
			}
			if (!todayExsit) {
				StepDataIO.savaData4Str(ctx, TIME_LIST_KEY, timeList + "#"
						+ today);
			}
		}
	}

	/**
	 * 获取存储的步数以及日期
	 * 
	 * @param ctx
	 */
	public static List<StepDataBean> getStepDataList(Context ctx) {
		String timeList = StepDataIO.getData4String(ctx, TIME_LIST_KEY);
		if (TextUtils.isEmpty(timeList)) {
			// Returns null, not an empty list, when no date has been recorded, so callers must
			// check for it.
			return null;
		}
		String[] timeArray = timeList.split("#");
		int stepTotal = 0;
		long stepTime = 0;
		StepDataBean beans = null;
		List<StepDataBean> list = new ArrayList<>();
		for (String time : timeArray) {
			beans = new StepDataBean();
			// Each date's values are read from its date-prefixed keys, and state is set to 1 for
			// every entry.
			stepTotal = StepDataIO.getData4Int(ctx, time + STEP_TOTAL_KEY);
			stepTime = StepDataIO.getData4Long(ctx, time + TIMESTAMP_KEY);
			beans.state = 1;
			beans.steps = stepTotal;
			beans.time = stepTime;
			list.add(beans);
		}
		return list;
	}

	/**
	 * 清除存储的步数以及日期
	 * 
	 * @param ctx
	 */
	public static void removeStepData(Context ctx) {
		String timeList = StepDataIO.getData4String(ctx, TIME_LIST_KEY);
		if (TextUtils.isEmpty(timeList)) {
			return;
		}
		String[] timeArray = timeList.split("#");
		// The date entries go to StepDataIO before the list key is deleted, because the list is
		// the only record of which dates were saved.
		StepDataIO.removeData(ctx, timeArray);
		StepDataIO.removeData(ctx, TIME_LIST_KEY);
	}
}
