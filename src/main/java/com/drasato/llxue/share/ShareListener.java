package com.drasato.llxue.share;

import com.drasato.llxue.common.net.BaseResponse;

public interface ShareListener {
	
	/**
	 * Gets the parsed response, the response body it was parsed from and the params used.
	 */
	void onShare(BaseResponse response, String content, ShareParams params);

	void onError(String description);

}
