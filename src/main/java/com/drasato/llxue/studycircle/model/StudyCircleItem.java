/*
 * A post record that moves between screens as a Serializable. It carries its praises, comments,
 * attachments, shared cards and tag lists alongside the text. Beyond holding data, it renders its
 * praisers: setLikeUsers turns the praises list into one spannable line. With clicks enabled, each
 * name is a LikeUserSpan that opens that user's profile and is drawn in the app's main colour.
 */
package com.drasato.llxue.studycircle.model;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.drasato.llxue.R;
import com.drasato.llxue.base.view.ActivityLauncher;
import com.drasato.llxue.common.utils.tweet.TweetLinkMovement;
import com.drasato.llxue.detail.model.schooldetailv1.SchoolDetailAffix;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One study-circle post. praiseCount is text; commentCount is a number. The tag lists (users,
 * topics, schools) follow the order of the @, # and $ tags in content.
 */
public class StudyCircleItem implements Serializable {
    public String uuid;
    public String content;
    public String createId;
    public String createName;
    public String createPhoto;
    public String createTime;
    public int createLevel;
    public String address;
    public double latitude;
    public double longitude;
    public int commentCount;
    /**
     * Kept as text, so anything that counts with it must parse it first; it starts at "0".
     */
    public String praiseCount = "0";
    public boolean isPraise;
    public List<SchoolDetailAffix> affixs;
    /**
     * Initialised empty, yet setLikeUsers still checks praises for null, because the field is
     * public and can be replaced.
     */
    public List<PraisesInfo> praises = new ArrayList<PraisesInfo>();
    public List<CommentInfo> comments = new ArrayList<CommentInfo>();
    public List<ContentCard> contents;
    public List<UserCard> userCards;
    public List<GroupCard> groupCards;
    public List<Tag> users = new ArrayList<Tag>();
    public List<Tag> topics = new ArrayList<Tag>();
    public List<Tag> schools = new ArrayList<Tag>();

    /**
     * Shows the praisers' names, comma separated, in likeUsersView; with clickable set each name
     * opens that user's profile. praiseLayout is hidden when nobody has praised.
     */
    public void setLikeUsers(Context context, TextView likeUsersView, FrameLayout praiseLayout, boolean clickable) {
        // With no praisers, the whole praise area is hidden and likeUsersView is left untouched.
        if (praises == null || praises.isEmpty()) {
            praiseLayout.setVisibility(View.GONE);
            return;
        }
        praiseLayout.setVisibility(View.VISIBLE);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        for (int i = 0; i < praises.size(); i++) {
            PraisesInfo info = praises.get(i);
            // A missing name becomes an empty string, so its separator still appears: praisers "A"
            // and null give "A, ".
            String name = info.createName == null ? "" : info.createName;
            if (i > 0) {
                ssb.append(", ");
            }
            // start is taken after the separator, so each span covers just the name. For "A, B"
            // the spans cover 0 to 1 and 3 to 4.
            int start = ssb.length();
            ssb.append(name);
            if (clickable) {
                // Each span keeps its own praiser's createId, so a tap opens the right profile
                // even when two praisers share a name.
                ssb.setSpan(new LikeUserSpan(context, info.createId), start, ssb.length(), 0);
            }
        }
        likeUsersView.setText(ssb, TextView.BufferType.SPANNABLE);
        if (clickable) {
            // Clickable spans react to taps only once a link-aware movement method is set, so the
            // method is installed together with the spans.
            likeUsersView.setMovementMethod(TweetLinkMovement.obtain());
        }
    }

    /**
     * A praise record; the same server record as CommentInfo with type 1.
     */
    public class PraisesInfo implements Serializable {
        public int type;
        public int status;
        public String content;
        public String uuid;
        public String parentId;
        public String createName;
        public String createId;
        public String masterId;
        public String parentCreateId;
        public String createTime;
        public String updateTime;
        public String updateName;
        public String createPhoto;
        public String updateId;
        public String parentCreateName;
        public String localId;
    }

    /** Shared content card. */
    public static class ContentCard implements Serializable {
        public String contentId;
        public String contentImageURL;
        public String title;
    }

    /** Shared person card. */
    public static class UserCard implements Serializable {
        public String userId;
        public String userName;
        public String userPhoto;
        public int level;
    }

    /** Shared group card. */
    public static class GroupCard implements Serializable {
        public String groupNo;
        public String groupName;
        public String groupPhoto;
    }

    /** An @user, #topic# or $school$ named in the content. */
    public static class Tag implements Serializable {
        public String id;
        public String name;
    }

    /** A praiser's name that opens the profile. */
    static class LikeUserSpan extends ClickableSpan {
        final Context context;
        final String userId;

        LikeUserSpan(Context context, String userId) {
            this.context = context;
            this.userId = userId;
        }

        @Override
        public void onClick(View view) {
            // Opens the profile of the praiser whose createId was captured when the span was
            // built.
            ActivityLauncher.startPersonInfo(context, userId);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Replaces the default link look with the main app colour and no underline.
            ds.setColor(context.getResources().getColor(R.color.app_color_main));
            ds.setUnderlineText(false);
        }
    }
}
