/*
 * Static helpers that get the InputMethodManager from a context. They hide or toggle the soft
 * keyboard through a view's window token, or focus an EditText and show the keyboard for it.
 * isKeyboardShown measures how much of the decor view the visible frame leaves out. The
 * Context-based variants act only when the context is an Activity, and the remaining names forward
 * to these same methods.
 */
package com.drasato.llxue.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Shows, hides and queries the soft keyboard. The screens call the same jobs under several names.
 */
public class KeyboardUtils {

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void hideKeyboard(View view, Context context) {
        // The window token picks which window's input to close, so any view attached to that
        // window will do.
        imm(context).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void toggleKeyboard(View view, Context context) {
        imm(context).toggleSoftInputFromWindow(view.getWindowToken(), 0, 0);
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With nothing focused the decor view is used, since it still carries the window token.
        hideKeyboard(focus != null ? focus : activity.getWindow().getDecorView(), activity);
    }

    public static void showKeyboard(EditText editText) {
        // Focus is requested first because showSoftInput works on the view that currently has
        // focus.
        editText.requestFocus();
        imm(editText.getContext()).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /** The keyboard counts as shown when it covers more than a quarter of the window. */
    public static boolean isKeyboardShown(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Rect frame = new Rect();
        root.getWindowVisibleDisplayFrame(frame);
        // With a 1920 px decor view and a visible bottom of 1200, 720 px is hidden; that is more
        // than 480, so the keyboard is reported as shown. This quarter threshold is stricter than
        // the one fifth used by KeyBoardHelper.
        return root.getHeight() - frame.bottom > root.getHeight() / 4;
    }

    public static void hideSoftKeyboard(Activity activity) {
        hideKeyboard(activity);
    }

    public static void showSoftKeyboard(EditText editText) {
        showKeyboard(editText);
    }

    public static void openSoftInput(EditText editText) {
        showKeyboard(editText);
    }

    public static boolean isSoftInputShowing(Context context) {
        // A context that is not an Activity, such as the application context, makes this return
        // false.
        return context instanceof Activity && isKeyboardShown((Activity) context);
    }

    public static void hideSoftInput(Context context) {
        if (context instanceof Activity) {
            hideKeyboard((Activity) context);
        }
    }
}
