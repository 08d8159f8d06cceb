/*
 * Compound row widget that inflates one of two layouts holding a title, a content text and an
 * arrow, fills them from XML attributes, and reports taps to an OnViewClickListener. The two- and
 * three-argument constructors first read the attributes into fields. Then initViews inflates the
 * layout and finds the three children, and bindViews copies the stored values into them, so
 * setters called during construction only store their values. After construction the setters write
 * straight into the child views when they exist. Touches are intercepted from the children, and
 * onTouchEvent judges them as clicks by finger travel.
 */
package com.drasato.llxue.common.view.widget.uitableview;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drasato.llxue.R;
import com.drasato.llxue.StyleableIds;
import com.drasato.llxue.common.utils.DensityUtils;

public class TwoTextViewWithArrowUseAttrs extends RelativeLayout {

    private Context context;
    private Intent intent;

    private CharSequence title;
    private CharSequence message;

    private float downX;
    private float downY;
    private float upX;
    private float upY;

    /**
     * Set through the overridden setClickable, which stores only this flag; it decides the arrow's
     * visibility in bindViews and leaves the View's own clickable state untouched.
     */
    private boolean clickable = false;
    private boolean choose;

    private Drawable messageBackground;

    private LayoutInflater inflater;
    private TextView titleView;
    private TextView contentView;
    private ImageView arrowView;

    private int titleDrawablePadding = 15;
    private int titleMarginLeft = 15;
    private int imageArrowMarginRight = 15;
    private int contentMarginLeft = 15;

    private OnViewClickListener listener;

    /**
     * initViews is not called here, so the child views stay null and the null-guarded setters only
     * store their values.
     */
    public TwoTextViewWithArrowUseAttrs(Context context) {
        super(context);
    }

    public TwoTextViewWithArrowUseAttrs(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The setters below run while titleView and contentView are still null, so the values are
        // only stored here and shown later by bindViews.
        TypedArray a = context.obtainStyledAttributes(
                attrs,
                StyleableIds.TwoTextViewUserWithArrow
        );

        setTitle(a.getString(StyleableIds.TwoTextViewUserWithArrow_common_title));
        setMessage(a.getString(StyleableIds.TwoTextViewUserWithArrow_common_message));
        setMessageBg(a.getDrawable(StyleableIds.TwoTextViewUserWithArrow_common_messagebg));
        // Defaults to true when the attribute is absent, so by default bindViews makes the arrow
        // visible.
        setClickable(a.getBoolean(StyleableIds.TwoTextViewUserWithArrow_common_clickable, true));

        // common_pading10 picks the layout that initViews inflates; read it before initViews runs.
        choose = a.getBoolean(StyleableIds.TwoTextViewUserWithArrow_common_pading10, false);

        // Recycled after the last read; initViews uses only the fields copied out of the array.
        a.recycle();
        initViews(context);
    }

    /**
     * Reads the same attributes as the two-argument constructor; defStyle goes only to the
     * superclass, not to obtainStyledAttributes.
     */
    public TwoTextViewWithArrowUseAttrs(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(
                attrs,
                StyleableIds.TwoTextViewUserWithArrow
        );

        setTitle(a.getString(StyleableIds.TwoTextViewUserWithArrow_common_title));
        setMessage(a.getString(StyleableIds.TwoTextViewUserWithArrow_common_message));
        setMessageBg(a.getDrawable(StyleableIds.TwoTextViewUserWithArrow_common_messagebg));
        setClickable(a.getBoolean(StyleableIds.TwoTextViewUserWithArrow_common_clickable, true));

        choose = a.getBoolean(StyleableIds.TwoTextViewUserWithArrow_common_pading10, false);

        a.recycle();
        initViews(context);
    }

    /**
     * Keeps the context for the dp-to-px conversions in the margin setters, inflates the chosen
     * layout and attaches it to this view, then looks up the three children by id before binding.
     */
    private void initViews(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        if (choose) {
            inflater.inflate(R.layout.common_view_widget_uitableview_two_text_with_arrow_choose, this, true);
        } else {
            inflater.inflate(R.layout.common_view_widget_uitableview_two_text_with_arrow, this, true);
        }
        titleView = (TextView) this.findViewById(R.id.title);
        contentView = (TextView) this.findViewById(R.id.content);
        arrowView = (ImageView) this.findViewById(R.id.iv_arrow);

        bindViews();
    }

