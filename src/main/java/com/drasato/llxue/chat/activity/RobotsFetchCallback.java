/*
 * Receives the robot list from the chat SDK. Each contact becomes a RobotUser, and the whole list
 * is saved on the device and set on the SDK helper as a map keyed by user name. Then the
 * activity's list is replaced on the UI thread. On success and on error alike, the progress bar
 * and the swipe refresh indicator are stopped there, so a refresh never stays spinning.
 */
package com.drasato.llxue.chat.activity;

import android.view.View;
import android.widget.Toast;

import com.easemob.EMValueCallBack;
import com.easemob.chat.EMContact;
import com.drasato.llxue.chat.ChatSdkHelper;
import com.drasato.llxue.chat.db.ContactSaver;
import com.drasato.llxue.chat.domain.RobotUser;
import com.drasato.llxue.chat.sdk.helper.AppContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the fetched robots (in the helper and on the device) and shows them.
 */
class RobotsFetchCallback implements EMValueCallBack<List<EMContact>> {
    final RobotsActivity activity;

    RobotsFetchCallback(RobotsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<EMContact> contacts) {
        // It is final so that the UI-thread runnable below can read it after this method returns.
        final List<RobotUser> robots = new ArrayList<RobotUser>();
        Map<String, RobotUser> robotMap = new HashMap<String, RobotUser>();
        // The list keeps every contact in order. The map keeps only the last robot for a repeated
        // user name.
        for (EMContact contact : contacts) {
            RobotUser robot = new RobotUser();
            robot.setUsername(contact.getUsername());
            robot.setNick(contact.getNick());
            robots.add(robot);
            robotMap.put(robot.getUsername(), robot);
        }
        // Saving and setting the map happen on the callback's thread before the UI update is
        // posted.
        new ContactSaver(activity).saveRobotList(robots);
        ((ChatSdkHelper) AppContext.getInstance()).setRobotMap(robotMap);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.progressBar.setVisibility(View.GONE);
                activity.swipeLayout.setRefreshing(false);
                // The activity's own list is cleared and refilled instead of replaced, because the
                // adapter holds that same list and notifyDataSetChanged redraws from it.
                activity.robots.clear();
                activity.robots.addAll(robots);
                activity.adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The message is final because the UI-thread runnable reads it after this method returns.
     */
    @Override
    public void onError(int code, final String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.progressBar.setVisibility(View.GONE);
                activity.swipeLayout.setRefreshing(false);
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
