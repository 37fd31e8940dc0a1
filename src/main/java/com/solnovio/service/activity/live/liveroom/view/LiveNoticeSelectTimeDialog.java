/*
 * A bottom-sheet picker with three wheels: the day wheel covers today and the next 89 days as
 * "MM-dd  weekday", the hour wheel 0–23, and the minute wheel 00–59. show stores the callback in a
 * static field and builds the dialog. The constructor finds the views, attaches listeners, fills
 * the lists, then installs adapters and the initial hour. onChanged keeps three label strings in
 * step with the wheels. The confirm button reads those strings and passes them to the stored
 * callback.
 */
package com.solnovio.service.activity.live.liveroom.view;

import android.view.View;

import androidx.annotation.NonNull;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.LogUtils;
import com.frame.widget.wheelview.OnWheelChangedListener;
import com.frame.widget.wheelview.WheelView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.solnovio.service.R;
import com.solnovio.service.activity.live.liveroom.LiveNoticeSelectTimeAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LiveNoticeSelectTimeDialog {
	/**
	 * Static, so every dialog shares one callback: each call to show replaces it, and confirming
	 * in any open dialog calls the latest one.
	 */
	private static OnShowTimeCallBack mOnShowTimeCallBack;
	public void show(ActivityFrame activityFrame, OnShowTimeCallBack onShowTimeCallBack) {
		mOnShowTimeCallBack = onShowTimeCallBack;
		LiveNoticeSelectTimeBottomSheetDialog mDialog = new LiveNoticeSelectTimeBottomSheetDialog(activityFrame);
		mDialog.show();
	}

	public static class LiveNoticeSelectTimeBottomSheetDialog extends BottomSheetDialog implements OnWheelChangedListener {
		private int year, hour, minitue;
		private WheelView mViewDay, mViewHour, mViewSecond;
		/**
		 * Labels of the current selections, still carrying their "时"/"分" suffixes; onChanged
		 * updates them and the confirm handler reads them.
		 */
		private String mCurrentDay;
		private String mCurrentHour;
		private String mCurrentMinitue;
		private List<String> showDayList = new ArrayList<>(); // 所有日期
		private List<String> showMinuteList = new ArrayList<>(); // 所有分钟
		private List<String> showHourList = new ArrayList<>(); // 所有小时
		private ActivityFrame mActivityFrame;
		/**
		 * The content must be set before initData, because setUpViews looks the wheels up in it;
		 * the lists must be filled before setUpData hands them to the adapters.
		 */
		public LiveNoticeSelectTimeBottomSheetDialog(@NonNull ActivityFrame activityFrame) {
			super(activityFrame, R.style.service_player_room_rank_dialog);
			mActivityFrame = activityFrame;
			View view = View.inflate(getContext(), R.layout.service_live_notice_time_selector, null);
			setContentView(view);
			initData();
			setUpData();
		}

		/**
		 * Moves forward amount days from now and returns "MM-dd", two spaces, then the Chinese
		 * weekday name. Calendar rolls past the month end here, so Jan 30 plus 5 gives "02-04".
		 * The weekday is read from cal and not from the parsed date, which keeps it tied to the
		 * real day.
		 */
		private String getShowDate(int amount) {
			String weekDay1 = "";
			SimpleDateFormat format = new SimpleDateFormat("MM-dd");
			Date date = new Date();// 获取当前时间
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			cal.set(Calendar.DATE, cal.get(Calendar.DATE) + amount);// 往后推 amount 天
			Date validDate = null;
			try {
				// Formatting then parsing "MM-dd" yields a Date whose formatted text is again the
				// same month and day.
				validDate = format.parse(format.format(cal.getTime()));
				// DAY_OF_WEEK is always 1–7, so exactly one of the following independent ifs
				// appends a name.
				int weekDay = cal.get(Calendar.DAY_OF_WEEK);// 1=周日 2=周一 3=周二 7=周六
				if (weekDay == 1) {
					weekDay1 = weekDay1 + "星期日";
				} if (weekDay == 2) {
					weekDay1 = weekDay1 + "星期一";
				} if (weekDay == 3) {
					weekDay1 = weekDay1 + "星期二";
				} if (weekDay == 4) {
					weekDay1 = weekDay1 + "星期三";
				} if (weekDay == 5) {
					weekDay1 = weekDay1 + "星期四";
				} if (weekDay == 6) {
					weekDay1 = weekDay1 + "星期五";
				} if (weekDay == 7) {
					weekDay1 = weekDay1 + "星期六";
				}
				LogUtils.e("dyy=" + weekDay);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			return format.format(validDate) + "  "+weekDay1 ;
		}

		/**
		 * Calendar.getInstance uses the default time zone; the locale argument does not change the
		 * hour or minute read here.
		 */
		private void initData() {
			Calendar c = Calendar.getInstance(Locale.CHINA);
			year = c.get(Calendar.YEAR);
			hour = c.get(Calendar.HOUR_OF_DAY);
			minitue = c.get(Calendar.MINUTE);
			setUpViews();
			setUpListener();
			// 3 * 30 = 90 entries, where index i is i days after today, so index 0 is today.
			for (int i = 0; i < 3 * 30; i++) {
				showDayList.add(i, getShowDate(i));
			}
			// 24 entries, "0时" to "23时", so the index equals the hour.
			for (int j = 0; j < 24; j++) {
				showHourList.add(j, j + "时");
			}
			// Single-digit minutes are zero-padded, for example 5 gives "05分" and 42 gives "42分".
			for (int i = 0; i < 60; i++) {
				if (i < 10) {
					showMinuteList.add(i, "0" + i + "分");
				} else {
					showMinuteList.add(i, i + "分");
				}
			}
		}

		/**
		 * 设置数据
		 */
		private void setUpData() {
			mViewDay.setViewAdapter(new LiveNoticeSelectTimeAdapter(mActivityFrame, showDayList)); //天
			mViewHour.setViewAdapter(new LiveNoticeSelectTimeAdapter(mActivityFrame, showHourList)); //时
			mViewSecond.setViewAdapter(new LiveNoticeSelectTimeAdapter(mActivityFrame, showMinuteList)); // 分

			// Because the hour list index equals the hour, this chain selects the current hour: at
			// 14:37 it picks index 14, "14时". The day and minute wheels are not positioned here.
			if (hour >= 0 && hour < 1) {
				mViewHour.setCurrentItem(0, false);
			} else if (hour >= 1 && hour < 2) {
				mViewHour.setCurrentItem(1, false);
			} else if (hour >= 2 && hour < 3) {
				mViewHour.setCurrentItem(2, false);
			} else if (hour >= 3 && hour < 4) {
				mViewHour.setCurrentItem(3, false);
			} else if (hour >= 4 && hour < 5) {
				mViewHour.setCurrentItem(4, false);
			} else if (hour >= 5 && hour < 6) {
				mViewHour.setCurrentItem(5, false);
			} else if (hour >= 6 && hour < 7) {
				mViewHour.setCurrentItem(6, false);
			} else if (hour >= 7 && hour < 8) {
				mViewHour.setCurrentItem(7, false);
			} else if (hour >= 8 && hour < 9) {
				mViewHour.setCurrentItem(8, false);
			} else if (hour >= 9 && hour < 10) {
				mViewHour.setCurrentItem(9, false);
			} else if (hour >= 10 && hour < 11) {
				mViewHour.setCurrentItem(10, false);
			} else if (hour >= 11 && hour < 12) {
				mViewHour.setCurrentItem(11, false);
			} else if (hour >= 12 && hour < 13) {
				mViewHour.setCurrentItem(12, false);
			} else if (hour >= 13 && hour < 14) {
				mViewHour.setCurrentItem(13, false);
			} else if (hour >= 14 && hour < 15) {
				mViewHour.setCurrentItem(14, false);
			} else if (hour >= 15 && hour < 16) {
				mViewHour.setCurrentItem(15, false);
			} else if (hour >= 16 && hour < 17) {
				mViewHour.setCurrentItem(16, false);
			} else if (hour >= 17 && hour < 18) {
				mViewHour.setCurrentItem(17, false);
			} else if (hour >= 18 && hour < 19) {
				mViewHour.setCurrentItem(18, false);
			} else if (hour >= 19 && hour < 20) {
				mViewHour.setCurrentItem(19, false);
			} else if (hour >= 20 && hour < 21) {
				mViewHour.setCurrentItem(20, false);
			} else if (hour >= 21 && hour < 22) {
				mViewHour.setCurrentItem(21, false);
			} else if (hour >= 22 && hour < 23) {
				mViewHour.setCurrentItem(22, false);
			} else if (hour >= 23 && hour < 24) {
				mViewHour.setCurrentItem(23, false);
			}

			mViewDay.setVisibleItems(7); //天
			mViewHour.setVisibleItems(7); //时

			// onChanged fires only on a change, so these must match the wheels' start positions.
			// Day and minute assume index 0, so the minute label starts at "00分" whatever the
			// clock says.
			mCurrentDay = showDayList.get(0); //天
			mCurrentHour = showHourList.get(mViewHour.getCurrentItem()); //时
			mCurrentMinitue = showMinuteList.get(0); //分
		}

		private void setUpListener() {
			mViewDay.addChangingListener(this); //天
			mViewHour.addChangingListener(this); //时
			mViewSecond.addChangingListener(this);
		}

		private void setUpViews() {
			// mViewSecond is bound to id_second but shows the minute list.
			mViewDay = findViewById(R.id.id_day); //天
			mViewHour = findViewById(R.id.id_hour); //时
			mViewSecond = findViewById(R.id.id_second); //分
			findViewById(R.id.tv_selected_over).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
					// The year comes from today plus the day offset, so it follows a year
					// boundary: Dec 20 with offset 15 lands on Jan 4 and reports the next year.
					Calendar selected = Calendar.getInstance(Locale.CHINA);
					selected.add(Calendar.DATE, mViewDay.getCurrentItem());
					// The suffixes are stripped before the call, so "14时" is sent as "14" and
					// "05分" as "05". The day label keeps its weekday text.
					mOnShowTimeCallBack.onShowText(selected.get(Calendar.YEAR), mCurrentDay,
							mCurrentHour.replace("时", ""),
							mCurrentMinitue.replace("分", ""));
				}
			});
			findViewById(R.id.tv_selected_cancle).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}

		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			// The wheel is matched by identity, and the label comes from the wheel's current item
			// rather than newValue.
			if (wheel == mViewDay) {
				mCurrentDay = showDayList.get(wheel.getCurrentItem());
			} else if (wheel == mViewHour) {
				mCurrentHour = showHourList.get(wheel.getCurrentItem());
			} else if (wheel == mViewSecond) {
				mCurrentMinitue = showMinuteList.get(wheel.getCurrentItem());
			}
		}
	}

	public interface OnShowTimeCallBack {
		/**
		 * Despite the parameter names, the confirm handler passes the day label, the hour digits
		 * and the minute digits, in that order.
		 */
		void onShowText(int year,String month,String day,String minute);
	}
}
