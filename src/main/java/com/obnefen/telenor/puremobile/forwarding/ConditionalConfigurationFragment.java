/*
 * Lets the user switch on and target three conditional forwarding cases (busy, no answer, not
 * reachable) and set the no-answer delay. All of these live in a CallForwardingRequestBody owned
 * by the host activity and reached through ForwardingEditActivityCallback. The host is cast and
 * the body is fetched in onAttach, and the body is fetched again in onResume. Tapping a row opens
 * a voice-mail-or-contact chooser or a delay dialog as a target fragment. Their results, and the
 * contact picker's, arrive in onActivityResult, which edits the body, saves it through the
 * callback and calls updateViews to copy the body back into the switches, texts and the animated
 * delay row.
 */
package com.obnefen.telenor.puremobile.forwarding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.activity.ContactsListPickerActivity;
import com.obnefen.telenor.puremobile.mgw.MgwModel;
import com.obnefen.telenor.puremobile.mgw.req.CallForwardingRequestBody;
import com.obnefen.telenor.puremobile.mgw.req.CallForwardingResponse;

import category.ContactCategory;
import callforwarding.PhoneNumberFormatter;

public class ConditionalConfigurationFragment extends DialogFragment {

    private CompoundButton busySwitch;
    private TextView busyText;

    private CompoundButton noAnswerSwitch;
    private TextView noAnswerText;

    private CompoundButton notReachableSwitch;
    private TextView notReachableText;

    /**
     * The delay row is visible only while a no-answer number is set; updateViews shows or hides
     * it.
     */
    private TextView timeText;
    private View timeRow;

    /**
     * Built in createAnimations and used only by updateViews(true).
     */
    private ScaleAnimation showAnimation;
    private ScaleAnimation hideAnimation;

    ForwardingEditActivityCallback callback;
    /**
     * Holds the host's body object itself; every edit here changes it in place before
     * saveRequestBody is called, and updateViews does nothing while it is null.
     */
    private CallForwardingRequestBody requestBody;

    /**
     * The picker is opened with the ALL category filter. Its answer comes back to onActivityResult
     * as RESULT_OK with the chosen number under the SELECTED_PHONE_BOOK_ENTRY extra, and this
     * requestCode (101, 102 or 103) tells which case it belongs to.
     */
    private void launchContactPicker(int requestCode) {
        Intent intent = new Intent(getActivity(), ContactsListPickerActivity.class);
        intent.putExtra("com.obnefen.telenor.puremobile.intent.extra.FILTER_ARG", ContactCategory.ALL.value);
        startActivityForResult(intent, requestCode);
        getActivity().overridePendingTransition(R.anim.main_activity_in_anim, R.anim.main_activity_out_anim);
    }

    /**
     * The chooser is made a target fragment with the case's own code, so its answer reaches
     * onActivityResult with that code. It is given the case's current number under
     * ACTIVE_SETTINGS_KEY, which is null when none is set or the code is not one of the three.
     */
    private void showVoiceMailOrContactDialog(int requestCode) {
        SelectVoiceMailOrContactFragment frag = SelectVoiceMailOrContactFragment.newInstance();
        frag.setTargetFragment(this, requestCode);

        Bundle bundle = new Bundle();
        String currentNumber = null;
        // Request codes: 203 no answer, 204 busy, 205 not reachable
        switch (requestCode) {
        case 203:
            currentNumber = requestBody.getNoAnswerNumber();
            break;
        case 204:
            currentNumber = requestBody.getBusyNumber();
            break;
        case 205:
            currentNumber = requestBody.getNotReachableNumber();
            break;

        default:
            break;
        }
        bundle.putString("ACTIVE_SETTINGS_KEY", currentNumber);
        frag.setArguments(bundle);
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        // With the transaction on the back stack, the Back key pops the dialog.
        ft.addToBackStack(null);
        frag.show(ft, "dialog");
    }