    /**
     * Copies the stored values into the child views; an empty or null title or message is skipped,
     * so in that case the layout's own text stays.
     */
    private void bindViews() {
        if (titleView != null && !TextUtils.isEmpty(getmTitle())) {
            titleView.setText(getmTitle());
        }
        if (contentView != null && !TextUtils.isEmpty(getmContent())) {
            contentView.setText(getmContent());
        }
        if (messageBackground != null) {
            contentView.setBackgroundDrawable(messageBackground);
        }

        // Only a true flag changes the arrow, making it visible; with false the arrow keeps the
        // visibility set in the layout.
        if (isClickableSet()) {
            arrowView.setVisibility(isClickableSet() ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private OnViewClickListener getListener() {
        return listener;
    }

    public void setTitleDrawables(int Left, int Top, int Right, int Bottom) {
        if (titleView != null) {
            titleView.setCompoundDrawablesWithIntrinsicBounds(Left, Top, Right, Bottom);
        }
    }

    public boolean isClickableSet() {
        return clickable;
    }

    public int getArrowId() {
        return arrowView.getId();
    }

    public TextView getContentView() {
        return contentView;
    }

    public Intent getIntent() {
        return intent;
    }

    public int getTitleId() {
        return titleView.getId();
    }

    public TextView getTitleView() {
        return titleView;
    }

    public CharSequence getmContent() {
        return message;
    }

    public CharSequence getmTitle() {
        return title;
    }

    /**
     * Returning true sends every touch to this view's onTouchEvent instead of to the title,
     * content or arrow children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    /**
     * Returns true for ACTION_DOWN so the view keeps receiving the gesture, and for every other
     * action except an UP that travelled too far. Since super.onTouchEvent is not called, taps
     * reach the listener here rather than through the OnClickListener installed by setListener.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean consume = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                upX = event.getRawX();
                upY = event.getRawY();
                // treat the gesture as a click only if the finger moved less than 30px
                if (Math.sqrt(Math.abs(downX - upX) * Math.abs(downX - upX) + Math.abs(downY - upY) * Math.abs(downY - upY)) < 30) {
                    if (listener != null) {
                        listener.onViewClick(this);
                    }
                } else {
                    consume = false;
                }
                break;
        }
        return consume;
    }

    @Override
    public void setClickable(boolean bool) {
        clickable = bool;
    }

    /**
     * Replaces the content view's params entirely, placing it right of the title and left of the
     * arrow, with the same converted margin on both sides; margin 10 becomes dpToPx(context, 10)
     * left and right. context is set here because contentView is only assigned in initViews, which
     * stores context first.
     */
    public void setContentMarginLeft_Right(int margin) {
        contentMarginLeft = margin;
        if (contentView != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.addRule(RelativeLayout.RIGHT_OF, R.id.title);
            params.addRule(RelativeLayout.LEFT_OF, R.id.iv_arrow);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
            params.setMargins(DensityUtils.dpToPx(context, margin), 0, DensityUtils.dpToPx(context, margin), 0);
            contentView.setLayoutParams(params);
        }
    }

    /**
     * Rebuilds the arrow's params, pinning it to the right edge and centering it vertically, with
     * the right margin converted from dp.
     */
    public void setImageArrowMarginRight(int arrowMarginRight) {
        imageArrowMarginRight = arrowMarginRight;
        if (arrowView != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.setMargins(0, 0, DensityUtils.dpToPx(context, arrowMarginRight), 0);
            arrowView.setLayoutParams(params);
        }
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    /**
     * Keeps the listener for onTouchEvent and also wraps it as the View's OnClickListener, so a
     * performClick reaches the same callback.
     */
    public void setListener(OnViewClickListener listener) {
        this.listener = listener;
        setOnClickListener(new TwoTextViewClickListener(this, listener));
    }

    /**
     * Unlike setTitle, empty or null text is still written to the content view.
     */
    public void setMessage(CharSequence message) {
        this.message = message;
        if (contentView != null) {
            contentView.setText(message);
        }
    }

    /**
     * Only stored here; bindViews applies it to contentView while the views are being built.
     */
    public void setMessageBg(Drawable messageBg) {
        this.messageBackground = messageBg;
    }

    /**
     * color is a color resource id resolved through getResources().getColor, not a packed ARGB
     * value.
     */
    public void setMessageColor(int color) {
        if (contentView != null) {
            contentView.setTextColor(getResources().getColor(color));
        }
    }

    /**
     * An empty or null title is stored but not written, so the title view keeps its previous text.
     */
    public void setTitle(CharSequence title) {
        this.title = title;
        if (titleView != null && !TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    /**
     * padding goes to setCompoundDrawablePadding in pixels, with no conversion, unlike the margin
     * setters which convert from dp.
     */
    public void setTitleDrawablePading(int padding) {
        titleDrawablePadding = padding;
        if (titleView != null) {
            titleView.setCompoundDrawablePadding(padding);
        }
    }

    /**
     * Replaces the title's params, dropping any rules from the layout, and keeps it left-aligned
     * and centered vertically with the left margin converted from dp.
     */
    public void setTitleMarginLeft(int left) {
        titleMarginLeft = left;
        if (titleView != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.setMargins(DensityUtils.dpToPx(context, left), 0, 0, 0);
            titleView.setLayoutParams(params);
        }
    }
}
