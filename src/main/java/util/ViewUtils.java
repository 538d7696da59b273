package util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Small view helpers.
 */
public abstract class ViewUtils {

    /** Lets a list scroll inside a scrolling parent: the parent does not take its touches. */
    public static final View.OnTouchListener LIST_TOUCH_LISTENER = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            view.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        }
    };

    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** The field takes input from the app's own keypad only. */
    public static void disableSoftKeyboard(Activity activity, EditText editText) {
        editText.setShowSoftInputOnFocus(false);
        hideKeyboard(activity, editText);
    }

    /** Shows the text as a link that can be tapped. */
    public static void makeClickable(TextView textView) {
        textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        textView.setTextColor(textView.getLinkTextColors());
        textView.setClickable(true);
    }
}
