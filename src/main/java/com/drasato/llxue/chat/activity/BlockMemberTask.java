package com.drasato.llxue.chat.activity;

import com.drasato.llxue.api.ApiUrls;
import com.drasato.llxue.chat.request.CreateGroupRequest;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

/**
 * Moves the chosen member (pendingValue) into the group's blacklist, then tells how it went. A member moved
 * there leaves the group, so the grid and the count load again from the app's server.
 */
class BlockMemberTask implements Runnable {
    final GroupDetailsActivity activity;
    final String okMsg;
    final String failMsg;

    BlockMemberTask(GroupDetailsActivity activity, String okMsg, String failMsg) {
        this.activity = activity;
        this.okMsg = okMsg;
        this.failMsg = failMsg;
    }

    @Override
    public void run() {
        String msg = okMsg;
        try {
            EMGroupManager.getInstance().blockUser(activity.groupNo, activity.pendingValue);
            com.a.a.d.f params = new com.a.a.d.f();
            params.b("groupNo", activity.groupNo);
            new CreateGroupRequest().postRequest(ApiUrls.GROUP_DETAIL_URL, params, 45, activity, activity);
        } catch (EaseMobException e) {
            msg = failMsg;
        }
        activity.runOnUiThread(new GroupTaskResult(activity, msg, null));
    }
}
