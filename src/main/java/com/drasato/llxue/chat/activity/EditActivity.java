/*
 * Generic text editor screen: the "title" extra sets the heading, the "data" extra fills the
 * field, and save returns the edited text under "data" with RESULT_OK. Leaving any other way sends
 * no text back.
 */
package com.drasato.llxue.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drasato.llxue.R;
import com.drasato.llxue.base.activity.BaseActivity;

public class EditActivity extends BaseActivity{

	private EditText editText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_activity_edit);
		editText = (EditText) findViewById(R.id.edittext);
		
		String title = getIntent().getStringExtra("title");
		String data = getIntent().getStringExtra("data");
		if(title!=null){
			TextView tv_title = (TextView) findViewById(R.id.tv_title);
			tv_title.setText(title);
		}
		if(data != null){
			editText.setText(data); 
		}
		// Puts the cursor at the end of the filled-in text, or at 0 when no data was passed.
		editText.setSelection(editText.length());
		
	}
	
	public void save(View view){
		setResult(RESULT_OK, new Intent().putExtra("data", editText.getText().toString()));
		finish();
	}

}
