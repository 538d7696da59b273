/*
 * Listens to the shared MgwModel while resumed and sends the typed code together with the number
 * stored earlier by requestOtp. A VerifyTempPasswordResponse stores the permanent password in the
 * session, saves the app's version code in preferences and shows the success page. An
 * ErrorResponse to a verify or send request picks an error page by its code. Responses to other
 * requests are ignored, and page changes go through runOnUiThread.
 */
package com.obnefen.telenor.puremobile.welcome;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.obnefen.telenor.puremobile.PureMobileApplication;
import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.mgw.AuthSession;
import com.obnefen.telenor.puremobile.mgw.MgwModel;
import com.obnefen.telenor.puremobile.mgw.MgwResponse;
import com.obnefen.telenor.puremobile.mgw.req.ErrorResponse;
import com.obnefen.telenor.puremobile.mgw.req.SendTempPasswordReq;
import com.obnefen.telenor.puremobile.mgw.req.VerifyTempPasswordReq;
import com.obnefen.telenor.puremobile.mgw.req.VerifyTempPasswordResponse;

/**
 * Asks for the one-time code sent by SMS; the right code gives the permanent password that signs the
 * app in; an error answer to the code or to sending it leads to the page for that error.
 */
public class WelcomeEnterOTPFragment extends Fragment implements MgwModel.Listener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_welcome_enter_otp, container, false);
        EditText codeField = view.findViewById(R.id.edit_field_otp);
        view.findViewById(R.id.confirm_button).setOnClickListener(button -> {
            MgwModel model = MgwModel.getInstance();
            // The number comes from the session status, where WelcomeActivity.requestOtp put it
            // before this page was shown; the code is sent as typed, with no length check.
            model.sendRequest(new VerifyTempPasswordReq(model.getStatus().getNumber(), codeField.getText().toString()));
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Being registered only between onResume and onPause, this page misses responses that
        // arrive while it is not in front.
        MgwModel.getInstance().addListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MgwModel.getInstance().removeListener(this);
    }

    @Override
    public void onResponse(MgwResponse response) {
        if (response instanceof VerifyTempPasswordResponse) {
            AuthSession status = MgwModel.getInstance().getStatus();
            status.setPassword(((VerifyTempPasswordResponse) response).getPermanentPassword());
            // Saved under APP_VERSION_AT_SIGN_IN; versionCode gives 0 when the package info can't
            // be read.
            PureMobileApplication.getPreferences().edit().putInt("APP_VERSION_AT_SIGN_IN", versionCode()).apply();
            getActivity().runOnUiThread(() -> ((WelcomeActivity) getActivity()).show(new WelcomeSuccessFragment()));
        } else if (response instanceof ErrorResponse && (((ErrorResponse) response).getRequest() instanceof VerifyTempPasswordReq
                || ((ErrorResponse) response).getRequest() instanceof SendTempPasswordReq)) {
            // 460 the app is outdated, 429 the tries for the code are used up, 403 a wrong code
            Fragment page = response.code == 460 ? new WelcomeOutdatedAppFragment() : response.code == 429 ? new WelcomeLimitReachedFragment()
                    : response.code == 403 ? new WelcomeWrongPinCodeFragment() : new WelcomeOtherErrorFragment();
            // The page is chosen before posting, so the posted step only replaces the content; any
            // code other than 460, 429 or 403, for example 500, leads to
            // WelcomeOtherErrorFragment.
            getActivity().runOnUiThread(() -> ((WelcomeActivity) getActivity()).show(page));
        }
    }

    @Override
    public void onContactsChanged() {
    }

    private int versionCode() {
        try {
            return getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
