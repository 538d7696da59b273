/*
 * Reads the typed number with spaces removed; when exactly eight characters remain, it passes
 * "+45" plus them to WelcomeActivity.requestOtp, which sends the code request and opens the code
 * page, and otherwise it shows the hint text as the field's error.
 */
package com.obnefen.telenor.puremobile.welcome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.obnefen.telenor.puremobile.R;

/**
 * Asks for the own 8-digit mobile number.
 */
public class WelcomeEnterNumberFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_welcome_enter_number, container, false);
        EditText numberField = view.findViewById(R.id.input);
        view.findViewById(R.id.confirm_button).setOnClickListener(button -> {
            // Only spaces are removed, so "12 34 56 78" passes as eight characters.
            String number = numberField.getText().toString().replace(" ", "");
            if (number.length() == 8) {
                ((WelcomeActivity) getActivity()).requestOtp("+45" + number);
            } else {
                numberField.setError(getString(R.string.welcome_number_hint));
            }
        });
        return view;
    }
}
