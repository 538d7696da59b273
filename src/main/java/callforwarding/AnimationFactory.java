/*
 * Builds a 250 ms vertical slide for a view and, when it ends, makes the move stick by writing the
 * target value into the view's top margin. The animation only shifts drawing, so the end listener
 * clears it and commits the layout change. Callers pass the current and target margins as from and
 * to.
 */
package callforwarding;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public abstract class AnimationFactory {
	
	static void applyTopMargin(View v, int topMargin) {
		setTopMargin(v, topMargin);
	}
	
	public static TranslateAnimation createTranslateAnimation(View v, int from, int to) {
		TranslateAnimation anim = new TranslateAnimation(0, 0, 0, to - from);
        anim.setDuration(250);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                v.clearAnimation();
                AnimationFactory.applyTopMargin(v, to);
            }

            @Override
			public void onAnimationRepeat(Animation animation) {
            }

            @Override
			public void onAnimationStart(Animation animation) {
            }
        });
        return anim;
	}

	private static void setTopMargin(View v, int topMargin) {
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        if (lp != null) {
            lp.topMargin = topMargin;
            v.requestLayout();
        }
	}

}
