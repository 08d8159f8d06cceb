/*
 * Turns raw API replies into typed responses for a ResponseListener, choosing the type by task id:
 * 26 becomes PersonInfoResulDto, 32 (the friend list) becomes MyFriendsResulDto, and any other id
 * becomes a plain BaseResponse. Failures pass through unchanged. With a null listener, both
 * success and failure are dropped.
 */
package com.drasato.llxue.my.network;

import com.drasato.llxue.common.net.ApiClient;
import com.drasato.llxue.common.net.BaseResponse;
import com.drasato.llxue.common.net.ResponseListener;
import com.drasato.llxue.my.model.MyFriendsResulDto;
import com.drasato.llxue.my.model.PersonInfoResulDto;

public class MyFriendsResponseHandler extends ApiClient<BaseResponse>
{
	
	@Override
	public void onResponseFailure(int taskId, String content, ResponseListener<BaseResponse> listener)
	{
		if (listener != null)
		{
			listener.onResponseFailure(taskId, content);
		}
	}
	
	@Override
	public void onResponseSuccess(int taskId, String content, ResponseListener<BaseResponse> listener)
	{
		if (listener != null)
		{
			switch (taskId)
			{
				case 26:
					PersonInfoResulDto person = (PersonInfoResulDto) BaseResponse.get(PersonInfoResulDto.class, content);
					listener.onResponseSuccess(taskId, person, content);
					break;
				case 32:
					MyFriendsResulDto friend = (MyFriendsResulDto) BaseResponse.get(MyFriendsResulDto.class, content);
					listener.onResponseSuccess(taskId, friend, content);
					break;
				default:
					// Unknown task ids still reach the listener, parsed only as the base response
					// type.
					listener.onResponseSuccess(taskId, BaseResponse.get(BaseResponse.class, content), content);
					break;
			}
		}
	}
}
