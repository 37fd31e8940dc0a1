/*
 * Reads and writes step values in the private SharedPreferences file named by FILE_NAME. Getters
 * return 0 or null when a key is absent. The save methods commit synchronously and return whether
 * the write succeeded, while removeData applies its removals in the background.
 */
package com.solnovio.service.oldservice.step;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class StepDataIO
{
	private final static String FILE_NAME="step_data";

	//存储总步数,存放单位为步
	public static final String STEP_TOTAL_KEY="step_total_key";
	//存储步数的时间戳
	public static final String TIMESTAMP_KEY="timestamp_key";

	//重启计数的时间戳
	public static final String RESTART_BOOT_TIME="restart_boot_time";
	//已经上传到服务器的总步数
	public static final String ISSUE_USER_TOTAL_STEP="issue_user_total_step";
	
	public static final String TIME_LIST_KEY="time_list_key";
	public static int getData4Int(Context context,String key){
		SharedPreferences sp=context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		int data=sp.getInt(key, 0);
		return data;
	}

	public static String getData4String(Context context,String key){
		SharedPreferences sp=context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		String data=sp.getString(key, null);
		return data;
	}

	public static long getData4Long(Context context,String key){
		SharedPreferences sp=context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		long data=sp.getLong(key, 0l);
		return data;
	}

	public static boolean savaData4Int(Context context,String key,int value){
		SharedPreferences sp=context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		Editor editor=sp.edit();
		editor.putInt(key, value);
		return editor.commit();
	}

	/**
	 * Both values go into one editor and one commit, so they are stored together or not at all,
	 * which keeps a step total and its timestamp matched.
	 */
	public static boolean savaData4IntLong(Context context,String key4int,int value4int,String key4long,long value4long){
		SharedPreferences sp=context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		Editor editor=sp.edit();
		editor.putInt(key4int, value4int);
		editor.putLong(key4long, value4long);
		return editor.commit();
	}

	public static boolean savaData4Long(Context context,String key,long value){
		SharedPreferences sp=context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		Editor editor=sp.edit();
		editor.putLong(key, value);
		return editor.commit();
	}
	public static boolean savaData4Str(Context context,String key,String value){
		SharedPreferences sp=context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		Editor editor=sp.edit();
		editor.putString(key, value);
		return editor.commit();
	}


	/**
	 * Removes any number of keys in a single edit; absent keys or an empty key list just produce
	 * an empty write. apply() returns before the disk write finishes, unlike the commit-based
	 * savers.
	 */
	public static synchronized void removeData(Context context,String... keys){
		SharedPreferences sp=context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		Editor editor=sp.edit();
		for(String str:keys){
			editor.remove(str);
		}
		editor.apply();
	}

	
}
