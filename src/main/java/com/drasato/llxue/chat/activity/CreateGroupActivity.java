/*
 * Collects a group name and sends a create-group request with the relation id and type taken from
 * the launching intent. initViews reads those extras and fills in the name field and header title.
 * The header's right button checks the trimmed name and calls createGroup, which shows progress
 * and posts the request with the CREATE_GROUP code. The answer arrives in onResponseSuccess or
 * onResponseFailure, and both hide the progress; a successful result closes the screen and a
 * failed one shows the server's error text. The soft keyboard is hidden whenever the screen
 * pauses.
 */
package com.drasato.llxue.chat.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.a.a.d.f;
import com.drasato.llxue.R;
import com.drasato.llxue.base.activity.BaseActivity;
import com.drasato.llxue.chat.request.CreateGroupRequest;
import com.drasato.llxue.common.net.BaseResponse;
import com.drasato.llxue.common.net.ResponseListener;
import com.drasato.llxue.common.view.widget.edittext.EditTextWithDel;
import com.drasato.llxue.api.ApiUrls;
import com.drasato.llxue.main.view.HeadBar;

public class CreateGroupActivity extends BaseActivity implements ResponseListener<BaseResponse>{
    private final static String logTag = CreateGroupActivity.class.getSimpleName();
    
    // request code of the create-group request
    private static final int CREATE_GROUP = 40;
    
    private int groupType;
    private String relationId;
    private String relationName;
    
    private HeadBar headBar;
    private EditTextWithDel groupNameEdit;
    private InputMethodManager inputMethodManager;

    private void initViews() {
        inputMethodManager = (InputMethodManager) this
        .getSystemService(Context.INPUT_METHOD_SERVICE);
        
        Bundle extras = getIntent().getExtras();
        // Without extras the id and name stay null and groupType stays 0; Bundle.getInt also gives
        // 0 when the key is missing.
        if (extras != null) {
            relationId = extras.getString("relationId");
            relationName = extras.getString("relationName");
            groupType = extras.getInt("groupType");
        }
        
        headBar = (HeadBar) findViewById(R.id.headbar);
        groupNameEdit = (EditTextWithDel) findViewById(R.id.edt_group);
        
        groupNameEdit.requestFocus();
        groupNameEdit.setFocusable(true);
        groupNameEdit.setFocusableInTouchMode(true);
        
        // The relation name serves as both the default group name and the header title; for
        // example, "Math" fills the field and leaves the cursor after position 4.
        if(!TextUtils.isEmpty(relationName)) {
            groupNameEdit.setText(relationName);
            headBar.setTitle(relationName);
            groupNameEdit.setSelection(relationName.length());
        }
        headBar.setListener(this);
    }
    
    private void createGroup() {
        try {
            showProgress();
            CreateGroupRequest request = new CreateGroupRequest();
            f params = new f();
            params.b("relationId", relationId);
            // Trimmed again here, as in onBarBtnClick, so leading and trailing spaces are never
            // sent.
            params.b("groupName", groupNameEdit.getText().toString().trim());
            // Concatenation turns the int into its decimal text; for example, 2 becomes "2".
            params.b("type", groupType + "");
            
            request.postRequest(ApiUrls.CREATE_GROUP_URL, params, CREATE_GROUP, this, this);
        }catch(Exception e) {
            hlog.error(logTag, e);
            hideProgress();
        }
    }
    
    
    void hideSoftInput() {
        // Skips the call when the window's soft input is already in the hidden state or nothing
        // holds focus, since the window token comes from the focused view.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                && getCurrentFocus() != null)
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
    
    @Override
    public void onBarBtnClick(View v) {
        switch (v.getId()) {
            case R.id.headbar_left_btn:
                finish();
                break;
            case R.id.headbar_right_btn:
                String newText = groupNameEdit.getText().toString().trim();
                // The trimmed name must be 1 to 15 characters long. A name of only spaces is
                // rejected as empty and a 16-character name as too long; only a valid name reaches
                // createGroup.
                if ("".equals(newText)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.group_name_not_empty),
                            Toast.LENGTH_LONG).show();
                } else if (newText.length() > 15) {
                    Toast.makeText(getApplicationContext(), getString(R.string.msg_group_name_length),
                            Toast.LENGTH_LONG).show();
                } else {
                    createGroup();
                }
                break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_group_activity);
        initViews();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        hideSoftInput();
    }
    
    @Override
    public void onResponseFailure(int requestCode, String msg) {
        // Only the progress is removed; the screen stays open so the name can be edited and sent
        // again.
        super.onResponseFailure(requestCode, msg);
        hideProgress();
    }
    
    @Override
    public void onResponseSuccess(int requestCode, BaseResponse result,
            String msg) {
        super.onResponseSuccess(requestCode, result, msg);
        
        switch (requestCode) {
            case CREATE_GROUP:
                try {
                    hideProgress();
                    // A null result hides the progress but neither closes the screen nor shows a
                    // message.
                    if(result != null) {
                        if(result.result) {
                            finish();
                        } else {
                            Toast.makeText(this, result.errorMsg, Toast.LENGTH_LONG).show();
                        }
                    }
                }catch(Exception e) {
                    hlog.error(logTag, e);
                }
                
                break;
                
                default:
                    
                    break;
        }
    }
}
