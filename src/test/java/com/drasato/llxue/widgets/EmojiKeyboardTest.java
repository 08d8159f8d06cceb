package com.drasato.llxue.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.widget.GridView;
import com.drasato.llxue.R;
import com.drasato.llxue.common.keyboard.EmoticonsKeyBoardView;
import com.drasato.llxue.common.keyboard.emoji.EmojiParser;
import com.drasato.llxue.common.keyboard.utils.KeyboardBuilders;
import com.drasato.llxue.common.keyboard.view.EmoticonsEditText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EmojiKeyboardTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void keyboardInsertsEmojiShownAsImageAndDeleteKeyRemovesIt() {
        EmoticonsKeyBoardView keyboard = (EmoticonsKeyBoardView) LayoutInflater.from(ctx)
                .inflate(R.layout.common_keyboard_view_keyboardpopwindow, null, true);
        KeyboardBuilders builder = KeyboardBuilders.createBuilder(ctx);
        keyboard.setBuilder(builder);
        EmoticonsEditText edit = new EmoticonsEditText(ctx);
        keyboard.setEditText(edit);
        edit.setText("hi");
        edit.setSelection(2);

        GridView grid = (GridView) keyboard.getChildAt(0);
        grid.performItemClick(null, 3, 3);
        assertEquals("hi" + builder.texts[3], edit.getText().toString());
        ImageSpan[] spans = edit.getText().getSpans(0, edit.length(), ImageSpan.class);
        assertEquals(1, spans.length);
        assertEquals(2, edit.getText().getSpanStart(spans[0]));

        grid.performItemClick(null, builder.texts.length, builder.texts.length);
        assertEquals("hi", edit.getText().toString());
    }

    @Test
    public void parserPutsOneSpanOnEachKnownCodeOfTheGivenTarget() {
        String smile = new String(Character.toChars(0x1f600));
        String unknown = new String(Character.toChars(0x1f680));
        String text = "a" + smile + "b" + unknown + smile;
        SpannableStringBuilder target = new SpannableStringBuilder(text);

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
