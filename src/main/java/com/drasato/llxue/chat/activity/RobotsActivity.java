/*
 * Lists robot users in a swipe-to-refresh ListView. onCreate takes the robots from the map held by
 * ChatSdkHelper, the AppContext instance cast to that type. When the map is null it shows a
 * progress bar and calls loadRobots, which runs ContactsFetchTask on a new thread and reports to
 * RobotsFetchCallback. Refresh, item clicks and touches are handled by listener classes that each
 * receive this activity.
 */
package com.drasato.llxue.chat.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import com.easemob.EMValueCallBack;
import com.easemob.chat.EMContact;
import com.drasato.llxue.R;
import com.drasato.llxue.base.activity.BaseActivity;
import com.drasato.llxue.chat.ChatSdkHelper;
import com.drasato.llxue.chat.sdk.helper.AppContext;
import com.drasato.llxue.chat.domain.RobotUser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RobotsActivity extends BaseActivity {
    public static final String TAG = RobotsActivity.class.getSimpleName();
    private ListView listView;
    View progressBar;
    SwipeRefreshLayout swipeLayout;
    RobotsAdapter adapter;
    InputMethodManager inputMethodManager;
    /**
     * The backing list handed to RobotsAdapter; it is filled in place rather than replaced, so the
     * adapter keeps the same instance.
     */
    List<RobotUser> robots = new ArrayList<RobotUser>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_fragment_robots);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        listView = (ListView)findViewById(R.id.list);
        swipeLayout = (SwipeRefreshLayout)findViewById(R.id.swipe_layout);
        swipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright, 
                android.R.color.holo_green_light, 
                android.R.color.holo_orange_light, 
                android.R.color.holo_red_light);
        
        progressBar = findViewById(R.id.progress_bar);
        
        swipeLayout.setOnRefreshListener(new RobotsRefreshListener(this));
        
        // The cast requires AppContext.getInstance() to return a ChatSdkHelper; any other type
        // throws ClassCastException.
        Map<String, RobotUser> robotUsers = ((ChatSdkHelper) AppContext.getInstance()).getRobotMap();
        // A non-null map, even an empty one, skips loading, so an empty list is shown with no
        // progress bar.
        if(robotUsers != null){
            robots.addAll(robotUsers.values());
        }
        else{
            progressBar.setVisibility(View.VISIBLE);
            loadRobots();
        }

        adapter = new RobotsAdapter(this, this,1, robots);
        //设置adapter
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new RobotItemClickListener(this));
        listView.setOnTouchListener(new RobotsTouchListener(this));
    }

    final void loadRobots(){
        // RobotsFetchCallback receives the fetched contacts or the error.
        fetchContacts(new RobotsFetchCallback(this));
        
    }
    
    private void fetchContacts(EMValueCallBack<List<EMContact>> callback){
        // Each call starts a new thread, so repeated calls fetch at the same time.
        new Thread(new ContactsFetchTask(this,callback)).start();
    }
    
   
}
