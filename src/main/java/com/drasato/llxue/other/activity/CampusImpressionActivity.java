/*
 * Shows the other_activity_campusinpression layout and has no logic of its own.
 */
package com.drasato.llxue.other.activity;

import android.os.Bundle;

import com.drasato.llxue.R;
import com.drasato.llxue.base.activity.BaseActivity;

public class CampusImpressionActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.other_activity_campusinpression);
    }
}
