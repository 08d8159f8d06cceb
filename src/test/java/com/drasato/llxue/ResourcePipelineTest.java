/*
 * Inflates the home list's first item layout and checks that the HomeItemTitle inside it applied
 * its attributes: its title text takes the black text color, and its left bar gets the main app
 * color as background. The expected values are read from the color resources, so the test holds if
 * the palette changes. The cast to ColorDrawable fails unless the bar's background is a plain
 * color.
 */
package com.drasato.llxue;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import com.drasato.llxue.home.view.HomeItemTitle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcePipelineTest {
    @Test
    public void viewReadsItsAttributesThroughStyleableIds() {
        Context ctx = RuntimeEnvironment.getApplication();
        View root = LayoutInflater.from(ctx).inflate(R.layout.home_fragment_item_typeone, null);
        HomeItemTitle title = (HomeItemTitle) root.findViewById(R.id.home_item_title);
        TextView text = (TextView) title.findViewById(R.id.tv_title);
        assertEquals(ctx.getResources().getColor(R.color.app_color_text_black_first),
                text.getCurrentTextColor());
        assertEquals(ctx.getResources().getColor(R.color.app_color_main),
                ((ColorDrawable) title.findViewById(R.id.left_view).getBackground()).getColor());
    }
}
