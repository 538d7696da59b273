package io.tpa.tpalib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;

/**
 * A text field over the screenshot, below the top bar, for the user's comment.
 */
final class CommentDialog {

  interface CommentListener {
    /**
     * Called with the whole comment each time the user changes it.
     */
    void onCommentChanged(String comment);
  }

  private final PopupWindow popup;
  private final int topMargin;

  /**
   * @param comment the comment written so far
   * @param topMargin the distance in pixels from the top of the screen
   */
  CommentDialog(Context context, String comment, int topMargin, final CommentListener listener) {
    this.topMargin = topMargin;
    EditText text = new EditText(context);
    text.setHint(R.string.feedback_comment_hint);
    text.setText(comment);
    text.setSelection(text.length());
    text.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        listener.onCommentChanged(s.toString());
      }
    });
    popup = new PopupWindow(text, ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT, true);
    popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
  }

  /**
   * Shows the field; it closes on a tap outside it.
   * @param parent any view of the screen
   */
  void show(View parent) {
    popup.showAtLocation(parent, Gravity.TOP, 0, topMargin);
  }

}