    /**
     * Uses request code 206, which the last block of onActivityResult handles by reading the new
     * delay from the result intent.
     */
    private void showNoAnswerTimeDialog() {
        NoAnswerTimeDialogFragment frag = NoAnswerTimeDialogFragment.newInstance();
        frag.setTargetFragment(this, 206);

        Bundle bundle = new Bundle();
        bundle.putInt("ACTIVE_SETTINGS_KEY", requestBody.getNoAnswerTime());
        frag.setArguments(bundle);
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.addToBackStack(null);
        frag.show(ft, "dialog");
    }

    /**
     * Returns early while the fragment is not added, because getResources and getString need a
     * host. For each case the switch mirrors the active flag, and the text is the prefix string
     * plus the formatted number, or empty when no number is set.
     */
    private void updateViews(boolean animate) {
        if (!isAdded()) {
            return;
        }
        Resources res = getResources();
        if (requestBody != null) {
            busySwitch.setChecked(requestBody.isBusyActive());
            if (requestBody.getBusyNumber() != null) {
                busyText.setText(res.getString(R.string.forwarding_to_prefix) + " "
                        + PhoneNumberFormatter.formatCallerName(res, requestBody.getBusyNumber()));
            } else {
                busyText.setText("");
            }

            notReachableSwitch.setChecked(requestBody.isNotReachableActive());
            if (requestBody.getNotReachableNumber() != null) {
                notReachableText.setText(res.getString(R.string.forwarding_to_prefix) + " "
                        + PhoneNumberFormatter.formatCallerName(res, requestBody.getNotReachableNumber()));
            } else {
                notReachableText.setText("");
            }

            noAnswerSwitch.setChecked(requestBody.isNoAnswerActive());
            if (requestBody.getNoAnswerNumber() != null) {
                // For example, a delay of 20 puts 20 and the formatted number into the summary
                // string, and the time row reads "20 " followed by the seconds string.
                noAnswerText.setText(res.getString(R.string.forwarding_no_answer_summary,
                        requestBody.getNoAnswerTime(), PhoneNumberFormatter.formatCallerName(res, requestBody.getNoAnswerNumber())));
                timeText.setText(requestBody.getNoAnswerTime() + " " + getString(R.string.forwarding_seconds));
                // The row animates only when its visibility really changes and animate is true;
                // otherwise it is set directly, which is how the first fill with animate false
                // works.
                if (timeRow.getVisibility() == View.GONE && animate) {
                    timeRow.startAnimation(showAnimation);
                } else {
                    timeRow.setVisibility(View.VISIBLE);
                }
            } else {
                noAnswerText.setText("");
                // The hide animation sets GONE only when it ends, so the row stays on screen while
                // it shrinks.
                if (timeRow.getVisibility() != View.GONE && animate) {
                    timeRow.startAnimation(hideAnimation);
                } else {
                    timeRow.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are dispatched on resultCode first and on requestCode inside each branch.
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == 202) {
            // A contact is wanted: open the contact picker
            // (101 busy, 102 not reachable, 103 no answer)
            switch (requestCode) {
            // The chooser codes 204, 205 and 203 are turned into the picker codes 101, 102 and
            // 103, so the picker's later result cannot be mistaken for a chooser result.
            case 204:
                launchContactPicker(101);
                break;
            case 205:
                launchContactPicker(102);
                break;
            case 203:
                launchContactPicker(103);
                break;
            }
        } else if (resultCode == 203) {
            // This result code changes nothing in the body and only redraws.
            updateViews(true);
        } else if (resultCode == Activity.RESULT_OK) {
            // Without the extra the body is left as it was, and only the redraw below runs.
            if (data.hasExtra("com.obnefen.telenor.puremobile.intent.extra.SELECTED_PHONE_BOOK_ENTRY")) {
                String phoneNumber = data.getStringExtra("com.obnefen.telenor.puremobile.intent.extra.SELECTED_PHONE_BOOK_ENTRY");
                switch (requestCode) {
                case 101:
                    requestBody.setBusyNumber(phoneNumber);
                    requestBody.setBusyActive(true);
                    break;
                case 102:
                    requestBody.setNotReachableNumber(phoneNumber);
                    requestBody.setNotReachableActive(true);
                    break;
                case 103:
                    // The current delay is kept while the number is replaced.
                    int time = requestBody.getNoAnswerTime();
                    requestBody.setNoAnswerNumberAndTime(phoneNumber, time);
                    requestBody.setNoAnswerActive(true);
                    break;
                default:
                    // An unknown request code leaves before saving and redrawing.
                    return;
                }

                // Turn off unconditional forwarding
                requestBody.setUnconditionalNumber(null);
                // Saved with replace true, the same flag every edit in this fragment passes.
                callback.saveRequestBody(requestBody, true);
            }
            updateViews(true);
        } else if (resultCode == 201) {
            // Voice mail chosen as forwarding target
            switch (requestCode) {
            case 204:
                // The body is marked active before setChecked, so the switch listener finds the
                // body already matching and does not call setBusyEnabled, which would otherwise
                // open the chooser again.
                requestBody.setBusyActive(true);
                requestBody.setBusyNumber(MgwModel.getInstance().getVoiceMailNumber());
                busySwitch.setChecked(true);
                break;
            case 205:
                requestBody.setNotReachableActive(true);
                requestBody.setNotReachableNumber(MgwModel.getInstance().getVoiceMailNumber());
                notReachableSwitch.setChecked(true);
                break;
            case 203:
                requestBody.setNoAnswerActive(true);
                requestBody.setNoAnswerNumberAndTime(MgwModel.getInstance().getVoiceMailNumber(), requestBody.getNoAnswerTime());
                noAnswerSwitch.setChecked(true);
                break;
            }
            // As in the contact path, a chosen conditional target clears the unconditional number
            // before the save.
            requestBody.setUnconditionalNumber(null);
            callback.saveRequestBody(requestBody, true);
            updateViews(true);
        }

        // This check stands apart from the chain above, so it runs after that chain has finished.
        // If the result has no delay extra, 30 is used.
        if (requestCode == 206 && resultCode == Activity.RESULT_OK) {
            requestBody.setNoAnswerTime(data.getIntExtra("NoAnswerTimeDialogFragment.result.key", 30));
            callback.saveRequestBody(requestBody, true);
            updateViews(true);
        }
    }

    /**
     * The host must implement ForwardingEditActivityCallback; any other host is rejected with a
     * ClassCastException that names it.
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            callback = (ForwardingEditActivityCallback) activity;
            requestBody = callback.getRequestBody();
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement ForwardingEditActivityCallback");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each of the three rows holds a text and a switch under the same child ids, so each is
        // looked up inside its own row.
        View view = inflater.inflate(R.layout.fragment_conditional_configuration, container, false);

        View busyRow = view.findViewById(R.id.callforwarding_configuration_busy);
        busyText = (TextView) busyRow.findViewById(R.id.callforwarding_configuration_text);
        busySwitch = (CompoundButton) busyRow.findViewById(R.id.callforwarding_configuration_switch);
        busyRow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping a row always opens the chooser, whether or not forwarding is already set
                // for that case.
                showVoiceMailOrContactDialog(204);

            }
        });

        busySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Changes that already match the body are ignored. This filters out the setChecked
                // calls made by updateViews and by the setters, so only a real user toggle reaches
                // setBusyEnabled.
                if (requestBody.isBusyActive() != isChecked) {
                    setBusyEnabled(isChecked);
                }
            }
        });

        View noAnswerRow = view.findViewById(R.id.callforwarding_configuration_unconditional);
        noAnswerText = (TextView) noAnswerRow.findViewById(R.id.callforwarding_configuration_text);
        noAnswerSwitch = (CompoundButton) noAnswerRow.findViewById(R.id.callforwarding_configuration_switch);
        noAnswerRow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showVoiceMailOrContactDialog(203);

            }
        });

        noAnswerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (requestBody.isNoAnswerActive() != isChecked) {
                    setNoAnswerEnabled(isChecked);
                }
            }
        });

        View notReachableRow = view.findViewById(R.id.callforwarding_configuration_not_reachable);
        notReachableText = (TextView) notReachableRow.findViewById(R.id.callforwarding_configuration_text);
        notReachableSwitch = (CompoundButton) notReachableRow.findViewById(R.id.callforwarding_configuration_switch);
        notReachableRow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showVoiceMailOrContactDialog(205);

            }
        });
        notReachableSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (requestBody.isNotReachableActive() != isChecked) {
                    setNotReachableEnabled(isChecked);
                }
            }
        });

        timeRow = view.findViewById(R.id.callforwarding_configuration_time);
        timeText = (TextView) timeRow.findViewById(R.id.callforwarding_configuration_time_text);
        timeRow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the delay row opens the delay dialog with the current delay.
                showNoAnswerTimeDialog();

            }
        });

        // Built before any updateViews(true) can run from a dialog result.
        createAnimations();

        // The first fill is not animated, so the delay row starts in its final state.
        updateViews(false);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host may now hold a different body object than at attach time, for example after
        // another fragment saved a new one, so the body is fetched again before redrawing.
        requestBody = callback.getRequestBody();
        updateViews(false);

    }


    /**
     * Turning on a case that has no number does not change the body; it opens the chooser, and the
     * case becomes active only when a target comes back. Otherwise the flag is written, saved and
     * redrawn, and the switch is forced to match.
     */
    protected void setNoAnswerEnabled(boolean enabled) {
        if (enabled && requestBody.getNoAnswerNumber() == null) {
            showVoiceMailOrContactDialog(203);
        } else {
            requestBody.setNoAnswerActive(enabled);
            callback.saveRequestBody(requestBody, true);
            updateViews(true);
            noAnswerSwitch.setChecked(enabled);
        }
    }

    /**
     * Follows the same rules as setNoAnswerEnabled, for the busy case.
     */
    protected void setBusyEnabled(boolean enabled) {
        if (enabled && requestBody.getBusyNumber() == null) {
            showVoiceMailOrContactDialog(204);
        } else {
            requestBody.setBusyActive(enabled);
            callback.saveRequestBody(requestBody, true);
            updateViews(true);
            busySwitch.setChecked(enabled);
        }
    }

    /**
     * Follows the same rules as setNoAnswerEnabled, for the not-reachable case.
     */
    protected void setNotReachableEnabled(boolean enabled) {
        if (enabled && requestBody.getNotReachableNumber() == null) {
            showVoiceMailOrContactDialog(205);
        } else {
            requestBody.setNotReachableActive(enabled);
            callback.saveRequestBody(requestBody, true);
            updateViews(true);
            notReachableSwitch.setChecked(enabled);
        }
    }

    private void createAnimations() {
        // Both animations scale only vertically, from zero to full height or back, over 250 ms,
        // with width kept at 1.0.
        showAnimation = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f);
        showAnimation.setDuration(250);
        showAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // The row must be visible when the grow animation starts, or nothing would show
                // while it runs.
                timeRow.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });

        hideAnimation = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f);
        hideAnimation.setDuration(250);
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                timeRow.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The host contract shared by the forwarding editors: it owns the request body, takes updated
     * bodies, and reports a stored rule that clashes with an edit on a given day.
     */
    public interface ForwardingEditActivityCallback {
        public void saveRequestBody(CallForwardingRequestBody requestBody, boolean replace);

        public CallForwardingRequestBody getRequestBody();

        public CallForwardingResponse findConflictingRule(CallForwardingRequestBody currentEdit, int day);
    }
}
