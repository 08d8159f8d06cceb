/*
 * Checks the dialog factory and the share panel. Dialogs from `DialogUtils` come back already
 * showing and report the pressed button to the callback as an index. The share panel reports the
 * id of the tapped item and labels its last item according to the type given to its constructor.
 * Every callback appends to a list, so the order of taps is asserted as well.
 */
package com.drasato.llxue.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.drasato.llxue.R;
import com.drasato.llxue.dialog.DialogUtils;
import com.drasato.llxue.dialog.ShareDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void okCancelDialogReportsTheButtonChosen() {
        final List<Integer> chosen = new ArrayList<Integer>();
        // The dialog is showing without any call to `show()`. The left button reports 0 and the
        // right button 1.
        Dialog dialog = DialogUtils.createOkCancelDialog(activity, "删除", "确定删除吗？", "取消", "确定",
                item -> chosen.add(item));
        assertTrue(dialog.isShowing());
        TextView left = (TextView) dialog.findViewById(R.id.left);
        assertEquals("取消", left.getText().toString());
        left.performClick();
        dialog.findViewById(R.id.right).performClick();
        assertEquals(List.of(0, 1), chosen);

        // The single-button dialog's OK reports 1, the same index as the right button of the
        // two-button dialog. An empty message is accepted.
        Dialog ok = DialogUtils.createOkDialog(activity, "下线通知", "", "确定", item -> chosen.add(item));
        ok.findViewById(R.id.tv_ok).performClick();
        assertEquals(List.of(0, 1, 1), chosen);
    }

    @Test
    public void sharePanelHandsOnTheItemIdAndNamesItsLastItemByType() {
        final List<Integer> ids = new ArrayList<Integer>();
        // Type 0 labels the last item as copy-link.
        ShareDialog panel = new ShareDialog(0, activity);
        // The listener receives the tapped view's id, not a position.
        panel.setItemIndexListener(viewId -> ids.add(viewId));
        panel.show();
        assertEquals("复制链接", ((TextView) panel.findViewById(R.id.ly_share_copy_link)).getText().toString());
        panel.findViewById(R.id.ly_share_weichat).performClick();
        assertEquals(List.of(R.id.ly_share_weichat), ids);
        // Cancel dismisses the panel.
        panel.findViewById(R.id.share_cancel).performClick();
        assertTrue(!panel.isShowing());
        ShareDialog typed = new ShareDialog(1, activity);
        // Type 1 gives the same view the other label. It is read without calling `show()`.
        assertEquals("学圈", ((TextView) typed.findViewById(R.id.ly_share_copy_link)).getText().toString());
    }
}
