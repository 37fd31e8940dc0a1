/*
 * Parcelable holder for the current user's own ranking: the rank position, the diamondReceived
 * count and nickName.
 */
package com.solnovio.service.activity.xiaozhibo.liveroomrankmodule.modle;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveRankMineBean implements Parcelable
{
	public int diamondReceived;// 直播间收到的代币数
	public int rank;// 排行
	public String nickName;

	protected LiveRankMineBean(Parcel in)
	{
		// Read order must match writeToParcel: diamondReceived, rank, then nickName; a mismatch
		// would put values into the wrong fields.
		diamondReceived = in.readInt();
		rank = in.readInt();
		nickName = in.readString();
	}

	public static final Creator<LiveRankMineBean> CREATOR = new Creator<LiveRankMineBean>()
	{
		@Override
		public LiveRankMineBean createFromParcel(Parcel in)
		{
			return new LiveRankMineBean(in);
		}

		@Override
		public LiveRankMineBean[] newArray(int size)
		{
			return new LiveRankMineBean[size];
		}
	};

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeInt(diamondReceived);
		dest.writeInt(rank);
		dest.writeString(nickName);
	}
}
