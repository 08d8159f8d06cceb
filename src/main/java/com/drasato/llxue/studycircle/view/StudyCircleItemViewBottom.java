/*
 * The lower part of a feed item: a praise line and an inline list of comments. bind stores the
 * item and calls bindPraiseAndComments, which shows or hides the whole area and the divider
 * between praises and comments. It then lets the item fill the like-user text, and bindComments
 * rebuilds up to four comment rows. Each row is a MyTextView whose text comes from
 * buildCommentSpannable, with clickable spans on user names.
 */
package com.drasato.llxue.studycircle.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasato.llxue.R;
import com.drasato.llxue.common.keyboard.emoji.EmojiParser;
import com.drasato.llxue.common.utils.tweet.MyTextView;
import com.drasato.llxue.common.utils.tweet.TweetLinkMovement;
import com.drasato.llxue.studycircle.model.CommentInfo;
import com.drasato.llxue.studycircle.model.StudyCircleItem;

public class StudyCircleItemViewBottom extends FrameLayout implements View.OnClickListener {
    private Context context;
    private MyTextView likeUsersView;
    private FrameLayout praiseLayout ;
    private LinearLayout otherContentLayout;
    private FrameLayout commentsLayout ;
    private LinearLayout commentsContainer;
    private TextView allRepliesView;
    private View dividerView;
    private StudyCircleItem item ;

    public StudyCircleItemViewBottom(Context context, AttributeSet attrs,
                                     int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public StudyCircleItemViewBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public StudyCircleItemViewBottom(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Builds one comment line. Without a parent, createName "Ann" and content "hi" give "Ann: hi"
     * with CreatorLinkSpan over 0 to 3. With parent "Bo", the text is "Ann回复Bo: hi":
     * CreatorNameLinkSpan covers 0 to 3, and BottomParentSpan starts at ("Ann回复").length() = 5 and
     * ends at 7.
     */
    private SpannableStringBuilder buildCommentSpannable(TextView tv,Context context,CommentInfo commentInfo) {

        String content;
        SpannableString ss = new SpannableString("");
        SpannableStringBuilder ssb = new SpannableStringBuilder(ss);
        if (TextUtils.isEmpty(commentInfo.parentCreateName)) {
            content = commentInfo.createName+ ": " + commentInfo.content;
            ssb.append(content);

            ssb = (SpannableStringBuilder) EmojiParser.parseEmoji(context, tv, content, ssb,-2,-2);

            CreatorLinkSpan creataNameClickSpan = new CreatorLinkSpan(this, context, commentInfo);
            ssb.setSpan(creataNameClickSpan, 0, commentInfo.createName.length(), 0);
        }else{

             content = commentInfo.createName+ "回复" + commentInfo.parentCreateName + ": " + commentInfo.content;
             ssb.append(content);
             ssb = (SpannableStringBuilder) EmojiParser.parseEmoji(context, tv, content, ssb,-2,-2);
             int startIndex =  0;

            CreatorNameLinkSpan commentCreateNameSpan = new CreatorNameLinkSpan(this, context, commentInfo);
             ssb.setSpan(commentCreateNameSpan, startIndex, startIndex+commentInfo.createName.length(), 0);
            // The offset is the length of the name plus the two-character "回复" that comes right
            // before the parent name.
            int startIndex2 = (commentInfo.createName+"回复").length();
            BottomParentSpan parentNameClickSpan = new BottomParentSpan(this, context, commentInfo);
             ssb.setSpan(parentNameClickSpan, startIndex2, startIndex2+commentInfo.parentCreateName.length(), 0);
        }
        return ssb;
    }

    private void initViews() {
        likeUsersView = (MyTextView) findViewById(R.id.tv_likeusers);
        praiseLayout = (FrameLayout) findViewById(R.id.prais);
        otherContentLayout = (LinearLayout) findViewById(R.id.other_content);
        commentsLayout = (FrameLayout) findViewById(R.id.comments);

        commentsContainer = (LinearLayout) findViewById(R.id.llt_comments);
        allRepliesView = (TextView) findViewById(R.id.into_allreplys);
        dividerView = findViewById(R.id.diver);

    }
    /**
     * Each row is a new MyTextView whose id is its row index (0 to 3), padded 5 px top and bottom
     * and stretched to the container width.
     */
    private void addCommentView( int row ,CommentInfo commentInfo){
        MyTextView tv = new MyTextView(context);
        tv.setId(row);
        tv.setPadding(0, 5, 0, 5);

        setCommentSpannable(tv, commentInfo);
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        commentsContainer.addView(tv);

    }



  /**
   * Long-click and focus are turned off, and TweetLinkMovement is set so taps reach the clickable
   * name spans.
   */
  private void setCommentSpannable(TextView tv,CommentInfo commentInfo){

      tv.setMovementMethod(TweetLinkMovement.obtain());
      tv.setFocusable(false);
      tv.setLongClickable(false);
      tv.setText(buildCommentSpannable(tv,context,commentInfo), TextView.BufferType.SPANNABLE);
      tv.setMovementMethod(TweetLinkMovement.obtain());
    }
    /**
     * praiseCount is a String parsed with Integer.parseInt, so a null or non-numeric value throws
     * NumberFormatException. Example: praise "3" with 0 comments shows the area but hides the
     * divider; the divider appears only when both counts are above 0.
     */
    private void bindPraiseAndComments(){
        if(Integer.parseInt(item.praiseCount)>0 || item.commentCount>0){
            otherContentLayout.setVisibility(VISIBLE);
            if(Integer.parseInt(item.praiseCount)>0 && item.commentCount>0){
                dividerView.setVisibility(View.VISIBLE);
            }else{
                dividerView.setVisibility(View.GONE);
            }
            // The item fills the like-user text and the praise layout itself.
            item.setLikeUsers(context, likeUsersView,praiseLayout,true);
            bindComments();
        }else{
            otherContentLayout.setVisibility(GONE);
        }
    }
    /**
     * commentCount decides whether the section shows; the size of the comments list decides how
     * many rows are built. removeAllViewsInLayout drops rows from a previous bind so a reused view
     * does not pile them up. Example: a list of 7 and commentCount 12 shows rows 0 to 3 and the
     * link "查看全部12条评论".
     */
    private void bindComments(){
        if(item.commentCount>0){
            commentsLayout.setVisibility(VISIBLE);
            commentsContainer.removeAllViewsInLayout();
            // at most 4 comments are shown inline
            if(item.comments.size()>4){
                allRepliesView.setVisibility(TextView.VISIBLE);
                allRepliesView.setText("查看全部"+item.commentCount+"条评论");
                allRepliesView.setOnClickListener(this);
                int maxCommentCount = 4;
                for(int i =0; i<maxCommentCount;i++){
                    addCommentView(i, item.comments.get(i));
                }
            }else{
                // Four or fewer listed comments are all shown and the link is hidden. A positive
                // commentCount with an empty list leaves the section visible with no rows.
                allRepliesView.setVisibility(TextView.GONE);
                for(int i=0; i<item.comments.size();i++){
                    addCommentView(i,item.comments.get(i) );
                }
            }
        }else{
            commentsLayout.setVisibility(GONE);
            allRepliesView.setVisibility(TextView.GONE);
        }

    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }


    /**
     * Stores the item and the caller's context, which addCommentView later uses to create rows.
     */
    public void bind(StudyCircleItem item, Context context) {
        this.item = item;
        this.context = context;

        bindPraiseAndComments();


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }
}
