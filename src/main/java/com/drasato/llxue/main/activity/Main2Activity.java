package com.drasato.llxue.main.activity;

import android.os.Bundle;

import com.drasato.llxue.R;
import com.drasato.llxue.base.activity.BaseActivity;
import com.drasato.llxue.studycircle.fragment.StudyCircleFragment;

/**
 * The study circle on a screen of its own, opened from the discover tab's study-circle row.
 */
public class Main2Activity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.other_main);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.detail_contain, new StudyCircleFragment()).commit();
        }
    }
}
