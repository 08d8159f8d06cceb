/*
 * A profile line that inflates my_view_personinfo_topitem into itself and fills its title and text
 * from the PersonInfoTopItem attributes. Afterwards only the text can change, through setMessage,
 * which replaces whatever the layout attribute supplied.
 */
package com.drasato.llxue.my.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasato.llxue.R;
import com.drasato.llxue.StyleableIds;

/**
 * A profile line: title (attr personinfotop_title) and its text (personinfotop_message).
 */
public class PersonInfoTopItemView extends LinearLayout {

    private TextView titleView;
    private TextView messageView;

    public PersonInfoTopItemView(Context context) {
        this(context, null);
    }

    public PersonInfoTopItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.my_view_personinfo_topitem, this, true);
        titleView = (TextView) findViewById(R.id.title);
        messageView = (TextView) findViewById(R.id.content);
        // With the one-argument constructor attrs is null, so both strings come back null and both
        // views start empty.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.PersonInfoTopItem);
        titleView.setText(a.getString(StyleableIds.PersonInfoTopItem_personinfotop_title));
        messageView.setText(a.getString(StyleableIds.PersonInfoTopItem_personinfotop_message));
        a.recycle();
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }
}
