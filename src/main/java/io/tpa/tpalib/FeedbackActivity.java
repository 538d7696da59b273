/*
 * Shows a screenshot, loaded from the path in the launching intent, in a drawing view where the
 * user can draw, undo, clear, pick a color and edit a comment. Sending passes the comment and a
 * PNG of the annotated image to the injected sender. The top and bottom bars slide away on each
 * touch of the drawing view and return about 1.1 s after the last touch. The barsShown flag gates
 * showBars and hideBars so each only animates on a real state change. Both the back button and
 * sending end in finish, which releases the sender and leaves immersive mode.
 */
package io.tpa.tpalib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Main activity to display the screenshot and gather the user's feedback:
 * user can draw over the screenshot or comment.
 */
public class FeedbackActivity extends Activity {

  private ImageDrawingView drawingView;
  private String screenshotPath;
  private ImageButtonSelectColor colorButton;
  private Handler handler;
  private View bottomBar;
  private View topBar;
  /**
   * Starts false so the first showBars call, from onWindowFocusChanged, actually animates the bars
   * in.
   */
  private boolean barsShown = false;

  /**
   * Receives the comment and the annotated screenshot.
   */
  private FeedbackSender sender;

  private int bottomBarHeight;
  private int topBarHeight;

  /**
   * Runs ShowBarsTask on the Timer's own background thread, not the main thread.
   */
  private Timer timer = new Timer();

  /**
   * Kept so each new touch can cancel the previous countdown before starting another.
   */
  private TimerTask pendingShowTask;

  /**
   * Starts empty, so sending without ever opening the comment dialog sends an empty comment.
   */
  private String comment = "";

  private void setDrawColor(int color) {
    if (drawingView == null) {
      return;
    }
    drawingView.setColor(color);
    colorButton.setColor(color);
  }

