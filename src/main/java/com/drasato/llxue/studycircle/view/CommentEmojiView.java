/*
 * A comment input bar that switches between the system soft keyboard and an emoticon panel placed
 * in a frame below the text field. After inflation, initViews finds the children and registers a
 * KeyBoardHelper on the root view. The helper reports keyboard events back through the
 * EmoticonKeyboardListener callbacks, which keep keyBoardShowing current. emojiState is flipped by
 * the menu checkbox and the text field, then applied by setEmojiKeyBoardState. The send button
 * passes non-blank text to the TextSelectListener, and a DragTopLayout, when given through
 * setDragTopLayout, is asked to lay out again after each keyboard change.
 */
package com.drasato.llxue.studycircle.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.drasato.llxue.R;
import com.drasato.llxue.common.keyboard.EmoticonKeyboardListener;
import com.drasato.llxue.common.keyboard.EmoticonsKeyBoardView;
import com.drasato.llxue.common.keyboard.KeyBoardHelper;
import com.drasato.llxue.common.keyboard.utils.KeyboardBuilders;
import com.drasato.llxue.common.utils.KeyboardUtils;
import com.drasato.llxue.common.keyboard.view.EmoticonsEditText;
import com.drasato.llxue.common.view.widget.dragtoplayout.DragTopLayout;

public class CommentEmojiView extends LinearLayout implements View.OnClickListener,EmoticonKeyboardListener {

    private Context context;
    CheckBox menuCheckBox;
    FrameLayout emojiKeyBoardContainer;
    private CommentEmojiView commentEmojiView;
    private EmoticonsEditText editText;
    private Button sendButton;
    private KeyBoardHelper keyBoardHelper;
    private EmoticonsKeyBoardView keyBoardView;
    /**
     * 0 means the emoji panel is hidden and the soft keyboard is requested; 1 means the panel is
     * shown. setEmojiKeyBoardState ignores any other value.
     */
    private int emojiState = 0;
    /**
     * Set true by onKeyBoardStateChanged and false by onKeyBoardHidden. setEmojiKeyBoardState
     * reads it to decide whether the panel must wait for the soft keyboard to close first.
     */
    private boolean keyBoardShowing = false;
    /**
     * Guards the send branch of onClick; it is cleared and restored within that same call.
     */
    private  boolean sendEnabled = true;
    private TextSelectListener commentListener;
    private DragTopLayout dragTopLayout;

