/*
 * Live form of the caller-id settings screen, which reads the current setting from the server and
 * writes each change back at once. requestSettings asks for both the caller-id setting and the
 * restricted list, but only while presence is enabled. The replies come back through the base
 * class to applyResponse, which fills the shared settings object, re-enables the controls and
 * ticks the matching radios.
 */
package com.obnefen.telenor.puremobile.optional_caller_id;

import android.view.View;

import androidx.fragment.app.Fragment;

import callerid.RestrictedListGetRequest;
import com.obnefen.telenor.puremobile.mgw.req.GetOptionalCallerIdReq;
import com.obnefen.telenor.puremobile.mgw.req.GetOptionalCallerIdResponse;
import com.obnefen.telenor.puremobile.mgw.req.SetOptionalCallerIdReq;
import callforwarding.PhoneNumberFormatter;

public class OptionalCallerIdActiveFragment extends OptionalCallerIdFragment {
    private void requestSettings() {
        if (this.mgwModel.isPresenceEnabled()) {
            this.mgwModel.sendRequest(new GetOptionalCallerIdReq(this.authState.getNumber()));
            this.mgwModel.sendRequest(new RestrictedListGetRequest(this.authState.getNumber()));
        }
    }

    @Override
    public void onRefresh() {
        requestSettings();
    }

    @Override
    protected Fragment getHostFragment() {
        return this.getParentFragment();
    }

    @Override
    protected void applyResponse(GetOptionalCallerIdResponse response) {

        this.settings.setANumber(response.getCallerId());
        GetOptionalCallerIdResponse.OptionalCallingIdSettingType callerIdType =
                response.getOptionalCallingIdSetting();
        this.settings.setCallerIdSetting(callerIdType.getCode());
        GetOptionalCallerIdResponse.ShowNumberInsideOutsideHuntingPlanType visibility =
                response.getShowNumberSetting();
        this.settings.setVisibility(visibility.getCode());
        this.setControlsEnabled(true);
        // Both cached numbers are cleared first so only the one matching the new type is set; an
        // own or secret type leaves both null.
        this.optionalNumber = null;
        this.huntingPlanNumber = null;
        if (callerIdType == GetOptionalCallerIdResponse.OptionalCallingIdSettingType.OPTIONAL_NUMBER) {
            this.optionalNumber = this.settings.getANumber();
        } else if (callerIdType == GetOptionalCallerIdResponse.OptionalCallingIdSettingType.HUNTING_PLAN_NUMBER) {
            this.huntingPlanNumber = this.settings.getANumber();
        }
        // Ends the pull-to-refresh spinner that onRefresh may have started.
        this.swipeRefresh.setRefreshing(false);
        this.selectNumberChoice();
        this.selectVisibilityChoice();
    }

    @Override
    protected void showCurrentNumber(View view) {
        String phoneNumber = PhoneNumberFormatter.format(this.authState.getNumber());
        this.ownNumberText.setText(phoneNumber);
        // Controls stay locked until the first reply reaches applyResponse.
        this.setControlsEnabled(false);
    }

    @Override
    protected void sendSettings() {
        SetOptionalCallerIdReq request = new SetOptionalCallerIdReq(this.authState.getNumber(), this.settings);
        this.mgwModel.sendRequest(request);
        // Locked until the fresh read below is answered and applyResponse enables them again.
        this.setControlsEnabled(false);
        this.refreshSettings();
    }

    @Override
    protected void refreshSettings() {
        requestSettings();
    }
}
