/*
 * Shared screen logic for choosing which number callers see (own, hunting plan, optional contact
 * or secret) and on which side of the hunting plan it is shown. Clicks on a row or its radio edit
 * the MutableCallerIdEvent obtained from the host's callback and pass it to the subclass's
 * sendSettings. Server replies arrive in updateUi and become radio state through applyResponse,
 * selectNumberChoice and selectVisibilityChoice. The optional number comes from a contact picker
 * started with request code 401. The hunting plan number comes from a members request whose reply
 * is used only while waitingForHuntingPlan is set. The subclass decides how settings are read,
 * sent and shown.
 */
package com.obnefen.telenor.puremobile.optional_caller_id;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import callerid.MutableCallerIdEvent;
import callerid.RestrictedListGetResponse;
import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.activity.BackSyncHost;
import com.obnefen.telenor.puremobile.activity.BackgroundSyncActivity;
import com.obnefen.telenor.puremobile.activity.ContactsListPickerActivity;
import com.obnefen.telenor.puremobile.mgw.ContactList;
import com.obnefen.telenor.puremobile.mgw.MemberGroup;
import com.obnefen.telenor.puremobile.mgw.MgwBaseFragment;
import com.obnefen.telenor.puremobile.mgw.MgwModel;
import com.obnefen.telenor.puremobile.mgw.MgwResponse;
import com.obnefen.telenor.puremobile.mgw.req.GetHuntingplanMembersReq;
import com.obnefen.telenor.puremobile.mgw.req.GetOptionalCallerIdResponse;
import com.obnefen.telenor.puremobile.mgw.req.HuntingplanResponse;
import category.ContactCategory;
import callforwarding.PhoneNumberFormatter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class OptionalCallerIdFragment extends MgwBaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Number shown in the optional row; selectNumberChoice falls back to the settings A-number
     * only when this is null.
     */
    protected String optionalNumber = null;
    /**
     * Same role as optionalNumber, for the hunting plan row.
     */
    protected String huntingPlanNumber = null;
    protected RadioButton ownNumberRadio;
    protected RadioButton huntingPlanRadio;
    protected RadioButton optionalNumberRadio;
    protected RadioButton secretNumberRadio;
    protected RadioButton bothRadio;
    protected RadioButton externalOnlyRadio;
    protected RadioButton internalOnlyRadio;
    protected LinearLayout bothLayout;
    protected LinearLayout externalOnlyLayout;
    protected LinearLayout internalOnlyLayout;
    protected TextView huntingPlanText;
    protected TextView optionalNumberText;
    protected TextView ownNumberText;
    protected SwipeRefreshLayout swipeRefresh;
    /**
     * Rule object taken from the host's getRule in onCreateView; every click handler edits it in
     * place before sending.
     */
    protected MutableCallerIdEvent settings;
    /**
     * Visibility radios; setupRadioGroups makes checking one of them clear the rest.
     */
    protected ArrayList visibilityRadios;
    /**
     * The four number-choice radios, grouped the same way.
     */
    protected ArrayList numberChoiceRadios;
    /**
     * Set by a hunting plan click so that only the reply to that request opens the selection in
     * updateUi.
     */
    private boolean waitingForHuntingPlan;
    private LinearLayout huntingPlanLayout;
    private LinearLayout optionalNumberLayout;
    private LinearLayout ownNumberLayout;
    private LinearLayout secretNumberLayout;
    private OptionalCallerIdFutureConfigurationFragment.ForwardingEditActivityCallback callback;
    /**
     * Set on every activity result so onResume re-reads the settings once the screen is shown
     * again.
     */
    private boolean returningFromPicker;
    private final View.OnClickListener bothClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Visibility clicks send at once and leave the caller-id type and A-number in settings
            // as they are.
            settings.setVisibility(GetOptionalCallerIdResponse.ShowNumberInsideOutsideHuntingPlanType.BOTH.ordinal());
            sendSettings();
        }
    };
    private final View.OnClickListener externalOnlyClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            settings.setVisibility(GetOptionalCallerIdResponse.ShowNumberInsideOutsideHuntingPlanType.EXTERNALLY_ONLY.ordinal());
            sendSettings();
        }
    };
    private final View.OnClickListener huntingPlanClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The members reply is handled later in updateUi; settings do not change until then.
            waitingForHuntingPlan = true;
            MgwModel.getInstance().sendRequest(new GetHuntingplanMembersReq());
        }
    };
    private final View.OnClickListener internalOnlyClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            settings.setVisibility(GetOptionalCallerIdResponse.ShowNumberInsideOutsideHuntingPlanType.INTERNALLY_ONLY.ordinal());
            sendSettings();
        }
    };
    private final View.OnClickListener ownNumberClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Own number forces the own-only visibility, and setControlsEnabled then keeps the
            // visibility rows disabled for this type.
            settings.setANumber(authState.getNumber());
            settings.setVisibility(GetOptionalCallerIdResponse.ShowNumberInsideOutsideHuntingPlanType.ONLY_OWN_NUMBER.ordinal());
            settings.setCallerIdSetting(GetOptionalCallerIdResponse.OptionalCallingIdSettingType.OWN_NUMBER.getCode());
            sendSettings();
        }
    };
    private final View.OnClickListener pickContactClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), ContactsListPickerActivity.class);
            // Limits the picker to one contact category and hides restricted entries.
            intent.putExtra("com.obnefen.telenor.puremobile.intent.extra.FILTER_ARG", ContactCategory.PNI.value);
            intent.putExtra("excludeRestricted", true);
            // Started from the host fragment with request code 401, the code onActivityResult
            // checks for.
            OptionalCallerIdFragment.this.getHostFragment().startActivityForResult(intent, 401);
            OptionalCallerIdFragment.this.getActivity().overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
        }
    };
    private final View.OnClickListener secretNumberClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            settings.setANumber(null);
            settings.setCallerIdSetting(GetOptionalCallerIdResponse.OptionalCallingIdSettingType.SECRET_NUMBER.getCode());
            // Own-only visibility is not kept for a non-own choice: it moves to BOTH, and any
            // other visibility stays.
            if (settings.getVisibility() == GetOptionalCallerIdResponse.ShowNumberInsideOutsideHuntingPlanType.ONLY_OWN_NUMBER.ordinal())
                settings.setVisibility(GetOptionalCallerIdResponse.ShowNumberInsideOutsideHuntingPlanType.BOTH.getCode());
            sendSettings();
        }
    };

    private View createView(LayoutInflater inflater, ViewGroup container) {
        BackgroundSyncActivity.trackActivityPageView(this.getActivity(), "Optional caller Id");
        View rootView = inflater.inflate(R.layout.fragment_optional_callerid,
                container, false);
        this.ownNumberLayout = (LinearLayout) rootView.findViewById(R.id.ownNumberRow);
        this.huntingPlanLayout = (LinearLayout) rootView.findViewById(R.id.HuntingPlanNumberRow);
        this.secretNumberLayout = (LinearLayout) rootView.findViewById(R.id.SecretNumberRow);
        this.optionalNumberLayout = (LinearLayout) rootView.findViewById(R.id.optionalNumberRow);
        this.ownNumberRadio = (RadioButton) rootView.findViewById(R.id.ownNumberRadio);
        this.huntingPlanRadio = (RadioButton) rootView.findViewById(R.id.HuntingPlanNumberRadio);
        this.optionalNumberRadio = (RadioButton) rootView.findViewById(R.id.optionalNumberRadio);
        this.secretNumberRadio = (RadioButton) rootView.findViewById(R.id.SecretNumberRadio);
        this.numberChoiceRadios = new ArrayList();
        this.numberChoiceRadios.add(this.ownNumberRadio);
        this.numberChoiceRadios.add(this.huntingPlanRadio);
        this.numberChoiceRadios.add(this.optionalNumberRadio);
        this.numberChoiceRadios.add(this.secretNumberRadio);
        this.bothLayout = (LinearLayout) rootView.findViewById(R.id.bothRow);
        this.externalOnlyLayout = (LinearLayout) rootView.findViewById(R.id.externalOnlyRow);
        this.internalOnlyLayout = (LinearLayout) rootView.findViewById(R.id.internalOnlyRow);
        this.bothRadio = (RadioButton) rootView.findViewById(R.id.bothRadio);
        this.externalOnlyRadio = (RadioButton) rootView.findViewById(R.id.externalOnlyRadio);
        this.internalOnlyRadio = (RadioButton) rootView.findViewById(R.id.internalOnlyRadio);
        this.visibilityRadios = new ArrayList();
        this.visibilityRadios.add(this.bothRadio);
        this.visibilityRadios.add(this.externalOnlyRadio);
        this.visibilityRadios.add(this.internalOnlyRadio);
        this.huntingPlanText = (TextView) rootView.findViewById(R.id.textViewHuntingPlanNumber);
        this.optionalNumberText = (TextView) rootView.findViewById(R.id.textViewOptionalNumber);
        this.ownNumberText = (TextView) rootView.findViewById(R.id.textViewOwnNumber);
        // Runs after every row and radio is looked up, since setClickListeners uses all of them.
        this.setClickListeners();
        this.swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefresh);
        this.swipeRefresh.setOnRefreshListener(this);
        // Subclass hook runs before the radios are grouped and before the first read, so it can
        // fill the own number row and lock the controls.
        this.showCurrentNumber(rootView);
        this.setupRadioGroups();
        // Starts the first read; its reply reaches updateUi and fills the radios.
        this.refreshSettings();
        return rootView;
    }

    // Makes each list of radio buttons behave as one exclusive group
    private void setupRadioGroups() {
        // The same iterator and button variables are reused for the second list below.
        Iterator iter = this.visibilityRadios.iterator();

        CompoundButton b;
        while (iter.hasNext()) {
            b = (CompoundButton) iter.next();
            b.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Unchecking the others fires their listeners with isChecked false, which this
                    // check ignores, so the calls do not loop.
                    if (isChecked) {
                        OptionalCallerIdFragment.this.uncheckOthers(buttonView, OptionalCallerIdFragment.this.visibilityRadios);
                    }

                }
            });
        }

        iter = this.numberChoiceRadios.iterator();

        while (iter.hasNext()) {
            b = (CompoundButton) iter.next();
            b.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        OptionalCallerIdFragment.this.uncheckOthers(buttonView, OptionalCallerIdFragment.this.numberChoiceRadios);
                    }

                }
            });
        }

    }

    private void uncheckOthers(CompoundButton senderBtn, List otherBtns) {
        Iterator iterator = otherBtns.iterator();

        while (iterator.hasNext()) {
            CompoundButton btn = (CompoundButton) iterator.next();
            // Compared by reference: the sender stays checked and every other button in the list
            // is cleared.
            if (btn != senderBtn) {
                btn.setChecked(false);
            }
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restores what onSaveInstanceState wrote; this runs after onCreateView, so settings is
        // already the host's rule. Missing keys leave the current values.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("ANumberFormatted")) {
                this.settings.setANumber(savedInstanceState.getString("ANumberFormatted"));
            }

            if (savedInstanceState.containsKey("OptionalCallerIdSetting")) {
                this.settings.setCallerIdSetting(savedInstanceState.getInt("OptionalCallerIdSetting"));
            }

            if (savedInstanceState.containsKey("ShowNumberInsideOutsideHuntingPlan")) {
                this.settings.setVisibility(savedInstanceState.getInt("ShowNumberInsideOutsideHuntingPlan"));
            }

            if (savedInstanceState.containsKey("HuntingPlanNumber")) {
                this.huntingPlanNumber = savedInstanceState.getString("HuntingPlanNumber");
            }

            if (savedInstanceState.containsKey("OptionalNumber")) {
                this.optionalNumber = savedInstanceState.getString("OptionalNumber");
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        // Set for every request and result code, so any return from another activity leads to a
        // refresh in onResume.
        this.returningFromPicker = true;
        // 401 is the contact picker for the optional number
        if (requestCode == 401 && resultCode == Activity.RESULT_OK) {
            // A successful pick without this extra changes nothing.
            if (resultData.hasExtra("com.obnefen.telenor.puremobile.intent.extra.SELECTED_PHONE_BOOK_ENTRY")) {
                this.optionalNumber = resultData.getStringExtra("com.obnefen.telenor.puremobile.intent.extra.SELECTED_PHONE_BOOK_ENTRY");
                this.settings.setANumber(this.optionalNumber);
                this.settings.setCallerIdSetting(GetOptionalCallerIdResponse.OptionalCallingIdSettingType.OPTIONAL_NUMBER.getCode());
                // Same rule as for the secret choice: own-only visibility becomes BOTH.
                if (this.settings.getVisibility() == GetOptionalCallerIdResponse.ShowNumberInsideOutsideHuntingPlanType.ONLY_OWN_NUMBER.ordinal()) {
                    this.settings.setVisibility(GetOptionalCallerIdResponse.ShowNumberInsideOutsideHuntingPlanType.BOTH.getCode());
                }

                this.sendSettings();
            }
        } else {
            // Cancelled picks and other request codes reset the optional row to its prompt text.
            this.optionalNumberText.setText(this.getString(R.string.optional_callerid_pick_optional));
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // The host activity must implement the callback, whose getRule supplies settings in
            // onCreateView.
            this.callback = (OptionalCallerIdFutureConfigurationFragment.ForwardingEditActivityCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement EditActivityCallback");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.waitingForHuntingPlan = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With the activity in this document as host, this is its currentEdit object itself, so
        // edits here change the host's rule.
        this.settings = this.callback.getRule();
        return this.createView(inflater, container);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the detached fragment keeps no reference to the activity.
        this.callback = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared first so only the first resume after a result refreshes.
        if (this.returningFromPicker) {
            this.returningFromPicker = false;
            this.refreshSettings();
        }

    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Nothing is saved before onCreateView has fetched settings.
        if (this.settings != null) {
            bundle.putString("ANumberFormatted", this.settings.getANumber());
            bundle.putInt("OptionalCallerIdSetting", this.settings.getCallerIdSetting());
            bundle.putInt("ShowNumberInsideOutsideHuntingPlan", this.settings.getVisibility());
            bundle.putString("HuntingPlanNumber", this.huntingPlanNumber);
            bundle.putString("OptionalNumber", this.optionalNumber);
        }
    }

    @Override
    protected void updateUi(MgwResponse response) {
        // Every reply is ignored while presence is disabled.
        if (this.mgwModel.isPresenceEnabled()) {
            if (response instanceof GetOptionalCallerIdResponse) {
                this.applyResponse((GetOptionalCallerIdResponse) response);
            } else if (this.waitingForHuntingPlan && response instanceof HuntingplanResponse) {
                this.waitingForHuntingPlan = false;
                HuntingplanResponse huntingPlanResponse = (HuntingplanResponse) response;
                AlertDialog.Builder alertBuilder;
                // No plan: an information dialog only. Cancelling it wakes background sync through
                // the host, which must implement BackSyncHost.
                if (huntingPlanResponse.getHuntingPlans().size() == 0) {
                    alertBuilder = new AlertDialog.Builder(this.getActivity());
                    alertBuilder.setTitle(R.string.optional_callerid_no_huntingplan_title).setMessage(R.string.optional_callerid_no_huntingplan_text).setNegativeButton(R.string.optional_callerid_no_huntingplan_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            ((BackSyncHost) getActivity()).wakeBackSync();
                        }
                    });
                    alertBuilder.show();
                } else if (huntingPlanResponse.getHuntingPlans().size() == 1) {
                    this.settings.setCallerIdSetting(GetOptionalCallerIdResponse.OptionalCallingIdSettingType.HUNTING_PLAN_NUMBER.getCode());
                    this.huntingPlanNumber = huntingPlanResponse.getHuntingPlans().get(0).name;
                    this.settings.setANumber(this.huntingPlanNumber);
                    if (this.settings.getVisibility() == GetOptionalCallerIdResponse.ShowNumberInsideOutsideHuntingPlanType.ONLY_OWN_NUMBER.ordinal()) {
                        this.settings.setVisibility(GetOptionalCallerIdResponse.ShowNumberInsideOutsideHuntingPlanType.BOTH.getCode());
                    }

                    this.sendSettings();
                } else {
                    // With two or more plans, the numbers and display strings are built in the
                    // same order, so a tapped index maps back to its number: tapping the second
                    // entry picks names.get(1).
                    ArrayList formattedEntries = new ArrayList();
                    final ArrayList names = new ArrayList();
                    Iterator<MemberGroup> iterator = huntingPlanResponse.getHuntingPlans().iterator();

                    while (iterator.hasNext()) {
                        MemberGroup memberGroup = iterator.next();
                        names.add(memberGroup.name);
                        // Each entry shows the label followed by the formatted number in
                        // parentheses.
                        formattedEntries.add(memberGroup.label + " (" + PhoneNumberFormatter.format(memberGroup.name) + ")");
                    }

                    alertBuilder = new AlertDialog.Builder(this.getActivity());
                    alertBuilder.setTitle(R.string.optional_callerid_no_huntingplan_title).setItems((CharSequence[]) formattedEntries.toArray(new CharSequence[formattedEntries.size()]), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            settings.setCallerIdSetting(GetOptionalCallerIdResponse.OptionalCallingIdSettingType.HUNTING_PLAN_NUMBER.getCode());
                            huntingPlanNumber = (String) names.get(which);
                            settings.setANumber(huntingPlanNumber);
                            if (settings.getVisibility() == GetOptionalCallerIdResponse.ShowNumberInsideOutsideHuntingPlanType.ONLY_OWN_NUMBER.ordinal()) {
                                settings.setVisibility(GetOptionalCallerIdResponse.ShowNumberInsideOutsideHuntingPlanType.BOTH.getCode());
                            }

                            OptionalCallerIdFragment.this.sendSettings();
                        }
                    });
                    alertBuilder.show();
                }
            } else if (response instanceof RestrictedListGetResponse) {
                // The restricted list reply is handed to ContactList and does not touch settings.
                ContactList.setFavorites(((RestrictedListGetResponse) response).getRestrictedNumbers());
            }

        }
    }

    /**
     * Each row and its radio share one listener, so tapping either does the same thing.
     */
    public void setClickListeners() {
        this.ownNumberLayout.setOnClickListener(this.ownNumberClick);
        this.optionalNumberLayout.setOnClickListener(this.pickContactClick);
        this.huntingPlanLayout.setOnClickListener(this.huntingPlanClick);
        this.secretNumberLayout.setOnClickListener(this.secretNumberClick);
        this.ownNumberRadio.setOnClickListener(this.ownNumberClick);
        this.optionalNumberRadio.setOnClickListener(this.pickContactClick);
        this.huntingPlanRadio.setOnClickListener(this.huntingPlanClick);
        this.secretNumberRadio.setOnClickListener(this.secretNumberClick);
        this.bothLayout.setOnClickListener(this.bothClick);
        this.externalOnlyLayout.setOnClickListener(this.externalOnlyClick);
        this.internalOnlyLayout.setOnClickListener(this.internalOnlyClick);
        this.bothRadio.setOnClickListener(this.bothClick);
        this.externalOnlyRadio.setOnClickListener(this.externalOnlyClick);
        this.internalOnlyRadio.setOnClickListener(this.internalOnlyClick);
    }

    /**
     * Number rows follow the flag directly. Visibility rows are also locked while the own-number
     * type is set: enabled true with OWN_NUMBER still leaves them disabled.
     */
    protected void setControlsEnabled(boolean enabled) {
        this.ownNumberRadio.setEnabled(enabled);
        this.huntingPlanRadio.setEnabled(enabled);
        this.optionalNumberRadio.setEnabled(enabled);
        this.secretNumberRadio.setEnabled(enabled);
        this.ownNumberLayout.setEnabled(enabled);
        this.huntingPlanLayout.setEnabled(enabled);
        this.optionalNumberLayout.setEnabled(enabled);
        this.secretNumberLayout.setEnabled(enabled);
        // The visibility choices stay disabled while the own number is selected
        enabled = enabled && this.settings.getCallerIdSetting() != GetOptionalCallerIdResponse.OptionalCallingIdSettingType.OWN_NUMBER.getCode();
        this.bothRadio.setEnabled(enabled);
        this.externalOnlyRadio.setEnabled(enabled);
        this.internalOnlyRadio.setEnabled(enabled);
        this.bothLayout.setEnabled(enabled);
        this.externalOnlyLayout.setEnabled(enabled);
        this.internalOnlyLayout.setEnabled(enabled);
    }

    /**
     * Ticks the radio for the stored type; an unknown code changes nothing. For optional and
     * hunting plan types the row text comes from the cached number, or from the A-number when the
     * cache is null.
     */
    protected void selectNumberChoice() {
        GetOptionalCallerIdResponse.OptionalCallingIdSettingType settingType =
                GetOptionalCallerIdResponse.OptionalCallingIdSettingType.fromCode(this.settings.getCallerIdSetting());
        if (settingType != null) {
            switch (settingType) {
                case OWN_NUMBER:
                    this.ownNumberRadio.setChecked(true);
                    break;
                case SECRET_NUMBER:
                    this.secretNumberRadio.setChecked(true);
                    break;
                case OPTIONAL_NUMBER:
                    this.optionalNumberRadio.setChecked(true);
                    if (this.optionalNumber == null) {
                        this.optionalNumber = this.settings.getANumber();
                    }

                    this.optionalNumberText.setText(PhoneNumberFormatter.format(this.optionalNumber));
                    break;
                case HUNTING_PLAN_NUMBER:
                    this.huntingPlanRadio.setChecked(true);
                    if (this.huntingPlanNumber == null) {
                        this.huntingPlanNumber = this.settings.getANumber();
                    }

                    this.huntingPlanText.setText(PhoneNumberFormatter.format(this.huntingPlanNumber));
            }
        }

    }

    /**
     * Negative and unknown codes leave the radios as they are.
     */
    protected void selectVisibilityChoice() {
        int visibilityId = this.settings.getVisibility();
        if (visibilityId >= 0) {
            GetOptionalCallerIdResponse.ShowNumberInsideOutsideHuntingPlanType visibilityType =
                    GetOptionalCallerIdResponse.ShowNumberInsideOutsideHuntingPlanType.fromCode(visibilityId);
            if (visibilityType != null) {
                switch (visibilityType) {
                    case BOTH:
                        this.bothRadio.setChecked(true);
                        break;
                    case EXTERNALLY_ONLY:
                        this.externalOnlyRadio.setChecked(true);
                        break;
                    case INTERNALLY_ONLY:
                        this.internalOnlyRadio.setChecked(true);
                        break;
                    // There is no own-only radio, so this visibility is shown as BOTH.
                    case ONLY_OWN_NUMBER:
                        this.bothRadio.setChecked(true);
                }
            }
        }

    }

    @Override
    public void performSync() {
    }

    /**
     * Fragment used to start the contact picker.
     */
    abstract protected Fragment getHostFragment();

    /**
     * Called for each caller-id reply while presence is enabled, to update settings and the
     * radios.
     */
    abstract protected void applyResponse(GetOptionalCallerIdResponse response);

    /**
     * Called once from createView, before the first read.
     */
    abstract protected void showCurrentNumber(View view);

    /**
     * Called after each change to settings from a click, the picker or the hunting plan dialog.
     */
    abstract protected void sendSettings();

    /**
     * Called when the view is created and when the screen resumes after another activity returns.
     */
    abstract protected void refreshSettings();
}
