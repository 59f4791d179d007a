/*
 * Parcelable holder of a meeting's number, live id, domain, password and service type, so it can
 * travel between Android components in an Intent or Bundle.
 */
package com.selsatra.biz_video.ui.fragment;

import android.os.Parcel;
import android.os.Parcelable;

import com.gensee.common.ServiceType;

public class VideoMeetingData implements Parcelable
{
	public String     number;
	public String     liveId;
	public String     domain;
	public String     password;
	public ServiceType type;

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest , int flags)
	{
		dest.writeString(this.number);
		dest.writeString(this.liveId);
		dest.writeString(this.domain);
		dest.writeString(this.password);
		// A null type is written as -1 and any other type as its enum ordinal, so writer and
		// reader must see the same ServiceType constant order.
		dest.writeInt(this.type == null ? -1 : this.type.ordinal());
	}

	public VideoMeetingData()
	{
	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them; changing one order without
	 * the other scrambles the fields.
	 */
	protected VideoMeetingData(Parcel in)
	{
		this.number = in.readString();
		this.liveId = in.readString();
		this.domain = in.readString();
		this.password = in.readString();
		int tmpType = in.readInt();
		this.type = tmpType == -1 ? null : ServiceType.values()[tmpType];
	}

	public static final Parcelable.Creator<VideoMeetingData> CREATOR = new Parcelable.Creator<VideoMeetingData>()
	{
		@Override
		public VideoMeetingData createFromParcel(Parcel source)
		{
			return new VideoMeetingData(source);
		}

		@Override
		public VideoMeetingData[] newArray(int size)
		{
			return new VideoMeetingData[size];
		}
	};
}
