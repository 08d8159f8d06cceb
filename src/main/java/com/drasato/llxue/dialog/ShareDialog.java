package com.drasato.llxue.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.drasato.llxue.R;

/**
 * Share panel at the bottom of the screen: QQ, Qzone, WeChat, WeChat moments, Weibo and a last
 * item. For shareType 0 the last item copies the link; otherwise it is the caller's own item
 * (share to the study circle). A click hands the item's view id to the listener.
 */
public class ShareDialog extends Dialog implements View.OnClickListener {

    private static final int[] ITEMS = { R.id.ly_share_qq, R.id.ly_share_qq_zone, R.id.ly_share_weichat,
            R.id.ly_share_weichat_circle, R.id.ly_share_sina_weibo, R.id.ly_share_copy_link };

    private ItemIndexListener itemIndexListener;

    public ShareDialog(int shareType, Context context) {
        super(context, R.style.TransparentDialog_Dim);
        setContentView(R.layout.dialog_share);
        for (int id : ITEMS) {
            findViewById(id).setOnClickListener(this);
        }
        findViewById(R.id.share_cancel).setOnClickListener(this);
        ((TextView) findViewById(R.id.ly_share_copy_link))
                .setText(shareType == 0 ? R.string.share_copy_link : R.string.share_study_circle);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setItemIndexListener(ItemIndexListener listener) {
        this.itemIndexListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.share_cancel || itemIndexListener == null) {
            dismiss();
        } else {
            itemIndexListener.onItemIndexSelected(v.getId());
        }
    }
}
