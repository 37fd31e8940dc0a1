/*
 * Parcelable holder for one page of ranking results: ranklist holds RankBean entries, each with
 * nickname, diamondReceived, headpic image source, userId and userlevel.
 */
package com.solnovio.service.activity.xiaozhibo.liveroomrankmodule.modle;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class LiveRankBean implements Parcelable
{

	/**
	 * Starts as an empty list; the parcel constructor replaces it with the list read back.
	 */
	public ArrayList<RankBean> ranklist = new ArrayList<RankBean>();

	protected LiveRankBean(Parcel in)
	{
		// createTypedArrayList pairs with writeTypedList in writeToParcel.
		ranklist = in.createTypedArrayList(RankBean.CREATOR);
	}

	public static final Creator<LiveRankBean> CREATOR = new Creator<LiveRankBean>()
	{
		@Override
		public LiveRankBean createFromParcel(Parcel in)
		{
			return new LiveRankBean(in);
		}

		@Override
		public LiveRankBean[] newArray(int size)
		{
			return new LiveRankBean[size];
		}
	};

	public static class RankBean implements Parcelable
	{
		public String nickname;
		public int diamondReceived;
		public String headpic;
		public int userId;
		public int userlevel;

		protected RankBean(Parcel in)
		{
			// Fields are read in exactly the order writeToParcel writes them (diamondReceived,
			// headpic, nickname, userId, userlevel); reordering only one side would put values
			// into the wrong fields from that point on.
			diamondReceived = in.readInt();
			headpic = in.readString();
			nickname = in.readString();
			userId = in.readInt();
			userlevel = in.readInt();
		}

		public static final Creator<RankBean> CREATOR = new Creator<RankBean>()
		{
			@Override
			public RankBean createFromParcel(Parcel in)
			{
				return new RankBean(in);
			}

			@Override
			public RankBean[] newArray(int size)
			{
				return new RankBean[size];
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
			dest.writeString(headpic);
			dest.writeString(nickname);
			dest.writeInt(userId);
			dest.writeInt(userlevel);
		}
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeTypedList(ranklist);
	}
}
