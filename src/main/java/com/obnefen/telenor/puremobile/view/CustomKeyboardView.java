/*
 * Numeric keypad laid out from R.layout.keyboard whose key taps are turned into key events for
 * whatever view holds focus in the host Activity's window. init binds each key from keyTable and
 * the extra enter and delete keys, then loads the slide-in and slide-out animations. show() and
 * hide() run those animations, and their end listeners set the final visibility and clear the
 * shared animating flag.
 */
package com.obnefen.telenor.puremobile.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnefen.telenor.puremobile.R;

import animation.AnimationEndListener;

public class CustomKeyboardView extends RelativeLayout
{
	/**
	 * True from the start of show() or hide() until the matching animation's end listener runs;
	 * while set, both show() and hide() restart the slide instead of ignoring the call.
	 */
	protected boolean animating = false;
	protected Animation showAnimation;
	protected Animation hideAnimation;
	protected Animation.AnimationListener showListener;
	protected Animation.AnimationListener hideListener;
	
	// Triples of view id, label and key code
	private int[] keyTable = new int[] {
			R.id.key_1,		1,	KeyEvent.KEYCODE_1,
			R.id.key_2,		2,	KeyEvent.KEYCODE_2,
			R.id.key_3,		3,	KeyEvent.KEYCODE_3,
			R.id.key_4,		4,	KeyEvent.KEYCODE_4,
			R.id.key_5,		5,	KeyEvent.KEYCODE_5,
			R.id.key_6,		6,	KeyEvent.KEYCODE_6,
			R.id.key_7,		7,	KeyEvent.KEYCODE_7,
			R.id.key_8,		8,	KeyEvent.KEYCODE_8,
			R.id.key_9,		9,	KeyEvent.KEYCODE_9,
			R.id.key_0,		0,	KeyEvent.KEYCODE_0
	};
	/**
	 * inflate is given this view as parent with attach on, so the returned root is this view
	 * itself and the lookups search its children.
	 */
	private View rootView;

	public CustomKeyboardView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
	}
	
	public CustomKeyboardView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}
	
	public void hide()
	{
		// Returns early only when idle and already hidden; while any slide is running it always
		// continues, so a hide can interrupt a show.
		if (!animating && getVisibility() != VISIBLE)
			return;
		
		// Stops any running slide so the hide animation starts from a known state.
		clearAnimation();
		hideAnimation.cancel();
		showAnimation.cancel();
		
		animating = true;
		
		// Requires the context to be an Activity; once focus is cleared, key taps find no focused
		// view and send nothing until something takes focus again.
		Activity activity = (Activity) getContext();
		View focusedView = activity.getWindow().getCurrentFocus();
		if (focusedView != null)
		{
			focusedView.clearFocus();
		}

		startAnimation(hideAnimation);
	}

	public void clearDisplay()
	{
		// This is the same view that init labels with the call string and binds to KEYCODE_ENTER.
		TextView view = rootView.findViewById(R.id.number);
		view.setText("");
	}
	
	public void bindKey(TextView button, String text, int keyCode)
	{
		button.setText(text);
		button.setOnClickListener(new KeyClickListener(keyCode));
		button.setHapticFeedbackEnabled(true);
		button.setSoundEffectsEnabled(true);
	}
	
	public void init(Context context)
	{
		rootView = LayoutInflater.from(context).inflate(R.layout.keyboard, this);

		// Walks keyTable three entries at a time, so for i = 3 it binds R.id.key_2 with label "2"
		// and KEYCODE_2.
		for(int i = 0; i < keyTable.length; i += 3)
		{
			TextView button = rootView.findViewById(keyTable[i]);
			bindKey(button, ""+keyTable[i+1], keyTable[i+2]);
		}

		// In the layout editor only the digit keys are bound; the enter and delete keys and both
		// animations are left unset.
		if (isInEditMode())
			return;

		TextView btn_call = rootView.findViewById(R.id.number);
		bindKey(btn_call, context.getString(R.string.call), KeyEvent.KEYCODE_ENTER);

		View btn_backspace = rootView.findViewById(R.id.backspace);
		btn_backspace.setOnClickListener(new KeyClickListener(KeyEvent.KEYCODE_DEL));

		showListener = new AnimationEndListener()
		{
			@Override
			public void onAnimationEnd(Animation animation)
			{
				setVisibility(View.VISIBLE);
				animating = false;
			}
		};

		hideListener = new AnimationEndListener()
		{
			@Override
			public void onAnimationEnd(Animation animation)
			{
				setVisibility(View.GONE);
				animating = false;
			}
		};

		showAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_bottom);
		showAnimation.setAnimationListener(showListener);

		hideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_bottom);
		hideAnimation.setAnimationListener(hideListener);
	}
	
	public void show()
	{
		// Starts the slide-in when hidden or mid-animation; an idle keyboard that is already
		// visible is left alone.
		if(animating || getVisibility() == GONE || getVisibility() == INVISIBLE)
		{
			clearAnimation();
			hideAnimation.cancel();
			showAnimation.cancel();
			
			animating = true;
			// Made visible before the animation starts so the slide is drawn.
			setVisibility(View.VISIBLE);
			startAnimation(showAnimation);
		}
	}

	private class KeyClickListener implements OnClickListener
	{
		private int keyCode;
		
		public KeyClickListener(int keyCode)
		{
			this.keyCode = keyCode;
		}

		@Override
		public void onClick(View view)
		{
			Activity activity = ((Activity) getContext());
			// The clicked view is swapped for the window's focused view, so the events go to the
			// focused field, not to the button; with no focus the tap does nothing.
			view = activity.getWindow().getCurrentFocus();
			if (view != null)
			{
				view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

				// A down event followed by an up event forms one full key press for the receiving
				// view.
				KeyEvent press = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
				KeyEvent release = new KeyEvent(KeyEvent.ACTION_UP, keyCode);
				
				view.dispatchKeyEvent(press);
				view.dispatchKeyEvent(release);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Consume the touch event so it does not reach any underlying view
		return true;
	}
}
