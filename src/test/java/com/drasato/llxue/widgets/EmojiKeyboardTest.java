/*
 * Robolectric tests for emoji input. The first test opens the emoji panel of PublishedActivity and
 * clicks one cell of the panel's grid. It checks that the edit text gains that cell's text with
 * one ImageSpan over it, and that the grid's last cell removes the emoji again. The second test
 * calls EmojiParser.parseEmoji directly on a builder and checks which ranges get image spans. Both
 * tests use the application context held in ctx.
 */
package com.drasato.llxue.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import com.drasato.llxue.R;
import com.drasato.llxue.common.keyboard.EmoticonsKeyBoardView;
import com.drasato.llxue.common.keyboard.emoji.EmojiParser;
import com.drasato.llxue.common.keyboard.utils.KeyboardBuilders;
import com.drasato.llxue.common.keyboard.view.EmoticonsEditText;
import com.drasato.llxue.studycircle.activity.PublishedActivity;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class EmojiKeyboardTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void publishEmojiPanelInsertsEmojiShownAsImageAndDeleteKeyRemovesIt() {
        Activity activity = Robolectric.buildActivity(PublishedActivity.class).setup().get();
        EmoticonsEditText edit = (EmoticonsEditText) activity.findViewById(R.id.et_content);
        // The text is "hi" with the cursor after its two characters, so the emoji is expected at
        // index 2.
        edit.setText("hi");
        edit.setSelection(2);
        activity.findViewById(R.id.ib_emoji_keyboard).performClick();
        // One second of looper time lets any work posted by the click run before the panel's
        // visibility is checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ViewGroup panel = (ViewGroup) activity.findViewById(R.id.emoji_keyboard_fragment);
        assertEquals(View.VISIBLE, panel.getVisibility());

        // The grid is the first child of the keyboard view, which is itself the panel's first
        // child.
        GridView grid = (GridView) ((EmoticonsKeyBoardView) panel.getChildAt(0)).getChildAt(0);
        // The expected text comes from the builder's array at index 3, the same position the click
        // below uses.
        String emoji = KeyboardBuilders.createBuilder(ctx).texts[3];
        grid.performItemClick(null, 3, 3);
        assertEquals("hi" + emoji, edit.getText().toString());
        ImageSpan[] spans = edit.getText().getSpans(0, edit.length(), ImageSpan.class);
        assertEquals(1, spans.length);
        assertEquals(2, edit.getText().getSpanStart(spans[0]));

        // The delete key is the grid's last cell; one press must remove the whole emoji, which may
        // span more than one char, and leave "hi".
        int delete = grid.getCount() - 1;
        grid.performItemClick(null, delete, delete);
        assertEquals("hi", edit.getText().toString());
    }

    @Test
    public void parserPutsOneSpanOnEachKnownCodeOfTheGivenTarget() {
        String smile = new String(Character.toChars(0x1f600));
        String unknown = new String(Character.toChars(0x1f680));
        // Character.toChars gives two chars for each of these supplementary code points. The
        // layout is therefore a at 0, the first smile at 1..3, b at 3, the unknown code at 4..6
        // and the second smile at 6..8.
        String text = "a" + smile + "b" + unknown + smile;
        SpannableStringBuilder target = new SpannableStringBuilder(text);

        // The call must return the very builder it was given, not a new one.
        assertSame(target, EmojiParser.parseEmoji(ctx, null, text, target, -2, -2));
        ImageSpan[] spans = target.getSpans(0, target.length(), ImageSpan.class);
        assertEquals(2, spans.length);
        // the smile at 1..3 and the one at the end; the code outside the set keeps no span
        java.util.Set<String> ranges = new java.util.HashSet<String>();
        for (ImageSpan span : spans) {
            ranges.add(target.getSpanStart(span) + "-" + target.getSpanEnd(span));
        }
        assertEquals(new java.util.HashSet<String>(java.util.Arrays.asList("1-3", "6-8")), ranges);
    }
}