  /**
   * Clears the flag at once but animates only after the delay, moving the top bar up and the
   * bottom bar down by their heights over 300 ms.
   */
  private void hideBars(int delay) {
    if (barsShown) {
      barsShown = false;
      handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          ObjectAnimator topAnimator = ObjectAnimator
              .ofFloat(topBar, "translationY", -topBarHeight);
          topAnimator.setDuration(300);
          ObjectAnimator bottomAnimator = ObjectAnimator
              .ofFloat(bottomBar, "translationY", bottomBarHeight);
          bottomAnimator.setDuration(300);
          topAnimator.start();
          bottomAnimator.start();
        }
      }, delay);
    }
  }

  /**
   * Negative margins place both bars just past the screen edges, so the +height and -height
   * translations in showBars bring them into view.
   */
  private void resetBarLayout() {
    setViewMargins(topBar, -topBarHeight, 0);
    setViewMargins(bottomBar, 0, -bottomBarHeight);
  }

  /**
   * Debounces touches: with touches at 0 ms and 500 ms, the first task is cancelled and the bars
   * reappear at about 1600 ms.
   */
  private void scheduleShowBars() {
    if (pendingShowTask != null) {
      pendingShowTask.cancel();
    }
    pendingShowTask = new ShowBarsTask();
    timer.schedule(pendingShowTask, 1100);
  }

  private class ShowBarsTask extends TimerTask {
    @Override
    public void run() {
      // Runs on the timer thread; showBars only posts its animations to the main-looper handler.
      showBars(0);
    }
  }

  /**
   * The screenshot file is deleted first, because the image to send is already held in the bitmap
   * argument.
   */
  private void sendFeedback(final Bitmap bitmap) {
    if (screenshotPath != null) {
      new File(screenshotPath).delete();
    }

    // Kept in a local because finish, called below, sets the field to null while the thread may
    // still be running.
    final FeedbackSender sender = this.sender;
    // PNG compression and sending run off the main thread; the activity does not wait for them.
    new Thread() {
      @Override
      public void run() {
        if (sender != null) {
          ByteArrayOutputStream baos = new ByteArrayOutputStream();
          bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
          byte[] bitmapData = baos.toByteArray();
          sender.send(comment, bitmapData);
        }
      }
    }.start();

    // The toast and finish happen immediately, whether or not the background send has completed.
    Toast.makeText(this, R.string.feedback_sent_toast, Toast.LENGTH_SHORT).show();
    finish();
    // Zero gives no enter animation; the send animation plays as this activity closes.
    overridePendingTransition(0, R.anim.feedback_activity_send_animation);
  }

  /**
   * Shared by back, undo and delete; the clicked view's id selects the action.
   */
  private View.OnClickListener toolClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      if (v.getId() == R.id.feedback_button_back) {
        finish();
      } else if (v.getId() == R.id.feedback_button_undo) {
        drawingView.undo();
      } else if (v.getId() == R.id.feedback_button_delete) {
        drawingView.clear();
      }
    }
  };

  private View.OnClickListener sendClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // A null export sends nothing and leaves the activity open.
      Bitmap bitmap = drawingView.exportBitmap();
      if (bitmap == null) {
        return;
      }
      sendFeedback(bitmap);
    }
  };

  private View.OnClickListener colorClickListener = new View.OnClickListener() {
    @Override
    public void onClick(final View v) {
      ColorPicker.ColorPickerListener listener = new ColorPicker.ColorPickerListener() {
        @Override
        public void onColorPicked(int color) {
          setDrawColor(color);
        }
      };
      new ColorPicker(FeedbackActivity.this, listener).show(v);
    }
  };

  private View.OnClickListener commentClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      CommentDialog.CommentListener listener = new CommentDialog.CommentListener() {
        @Override
        public void onCommentChanged(String comment) {
          FeedbackActivity.this.comment = comment;
        }
      };
      int statusBarHeight = WindowHelper.getStatusBarHeight(FeedbackActivity.this);
      int topBarHeight = getResources().getDimensionPixelSize(R.dimen.ui_top_bar_height);
      // For example, a 24 px status bar and a 56 px top bar give a 90 px margin, so the dialog
      // opens just below the bar.
      int dialogTopMargin = statusBarHeight + topBarHeight + 10;
      new CommentDialog(FeedbackActivity.this, comment, dialogTopMargin, listener).show(v);
    }
  };

  /**
   * Binds the click listeners to the bar buttons.
   */
  private void bindClickListeners() {
    findViewById(R.id.feedback_button_back)
      .setOnClickListener(toolClickListener);
    findViewById(R.id.feedback_button_send)
      .setOnClickListener(sendClickListener);
    findViewById(R.id.feedback_button_comment)
      .setOnClickListener(commentClickListener);
    findViewById(R.id.feedback_button_undo)
      .setOnClickListener(toolClickListener);
    findViewById(R.id.feedback_button_delete)
      .setOnClickListener(toolClickListener);
    // Assigned before setDrawColor below, which also sets this button's color.
    colorButton = findViewById(R.id.feedback_button_color);
    colorButton.setOnClickListener(colorClickListener);
    // Default draw color at startup
    setDrawColor(getResources().getColor(R.color.ui_draw_color_1));
  }

  /**
   * Counterpart of hideBars; each bar is made visible when its slide-in animation starts.
   */
  private void showBars(int delay) {
    if (!barsShown) {
      barsShown = true;
      handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          ObjectAnimator topAnimator = ObjectAnimator.ofFloat(topBar, "translationY", topBarHeight);
          topAnimator.setDuration(300);
          topAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
              topBar.setVisibility(View.VISIBLE);
            }
          });
          ObjectAnimator bottomAnimator = ObjectAnimator
              .ofFloat(bottomBar, "translationY", -bottomBarHeight);
          bottomAnimator.setDuration(300);
          bottomAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
              bottomBar.setVisibility(View.VISIBLE);
            }
          });
          topAnimator.start();
          bottomAnimator.start();
        }
      }, delay);
    }
  }

  /**
   * Releases and drops the sender only once, because the field is nulled after release.
   */
  @Override
  public void finish() {
    if (sender != null) {
      sender.release();
      sender = null;
    }
    WindowHelper.clearImmersive(this);
    super.finish();
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    WindowHelper.setImmersive(this);
    // Bound to the main looper because showBars may be called from the Timer thread.
    handler = new Handler(Looper.getMainLooper());

    setTitle(R.string.feedback_title);

    setContentView(R.layout.feedback_activity);
    drawingView = findViewById(R.id.screenshot_view);
    drawingView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // Each touch hides the bars and restarts the 1100 ms countdown to show them again.
        hideBars(0);
        scheduleShowBars();
        // Not consumed here, so the ImageDrawingView still handles the touch for drawing.
        return false;
      }
    });

    bottomBar = findViewById(R.id.feedback_button_bar);
    topBar = findViewById(R.id.feedback_top_bar);
    // Read before any showBars or resetBarLayout call, which both rely on these heights.
    bottomBarHeight = getResources().getDimensionPixelSize(R.dimen.ui_bottom_bar_height);
    topBarHeight = getResources().getDimensionPixelSize(R.dimen.ui_top_bar_height);

    bindClickListeners();

    screenshotPath = getIntent().getStringExtra("screenshotPath");
    // If no image is loaded, the drawing view is left without one.
    Bitmap bitmap = BitmapUtils.loadBitmap(screenshotPath);
    if (bitmap != null) {
      // copy with true returns a mutable bitmap, unlike the loaded one, which may be immutable.
      Bitmap mutableBitmap = bitmap.copy(BitmapUtils.bitmapConfig, true);
      drawingView.setImageBitmap(mutableBitmap);
    }
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // Runs on both focus gain and loss; showBars does nothing if the bars are already shown, but
    // the margins are still reset.
    resetBarLayout();
    showBars(800);
  }

  /**
   * Sets a view's top and bottom margins within its RelativeLayout parent.
   */
  private void setViewMargins(View bar, int top, int bottom) {
    // Views with other layout parameter types are left unchanged.
    if (bar.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
      RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) (bar.getLayoutParams());
      params.setMargins(0, top, 0, bottom);
      bar.setLayoutParams(params);
    }
  }

  /**
   * Must be set before sending, or the bitmap is never compressed and only the toast appears.
   */
  void setSender(FeedbackSender sender) {
    this.sender = sender;
  }

}
