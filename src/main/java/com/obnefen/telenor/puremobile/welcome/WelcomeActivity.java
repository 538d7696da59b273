package com.obnefen.telenor.puremobile.welcome;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.activity.StaticFragmentActivity;
import com.obnefen.telenor.puremobile.mgw.MgwModel;
import com.obnefen.telenor.puremobile.mgw.req.SendTempPasswordReq;

/**
 * Signs a new user up: the own mobile number, then the one-time code the backend sends by SMS.
 */
public class WelcomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        if (savedInstanceState == null) {
            show(new WelcomeEnterNumberFragment());
        }
    }

    void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.welcome_content, fragment).commit();
    }

    /** Asks the backend to send a one-time code to the number (+45 and 8 digits), then asks for the code. */
    public void requestOtp(String number) {
        MgwModel model = MgwModel.getInstance();
        model.getStatus().setNumber(number);
        model.sendRequest(new SendTempPasswordReq(number));
        show(new WelcomeEnterOTPFragment());
    }

    public void openAboutScreen() {
        Intent intent = new Intent(this, StaticFragmentActivity.class);
        intent.putExtra(StaticFragmentActivity.FRAGMENT_EXTRA, StaticFragmentActivity.PAGE_WELCOME);
        startActivity(intent);
    }
}
