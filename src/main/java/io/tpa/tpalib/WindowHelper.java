package io.tpa.tpalib;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * Immersive mode: the system bars hide and come back with a swipe from the edge.
 */
final class WindowHelper {

  private static final int IMMERSIVE = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
      | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
      | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
      | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
      | View.SYSTEM_UI_FLAG_FULLSCREEN
      | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

  private WindowHelper() {
  }

  static void setImmersive(Activity activity) {
    activity.getWindow().getDecorView().setSystemUiVisibility(IMMERSIVE);
  }

  static void clearImmersive(Activity activity) {
    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
  }

  /**
   * @return the height of the system's status bar in pixels, 0 if the system does not tell
   */
  static int getStatusBarHeight(Context context) {
    int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
    return id == 0 ? 0 : context.getResources().getDimensionPixelSize(id);
  }

}
