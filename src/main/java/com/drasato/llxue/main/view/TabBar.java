package com.drasato.llxue.main.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasato.llxue.R;
import com.drasato.llxue.StyleableIds;

/**
 * Bottom tabs of the main screen: 0 home, 1 study circle, 2 chat, 3 my, 4 the "+" publish button
 * (shown in the middle). Each tab fragment holds its own bar; tabbarType marks its tab as chosen.
 * The chat tab carries the unread badge, every tab a notice dot.
 */
public class TabBar extends LinearLayout implements View.OnClickListener {

    public interface TabSelectedListener {
        void onTabSelected(int position);
    }

    private static final int[] ORDER = { 0, 1, 4, 2, 3 };
    private static final int[] IDS = { R.id.tabbar_home, R.id.tabbar_circle, R.id.tabbar_chat,
            R.id.tabbar_my, R.id.tabbar_plus };
    private static final int[] TITLES = { R.string.tabbar_home, R.string.tabbar_circle,
            R.string.tabbar_chat, R.string.tabbar_my, R.string.tabbar_plus };

    private final View[] dots = new View[5];
    private TextView badge;
    private TabSelectedListener listener;

    public TabBar(Context context) {
        this(context, null);
    }

    public TabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int selected = 0;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.TabBar);
            selected = a.getInt(StyleableIds.TabBar_tabbarType, 0);
            a.recycle();
        }
        setOrientation(HORIZONTAL);
        setBackgroundResource(R.color.white);
        int dp = (int) getResources().getDisplayMetrics().density;
        for (int position : ORDER) {
            FrameLayout tab = new FrameLayout(context);
            tab.setId(IDS[position]);
            tab.setTag(position);
            tab.setOnClickListener(this);
            TextView title = new TextView(context);
            title.setText(TITLES[position]);
            title.setGravity(Gravity.CENTER);
            title.setTextSize(position == 4 ? 24 : 13);
            title.setTextColor(getResources().getColor(position == selected
                    ? R.color.app_color_main : R.color.app_color_text_black_second));
            tab.addView(title, new FrameLayout.LayoutParams(-1, 50 * dp));
            View dot = new View(context);
            dot.setBackgroundResource(R.color.holo_red_light);
            dot.setVisibility(GONE);
            tab.addView(dot, new FrameLayout.LayoutParams(8 * dp, 8 * dp, Gravity.TOP | Gravity.RIGHT));
            dots[position] = dot;
            if (position == 2) {
                badge = new TextView(context);
                badge.setId(R.id.tabbar_badge);
                badge.setTextColor(getResources().getColor(R.color.white));
                badge.setTextSize(10);
                badge.setBackgroundResource(R.color.holo_red_light);
                badge.setVisibility(GONE);
                tab.addView(badge, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.RIGHT));
            }
            addView(tab, new LinearLayout.LayoutParams(0, -2, 1));
        }
    }

    public void setTabSelectedListener(TabSelectedListener listener) {
        this.listener = listener;
    }

    /** Shows the unread chat count on the chat tab; none when count is 0. */
    public void showBadgeView(int count) {
        badge.setText(count > 99 ? "99+" : String.valueOf(count));
        badge.setVisibility(count > 0 ? VISIBLE : GONE);
    }

    /** Shows or hides the notice dot of the tab at index. */
    public void resetNoticeIcon(int index, boolean show) {
        dots[index].setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onTabSelected((Integer) v.getTag());
        }
    }
}
