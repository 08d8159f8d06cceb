/*
 * A reply row in a detail view, showing avatar, name, time and the reply text with emoticons
 * parsed. When the reply answers another user, the text also carries a clickable name. bind stores
 * the CommentInfo, then bindData fills the views. The text goes through setContentText, which
 * checks the string it is given but builds the displayed text from the stored CommentInfo.
 */
package com.drasato.llxue.studycircle.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasato.llxue.R;
import com.drasato.llxue.common.image.ImageLoader;
import com.drasato.llxue.common.keyboard.emoji.EmojiParser;
import com.drasato.llxue.common.utils.tweet.TweetLinkMovement;
import com.drasato.llxue.common.view.widget.imageview.RoundImageView;
import com.drasato.llxue.studycircle.model.CommentInfo;

public class StudyCircleDetailReplyItemView extends LinearLayout {
    private Context context;
    private RoundImageView avatarView;
    private TextView nameView;
    private TextView contentView;
    private TextView timeView;
    private CommentInfo   commentInfo;


    public StudyCircleDetailReplyItemView(Context context, AttributeSet attrs,
                                           int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public StudyCircleDetailReplyItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public StudyCircleDetailReplyItemView(Context context) {
        super(context);
        this.context = context;
    }
    /**
     * Builds the display text from the CommentInfo. Example: parentCreateName "Bo" and content
     * "ok" give "回复Bo:ok". "回复".length() is 2, so the span covers indices 2 to 4, which is "Bo".
     * With no parent name, only the content is shown and no span is added.
     */
    private SpannableStringBuilder buildContentSpannable(TextView tv, Context context,CommentInfo commentInfo) {

        String content;
        SpannableString ss = new SpannableString("");
        SpannableStringBuilder ssb = new SpannableStringBuilder(ss);
        if (TextUtils.isEmpty(commentInfo.parentCreateName)) {
            content = commentInfo.content;
            ssb.append(content);

            // parseEmoji works on the builder that already holds the text, and its result is cast
            // back to SpannableStringBuilder.
            ssb = (SpannableStringBuilder) EmojiParser.parseEmoji(context, tv, content, ssb,-2,-2);
        }else{

            content = "回复"+commentInfo.parentCreateName+":"+commentInfo.content;
            ssb.append(content);
            ssb = (SpannableStringBuilder) EmojiParser.parseEmoji(context, tv, content, ssb,-2,-2);
            int startIndex =  "回复".length();

            // makes the replied-to user's name clickable
            ReplyItemParentSpan replyNameClickSpan = new ReplyItemParentSpan(this, context, commentInfo);
            // The span is placed after emoji parsing, on the same builder, using offsets in the
            // plain string.
            ssb.setSpan(replyNameClickSpan, startIndex, startIndex+commentInfo.parentCreateName.length(), 0);

        }
        return ssb;
    }

    private void initViews() {
        avatarView = (RoundImageView) findViewById(R.id.iv_avatar);
        nameView  = (TextView) findViewById(R.id.tv_name);
        contentView  = (TextView) findViewById(R.id.tv_content);
        timeView = (TextView) findViewById(R.id.tv_time);
    }
    /**
     * The view is made non-focusable and given TweetLinkMovement so the clickable spans respond to
     * taps.
     */
    private void setContentSpannable(TextView contentView,CommentInfo item){

        contentView.setFocusable(false);
        contentView.setText(buildContentSpannable(contentView,context,item), TextView.BufferType.SPANNABLE);
        contentView.setMovementMethod(TweetLinkMovement.obtain());
    }
    private void bindData() {
        ImageLoader.getInstance().display(avatarView, commentInfo.createPhoto, R.drawable.avatar_default);
        nameView.setText(commentInfo.createName);
        setContentText(contentView,commentInfo.content);
        timeView.setText(commentInfo.createTime);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * contentString is only used for the empty and null check; the text shown comes from the
     * stored commentInfo, so bind must have set it first. If the content is empty, the view keeps
     * whatever text it had before.
     */
    public void setContentText(TextView tv,String contentString) {
        if (!TextUtils.isEmpty(contentString) && tv != null) {
             setContentSpannable(tv,commentInfo);
        }
    }


    /**
     * The passed context replaces the constructor's context; it is later used to build the spans.
     */
    public void bind(CommentInfo commentInfo, Context context) {
        this.commentInfo = commentInfo;
        this.context = context;

        bindData();
    }
}
