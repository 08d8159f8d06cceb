package com.drasato.llxue.discover.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 特色专栏或活动的一个分类。以 Parcelable 列表经 Intent 传给分类页。
 */
public class SpecialEventCatetoryItem implements Parcelable {
	public String uuid;
	/** 分类名，显示在分类页的标签上 */
	public String channelName;

	public SpecialEventCatetoryItem() {
	}

	SpecialEventCatetoryItem(Parcel in) {
		uuid = in.readString();
		channelName = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(uuid);
		dest.writeString(channelName);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<SpecialEventCatetoryItem> CREATOR = new Creator<SpecialEventCatetoryItem>() {
		@Override
		public SpecialEventCatetoryItem createFromParcel(Parcel in) {
			return new SpecialEventCatetoryItem(in);
		}

		@Override
		public SpecialEventCatetoryItem[] newArray(int size) {
			return new SpecialEventCatetoryItem[size];
		}
	};
}
