/*
 * An in-layout overlay used to rename or delete a voicemail greeting. The public show stores the
 * listener and the greeting's file name, makes the overlay visible with animations, and fills the
 * name field: a default title with the option row hidden for a new greeting, or the current text
 * with the row shown otherwise. Save passes the typed name to listener.rename and closes only when
 * it returns true. Delete always calls listener.delete and closes. Close just hides the overlay.
 * Hiding also dismisses the keyboard, which needs the context to be an Activity.
 */
package com.obnefen.telenor.puremobile.voicemailgo.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.obnefen.telenor.puremobile.R;

import util.ViewUtils;

import voicemail.GreetingDialogParams;

public class GreetingDialog extends LinearLayout {

    /**
     * Used for strings, animations and toasts, and cast to Activity in hideKeyboard.
     */
    private Context context;

    public interface GreetingListener {
        boolean rename(String greetingName, String newName);

        void delete(String greetingName);
    }

	
	private LayoutInflater inflater;
	private View root;

    private GreetingListener listener;
    /**
     * The file name, not the shown text, is the key passed to rename and delete.
     */
    private String greetingName;

    public GreetingDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    /**
     * Visibility only changes when the view is shown, but the keyboard is dismissed every time.
     */
    private void hide() {
        if (root.getVisibility() == VISIBLE) {
            root.setVisibility(GONE);
        }
        hideKeyboard();
    }
    
    private Button saveButton;
    private EditText nameField;
	private View optionRow;

    /**
     * Until this runs, listener and greetingName are null, so save and delete clicks must not
     * happen first.
     */
    public void show(GreetingListener listener, GreetingDialogParams dialogParams, boolean newGreeting) {
        this.listener = listener;
        greetingName = dialogParams.getFileName();
        show();

        if(newGreeting) {
            optionRow.setVisibility(GONE);
            nameField.setText(context.getString(R.string.new_greeting_title));
        } else {
            optionRow.setVisibility(VISIBLE);
            nameField.setText(dialogParams.getText());
        }

    }

    
    private void show() {
        // The animations only run when moving from GONE, so calling show on an already visible
        // dialog does not restart them.
        if (root.getVisibility() == GONE) {
            root.setVisibility(VISIBLE);
	        //animate in
	        Animation fadeIn = AnimationUtils.loadAnimation(context, R.anim.slowly_grow);
	        root.findViewById(R.id.greeting_dialog_container).startAnimation(fadeIn);
	        fadeIn = AnimationUtils.loadAnimation(context, R.anim.slow_fade_in);
	        root.findViewById(R.id.closebutton).startAnimation(fadeIn);
        }
    }
    
    private View closeButton;

    private void init(Context context) {
        this.context = context;

        inflater = LayoutInflater.from(context);
        // With this as the parent the layout is attached to the dialog, so root is this view
        // itself.
        root = inflater.inflate(R.layout.greeting_dialog, this);
        
        closeButton = root.findViewById(R.id.closebutton);
        nameField = root.findViewById(R.id.greeting_name_field);
        saveButton = root.findViewById(R.id.greeting_dialog_button);
        optionRow = root.findViewById(R.id.option_row);
        View deleteButton = root.findViewById(R.id.deleteButton);

        closeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hide();
			}
		});

        saveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameField.getText().toString();
                // Only an empty string is rejected; a name of spaces is passed on.
                if(name.isEmpty() || name.length() < 1) {
                    Toast.makeText(context, "invalid name", Toast.LENGTH_SHORT).show();
                } else {
                    boolean result = listener.rename(greetingName, name);
                    // On false the dialog stays open, keeping the typed name for another try.
                    if(result) hide();

                }
            }
        });

        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.delete(greetingName);
                hide();
            }
        });
    }

    public void hideKeyboard() {
        if (root != null) {
            // This cast fails if the dialog was inflated with a context that is not an Activity.
            ViewUtils.hideKeyboard((Activity) context, root);
        }
    }
}
