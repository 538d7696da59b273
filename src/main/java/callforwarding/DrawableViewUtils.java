/*
 * Static helper that hands a drawable to View.setBackground as the view's background.
 */
package callforwarding;

import android.graphics.drawable.Drawable;
import android.view.View;

public abstract class DrawableViewUtils {

    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

}
