/*
 * Shows and toggles the two forwarding modes of a request body owned by the host activity:
 * unconditional forwarding to one number, and conditional forwarding on busy, not reachable or no
 * answer. The host must implement ForwardingEditActivityCallback, which is enforced in onAttach.
 * Each refresh re-reads the body from the callback and updateViews mirrors it into the two rows.
 * Turning a mode on opens a selection fragment in content_frame on the back stack. Turning it off
 * clears the related fields, saves through the callback and refreshes. Actions take effect only
 * while the fragment is resumed.
 */
package com.obnefen.telenor.puremobile.forwarding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.mgw.req.CallForwardingRequestBody;

import logging.AppLog;

import callforwarding.FormatUtil;
import callforwarding.PhoneNumberFormatter;

public class CallForwardingConfigurationFragment extends Fragment {

    private View unconditionalRow;
    private View conditionalRow;
    private CompoundButton unconditionalSwitch;
    private TextView titleText;
    private TextView valueText;
    private CompoundButton conditionalSwitch;
    private TextView detailText;
    private TextView extraText;
    private View iconView;
    private CallForwardingRequestBody requestBody;
    /**
     * Set in onAttach and cleared in onDetach; it owns the request body, so every read and save
     * goes through it.
     */
    private ConditionalConfigurationFragment.ForwardingEditActivityCallback callback;
    /**
     * True only between onResume and onPause; the setters ignore clicks and switch changes outside
     * that window.
     */
    private boolean attached = false;

    private void openVoiceMailOrContact() {
        Fragment fragment = SelectVoiceMailOrContactFragment.newInstance();
        Bundle args = new Bundle();
        // Passes the current unconditional number to the selection screen under
        // ACTIVE_SETTINGS_KEY.
        args.putString( "ACTIVE_SETTINGS_KEY", callback.getRequestBody().getUnconditionalNumber() );
        fragment.setArguments( args );

        FragmentTransaction tx = getActivity().getSupportFragmentManager().beginTransaction();
        tx.addToBackStack( null );
        tx.replace( R.id.content_frame, fragment );
        // commitAllowingStateLoss lets the replace go through even after the activity state has
        // been saved, at the risk of losing it on restore.
        tx.commitAllowingStateLoss();
    }

    /**
     * Does nothing while no request body exists. In unconditional mode the conditional row is
     * dimmed to 0.3 alpha and its switch disabled. This matches setConditionalEnabled, which
     * returns early while unconditional forwarding is active.
     */
    private void updateViews() {
        if ( requestBody != null ) {
            String conditionalText = FormatUtil.describe( getActivity(), requestBody);
            conditionalRow.setVisibility( View.VISIBLE );
            unconditionalRow.setVisibility( View.VISIBLE );
            if ( isUnconditional() ) {
                titleText.setText( R.string.forwarding_setting_unconditional_label );
                valueText.setText( PhoneNumberFormatter.formatCallerName( getResources(), requestBody.getUnconditionalNumber() ) );
                // Setting the switch programmatically fires its listener, but that listener acts
                // only when the new state differs from isUnconditional(), so no loop occurs.
                unconditionalSwitch.setChecked( true );

                iconView.setVisibility( View.VISIBLE );
                iconView.setAlpha( 0.3f );
                detailText.setAlpha( 0.3f );
                extraText.setAlpha( 0.3f );
                
                conditionalSwitch.setEnabled( false );
            }
            else {
                titleText.setText( R.string.forwarding_setting_conditional_label );
                valueText.setText( "" );
                unconditionalSwitch.setChecked( false );
                
                iconView.setVisibility( View.GONE );
                detailText.setText( conditionalText );

                iconView.setAlpha( 1.0f );
                detailText.setAlpha( 1.0f );
                extraText.setAlpha( 1.0f );

                conditionalSwitch.setEnabled( true );
                // Checked when any of the three conditions is active; the listener's comparison
                // with hasAnyForwarding() again prevents re-entry.
                conditionalSwitch.setChecked( hasAnyForwarding() );
            }
        }        
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {

        // onAttach has already run, so the callback is available to supply the current body.
        requestBody = callback.getRequestBody();

        View rootView = inflater.inflate( R.layout.fragment_call_forwarding_configuration, container, false );
        unconditionalRow = rootView.findViewById( R.id.setting_unconditional );
        valueText = (TextView) unconditionalRow.findViewById( R.id.unconditional_value_text );
        titleText = (TextView) unconditionalRow.findViewById( R.id.unconditional_title );
        unconditionalSwitch = (CompoundButton) unconditionalRow.findViewById( R.id.check_button );
        unconditionalRow.setOnClickListener( new View.OnClickListener() {            
            @Override
            public void onClick( View v ) {
                // A tap on the row always means enable, while the switch can both enable and
                // disable.
                setUnconditionalEnabled( true );
            }
        } );
        unconditionalSwitch.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged( CompoundButton buttonView, boolean isChecked ) {
                if ( isChecked != isUnconditional() ) {
                    setUnconditionalEnabled( isChecked );
                }
            }
        } );
        
