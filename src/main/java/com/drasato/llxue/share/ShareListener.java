package com.drasato.llxue.share;

import com.drasato.llxue.common.net.BaseResponse;

public interface ShareListener {
	
	/**
	 * Gets the response together with the platform and params used.
	 */
	void onShare(BaseResponse response, String platform, ShareParams params);

	void onError(String description);

}
