package calls;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * A window over every app at the top of the screen (the who-is-calling note over the phone's incoming
 * call screen); it needs the "display over other apps" permission.
 */
public class CallOverlay
{
    private final WindowManager windowManager;
    private View view;

    public CallOverlay(Context context)
    {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /** Shows the view in place of the one shown before. */
    public void show(View newView)
    {
        hide();
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP;
        windowManager.addView(newView, params);
        view = newView;
    }

    public void hide()
    {
        if (view != null)
        {
            windowManager.removeView(view);
            view = null;
        }
    }
}