        conditionalRow = rootView.findViewById( R.id.setting_conditional );
        detailText = (TextView) conditionalRow.findViewById( R.id.conditional_value_text );
        extraText = (TextView) conditionalRow.findViewById( R.id.extra_value_text );
        iconView = conditionalRow.findViewById( R.id.imageview );
        conditionalSwitch = (CompoundButton) conditionalRow.findViewById( R.id.check_button );
        conditionalRow.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                setConditionalEnabled( true );
            }
        } );
        
        conditionalSwitch.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged( CompoundButton buttonView, boolean isChecked ) {
                if ( isChecked != hasAnyForwarding() ) {
                    setConditionalEnabled( isChecked );
                }
            }
        } );

        return rootView;
    }

    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data ) {
        AppLog.debug( "CallForwardingConf", "requestCode: " + requestCode + ", resultCode: " + resultCode );
        super.onActivityResult( requestCode, resultCode, data );
        // Any result from a started activity triggers a re-read of the request body and a redraw.
        refresh();
    }

    private boolean isUnconditional() {
        return requestBody != null && requestBody.isUnconditionalActive();
    }
    
    /**
     * True if at least one of the three conditional forwardings is active; false when the body is
     * null.
     */
    private boolean hasAnyForwarding() {
        return requestBody != null && ( requestBody.isBusyActive() 
                || requestBody.isNotReachableActive() || requestBody.isNoAnswerActive() );
    }

    @Override
    public void onAttach( Context activity ) {
        super.onAttach( activity );
        try {
            callback = (ConditionalConfigurationFragment.ForwardingEditActivityCallback) activity;
        }
        catch ( ClassCastException e ) {
            // Fails fast with a clearer message when the host activity does not implement the
            // callback.
            throw new ClassCastException( activity.toString() + " must implement ForwardingEditActivityCallback" );
        }
    }
    
    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    @Override
    public void onPause() {
        attached = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        attached = true;
        refresh();
    }

    @Override
    public void onViewStateRestored( Bundle savedInstanceState ) {
        super.onViewStateRestored( savedInstanceState );
    }
    
    protected void setConditionalEnabled( boolean enabled ) {
        // Conditional forwarding cannot be changed while unconditional forwarding is on.
        if ( isUnconditional() ) {
            return;
        }
        
        if ( attached && enabled ) {
            ConditionalConfigurationFragment newFragment = new ConditionalConfigurationFragment();
            FragmentTransaction tx = getActivity().getSupportFragmentManager().beginTransaction();
            tx.addToBackStack( null );
            tx.replace( R.id.content_frame, newFragment );
            tx.commitAllowingStateLoss();
        }
        else if ( attached ) {
            // Turning conditional forwarding off clears all three conditions together, saves, then
            // refreshes the views.
            CallForwardingRequestBody request = callback.getRequestBody();
            request.setNoAnswerActive( false );
            request.setBusyActive( false );
            request.setNotReachableActive( false );
            callback.saveRequestBody( request, true );
            refresh();
        }
    }

    protected void setUnconditionalEnabled( boolean enabled ) {
        if ( attached && enabled ) {
            openVoiceMailOrContact();
        }
        else if ( attached ) {
            CallForwardingRequestBody request = callback.getRequestBody();
            // Disabling unconditional forwarding drops the stored number as well as the active
            // flag.
            request.setUnconditionalNumber( null );
            request.setUnconditionalActive( false );
            
            callback.saveRequestBody( request, true );
            refresh();
        }
    }

    /**
     * Needs the callback, so it must only run while the fragment is attached.
     */
    public void refresh() {
        requestBody = callback.getRequestBody();
        updateViews();
    }
}
