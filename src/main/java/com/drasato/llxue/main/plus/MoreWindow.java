package com.drasato.llxue.main.plus;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.drasato.llxue.R;
import com.drasato.llxue.base.view.ActivityLauncher;

/**
 * The "+" popup of the tab bar: publish text, a photo from the camera, or photos from the album.
 * The types are the ones PublishStudyCircleFragment reads (1 camera, 2 album, others text only).
 */
public class MoreWindow extends PopupWindow implements View.OnClickListener {
    private final Activity activity;

    public MoreWindow(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void init() {
        View root = LayoutInflater.from(activity).inflate(R.layout.main_more_window, null);
        root.findViewById(R.id.more_text).setOnClickListener(this);
        root.findViewById(R.id.more_camera).setOnClickListener(this);
        root.findViewById(R.id.more_album).setOnClickListener(this);
        root.findViewById(R.id.more_close).setOnClickListener(this);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0xF0FFFFFF));
        setAnimationStyle(android.R.style.Animation_InputMethod);
    }

    public void showMoreWindow(View anchor) {
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.more_text) {
            ActivityLauncher.startPublished(activity, 0);
        } else if (id == R.id.more_camera) {
            ActivityLauncher.startPublished(activity, 1);
        } else if (id == R.id.more_album) {
            ActivityLauncher.startPublished(activity, 2);
        }
        dismiss();
    }
}
