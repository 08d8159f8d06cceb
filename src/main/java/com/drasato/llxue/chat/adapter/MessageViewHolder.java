/*
 * Caches the child views of a chat message row; the fields are package-private, so only code in
 * this package, such as MessageProgressUpdater with the progress and failure views, reads them.
 */
package com.drasato.llxue.chat.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drasato.llxue.common.view.widget.imageview.RoundImageView;

/**
 * viewholder
 */
public class MessageViewHolder {
    ImageView picture;
    TextView progressText;
    ProgressBar progressBar;
    ImageView sendFailIcon;
    RoundImageView avatar;
    TextView nameText;
    ImageView playIcon;
    TextView durationText;
    TextView sizeText;
    LinearLayout leftLayout;
    LinearLayout rightLayout;
    ImageView statusIcon;
    TextView readStatusText;
    TextView senderText;
    TextView timeText;
    TextView fileNameText;
    TextView locationText;
    TextView contentText;
    LinearLayout footerLayout;
}