    public CommentEmojiView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

    }

    public CommentEmojiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

    }

    public CommentEmojiView(Context context) {
        super(context);
        this.context = context;

    }

    /**
     * Called from onFinishInflate, because the XML children only exist for findViewById after
     * inflation. The emoticon keyboard is inflated on its own, pointed at the same edit text so
     * picked emoticons go there, and then placed in the container.
     */
    private void initViews() {
        keyBoardHelper = new KeyBoardHelper(this.getRootView());
        keyBoardHelper.setKeyBoardListener(this);
        // The bar itself: each layout gives it the id its screen looks it up by (bottom).
        commentEmojiView = this;
        emojiKeyBoardContainer = (FrameLayout) findViewById(R.id.emoji_keyboard_fragment);
        editText = (EmoticonsEditText) findViewById(R.id.emoji_titile_input);
        menuCheckBox = (CheckBox) findViewById(R.id.emoji_title_menu);
        sendButton = (Button) findViewById(R.id.emoji_title_send);
        // With a null root, attachToRoot is ignored and the inflated view itself is returned, so
        // it has to be added to the container by hand below.
        keyBoardView = (EmoticonsKeyBoardView) LayoutInflater.from(getContext()).inflate(R.layout.common_keyboard_view_keyboardpopwindow, null, true);
        keyBoardView.setBuilder(KeyboardBuilders.getEmoticonsBuilder(getContext()));
        keyBoardView.setEditText(editText);
        emojiKeyBoardContainer.addView(keyBoardView);
        // Clicks on the bar itself also reach onClick, where only the three child ids have cases.
        commentEmojiView.setOnClickListener(this);
        menuCheckBox.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        editText.setOnClickListener(this);

    }

    /**
     * Closes both inputs. Resetting emojiState to 0 and unchecking the box means the next menu
     * click opens the panel again instead of toggling it shut.
     */
    public void hideEmojiKeyBoard() {
        if(KeyboardUtils.isSoftInputShowing(context)) {
            KeyboardUtils.hideSoftInput(context);
        }
        if (emojiKeyBoardContainer.getVisibility() == View.VISIBLE) {
            emojiState = 0;
            emojiKeyBoardContainer.setVisibility(View.GONE);
            menuCheckBox.setChecked(false);
        }
        if(dragTopLayout!=null){
            dragTopLayout.requestLayout();
        }
    }

    /**
     * Marks the keyboard as showing and forces state 0. That hides the emoji panel and unchecks
     * the menu, so the panel and the soft keyboard are not left up together.
     */
    @Override
    public void onKeyBoardStateChanged(int state) {
        keyBoardShowing = true;
        emojiState = 0;
        setEmojiKeyBoardState(emojiState);
        if(dragTopLayout!=null){
            dragTopLayout.requestLayout();
        }
    }
    /**
     * Also sets the send listener, replacing one given earlier through setCommentListener.
     */
    public void setDragTopLayout(DragTopLayout dragTopLayout,TextSelectListener commentListener) {
        this.commentListener = commentListener;
        this.dragTopLayout =  dragTopLayout;

    }
    public void clearEditText() {
        editText.setText("");
    }

    public EmoticonsEditText getEditText() {
        return editText;
    }

    @Override
    public void onKeyBoardHidden() {
        keyBoardShowing = false;
        if(dragTopLayout!=null){
            dragTopLayout.requestLayout();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Tapping the text field always returns to the soft keyboard and hides the panel.
            case R.id.emoji_titile_input:
                emojiState = 0;
                setEmojiKeyBoardState(emojiState);
                break;
            case R.id.emoji_title_menu:
                // Toggle example: from state 0, a click gives 1 and shows the panel; a second
                // click gives 0, hides the panel and opens the soft keyboard.
                if (emojiState == 0) {
                    // 数据变更为1，为了适应checkBoxChecked
                    emojiState = 1;
                } else {
                    emojiState = 0;
                }
                setEmojiKeyBoardState(emojiState);
                break;
            case R.id.emoji_title_send:
                if(sendEnabled){
                    sendEnabled = false;
                    // The check trims, but the untrimmed text is sent: " hi " passes and is
                    // delivered as " hi ". The field is not cleared here; callers use
                    // clearEditText.
                    if(commentListener!=null && !TextUtils.isEmpty(editText.getText().toString().trim()) ){
                        commentListener.onTextSelect(editText.getText().toString());
                    }
                    sendEnabled = true;
                }
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }
    public void setCommentListener(TextSelectListener commentListener) {
        this.commentListener = commentListener;
    }

    public void setEditTextHint(String hintTxt) {
        editText.setHint(hintTxt);
    }


    /**
     * Applies a state value. For 1, the panel appears at once unless the soft keyboard is up.
     */
    public void setEmojiKeyBoardState(int emojiState) {
        switch (emojiState) {
            case 0:
                emojiKeyBoardContainer.setVisibility(View.GONE);
                KeyboardUtils.openSoftInput(editText);
                menuCheckBox.setChecked(false);
                break;
            case 1:
                if (keyBoardShowing) {
                    // hide the soft keyboard first, then show the emoji panel after a short delay
                    KeyboardUtils.hideSoftInput(context);
                    // new Handler() binds to the calling thread's looper, which is the UI thread
                    // when this runs from a click; the task receives this view.
                    Handler handler = new Handler();
                    handler.postDelayed(new CommentEmojiShowTask(this), 200);
                } else {
                    // With no soft keyboard up there is nothing to wait for, so the panel and the
                    // checkbox are updated immediately.
                    emojiKeyBoardContainer.setVisibility(View.VISIBLE);
                    menuCheckBox.setChecked(true);
                }
                break;
        }

    }
}
