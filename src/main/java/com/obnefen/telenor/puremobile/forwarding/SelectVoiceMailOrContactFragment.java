/*
 * Lets the user forward calls to voice mail or to a picked contact, and works both as a dialog and
 * as an embedded fragment. As a dialog it only records the choice in resultCode (201 for voice
 * mail, 202 for contact, 203 if nothing was chosen) and reports it to the target fragment in
 * onDismiss, with no data. Embedded, it does the work itself: voice mail is written at once as the
 * active unconditional forwarding number, and a contact comes from ContactsListPickerActivity
 * through onActivityResult. Both are stored through the activity callback, and then the back stack
 * is popped.
 */
package com.obnefen.telenor.puremobile.forwarding;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.activity.ContactsListPickerActivity;
import com.obnefen.telenor.puremobile.mgw.MgwModel;
import com.obnefen.telenor.puremobile.mgw.req.CallForwardingRequestBody;

import logging.AppLog;
import category.ContactCategory;
import callforwarding.PhoneNumberFormatter;

public class SelectVoiceMailOrContactFragment extends DialogFragment{
	private ConditionalConfigurationFragment.ForwardingEditActivityCallback callback;
	private CompoundButton voiceMailButton,contactButton;
	private TextView contactNameText;
	private int resultCode = 203;

	/**
	 * A number equal to the voice mail number checks the voice mail toggle; any other number
	 * checks the contact toggle and shows the number formatted as a caller name.
	 */
	private void updateSelection(String number)
	{
		if (number.equals( MgwModel.getInstance().getVoiceMailNumber() )){
			voiceMailButton.setChecked(true);
		}else{
			contactButton.setChecked(true);
			CharSequence formattedPhoneNumber = PhoneNumberFormatter.formatCallerName( getResources(), number );
			contactNameText.setText(formattedPhoneNumber);
		}
	}

	private void launchContactPicker()
	{
		Intent intent = new Intent( getActivity(), ContactsListPickerActivity.class );
		intent.putExtra( "com.obnefen.telenor.puremobile.intent.extra.FILTER_ARG", ContactCategory.ALL.value );
		// Request code 301 is the value onActivityResult checks before using the picked number.
		startActivityForResult(	intent, 301 );
		getActivity().overridePendingTransition( R.anim.left_in, R.anim.top_out );
	}

	/**
	 * In dialog mode the choice is only recorded in resultCode and the dialog closes; the picker
	 * is launched only when embedded.
	 */
	private void selectContact()
	{
		if (getDialog() != null) {
			resultCode = 202;
			dismiss();
			return;
		}
		launchContactPicker();
	}
	/**
	 * In dialog mode the choice is only recorded in resultCode and the dialog closes. When
	 * embedded, the voice mail number is saved as the active unconditional forwarding number and
	 * the fragment is popped.
	 */
	private void selectVoiceMail(){
		if (getDialog() != null) {
			resultCode = 201;
			dismiss();
			return;
		}
		CallForwardingRequestBody rule = callback.getRequestBody();
		rule.setUnconditionalNumber(MgwModel.getInstance().getVoiceMailNumber());
		rule.setUnconditionalActive( true );
		callback.saveRequestBody( rule, true  );
		getFragmentManager().popBackStack();
	}

	static SelectVoiceMailOrContactFragment newInstance()
	{
		return new SelectVoiceMailOrContactFragment();
	}

	@Override
	public void onActivityResult( int requestCode, int resultCode, Intent intent )
	{
		AppLog.debug( "SelectVoiceMailOrContactFragment", "requestCode: " + requestCode + ", resultCode: " + resultCode );
		super.onActivityResult( requestCode, resultCode, intent );

		// Results that were cancelled or have no phone book entry are ignored, so the stored rule
		// is left as it was.
		if (resultCode != Activity.RESULT_OK || !intent.hasExtra( "com.obnefen.telenor.puremobile.intent.extra.SELECTED_PHONE_BOOK_ENTRY" ))
			return;

		String phoneNumber = intent.getStringExtra( "com.obnefen.telenor.puremobile.intent.extra.SELECTED_PHONE_BOOK_ENTRY" );
		if (requestCode == 301){
			CallForwardingRequestBody rule = callback.getRequestBody();
			rule.setUnconditionalNumber(phoneNumber);
			rule.setUnconditionalActive( true );
			callback.saveRequestBody( rule, true  );
			if (getDialog() == null) {
				getFragmentManager().popBackStack();//only when not shown as a dialog
			}
		}
	}
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		try {
			callback = (ConditionalConfigurationFragment.ForwardingEditActivityCallback) context;
			return;
		} catch (ClassCastException e) {
			throw new ClassCastException(context.toString()
					+ " must implement ForwardingEditActivityCallback");
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.dialog_choose_number_for_unconditional,container, false);
		// The current forwarding number, if any, is used to preselect one of the two options.
		final String activeSetting = getArguments().getString("ACTIVE_SETTINGS_KEY");
		// In dialog mode the status strip and message area are hidden and a title is set instead.
		if (getDialog() != null) {
			getDialog().setTitle(R.string.active_settings_forward_to);
			rootView.findViewById(R.id.status_label_strip).setVisibility(View.GONE);
			rootView.findViewById(R.id.status_message_container).setVisibility(View.GONE);
		}

		String voiceMailNumber = PhoneNumberFormatter.format(MgwModel.getInstance().getVoiceMailNumber());
		View.OnClickListener voiceMailOnClick = new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				selectVoiceMail();
			}
		};
		View voiceMailLayout = rootView.findViewById(R.id.layout_forwarding_to_voicemail_strip);
		TextView voiceMailNumberText = (TextView) voiceMailLayout.findViewById(R.id.info_text);
		voiceMailNumberText.setText(voiceMailNumber);
		voiceMailButton= (CompoundButton) voiceMailLayout.findViewById(R.id.mail_status_toggle_btn);
		voiceMailLayout.setOnClickListener(voiceMailOnClick);
		voiceMailButton.setOnClickListener(voiceMailOnClick);


		View.OnClickListener contactOnClick = new View.OnClickListener()
		{
			@Override
			public void onClick( View v ){
				selectContact();
			}
		};

		View contactLayout = rootView.findViewById(R.id.layout_forwarding_to_contact_strip);
		contactNameText = (TextView) contactLayout.findViewById(R.id.info_text);
		contactButton = (CompoundButton) contactLayout.findViewById(R.id.mail_status_toggle_btn);
		contactLayout.setOnClickListener(contactOnClick);
		contactButton.setOnClickListener(contactOnClick);

		if (activeSetting!=null){
			updateSelection( activeSetting );
		}
		return rootView;
	}
	@Override
	public void onDismiss( DialogInterface dialog )
	{
		// Always reports resultCode with null data to the target fragment, so a dialog closed
		// without a choice still sends 203.
		getTargetFragment().onActivityResult(getTargetRequestCode(), resultCode, null);
		super.onDismiss( dialog );
	}

}
