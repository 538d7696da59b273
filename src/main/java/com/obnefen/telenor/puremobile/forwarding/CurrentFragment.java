/*
 * Shows the call forwarding now in force by hosting a CallForwardingConfigurationFragment as a
 * child and feeding it the latest state from MgwModel. While resumed it listens to MgwModel and
 * asks for the current status. A get-response is stored and written to the host as a new request
 * body, after which the child is refreshed, and a set-response leads to a fresh get. On attach a
 * cached response from MgwModel is applied at once; without one the configuration container is
 * hidden until showResponse makes it visible again.
 */
package com.obnefen.telenor.puremobile.forwarding;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.activity.BackgroundSyncActivity;
import com.obnefen.telenor.puremobile.forwarding.ConditionalConfigurationFragment.ForwardingEditActivityCallback;
import com.obnefen.telenor.puremobile.mgw.MgwModel;
import com.obnefen.telenor.puremobile.mgw.MgwResponse;
import com.obnefen.telenor.puremobile.mgw.req.CallForwardingRequestBody;
import com.obnefen.telenor.puremobile.mgw.req.CallForwardingResponse;
import com.obnefen.telenor.puremobile.mgw.req.GetCurrentCallforwardingReq;
import com.obnefen.telenor.puremobile.mgw.req.GetCurrentCallforwardingResponse;
import com.obnefen.telenor.puremobile.mgw.req.SetCurrentCallforwardingResponse;

public class CurrentFragment extends Fragment implements MgwModel.Listener {

    private View container;

    private ForwardingEditActivityCallback callback;
    private CallForwardingConfigurationFragment configurationFragment;

    /**
     * The last forwarding state received; showResponse sets it on the main thread.
     */
    private CallForwardingResponse response;

    private void requestCurrentStatus() {
        // The request is made for the number in MgwModel's current status.
        String phoneNumber = MgwModel.getInstance().getStatus().getNumber();
        MgwModel.getInstance().sendRequest(new GetCurrentCallforwardingReq(phoneNumber));
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);

        try {
            callback = (ForwardingEditActivityCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement ForwardingEditActivityCallback");
        }
        // A state already held by MgwModel is used straight away, so the screen need not wait for
        // the request made in onResume.
        GetCurrentCallforwardingResponse response = MgwModel.getInstance().getCallForwarding();
        if (response != null) {
            showResponse(response.callForwarding);
        } else {
            // after the view is made, which holds the container to hide until the answer comes
            new Handler(Looper.getMainLooper()).post(new Runnable() {

                @Override
                public void run() {
                    if (container != null) {
                        container.setVisibility(View.INVISIBLE);
                    }
                }
            });

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        BackgroundSyncActivity.trackActivityPageView(getActivity(), "Call forwarding > Current");
        View view = inflater.inflate(R.layout.fragment_current, container, false);
        this.container = view.findViewById(R.id.call_forwarding_configuration_container);

        FragmentManager fm = getChildFragmentManager();
        // After a restore, the child the framework brought back is found by its tag rather than
        // made anew. The replace below uses the same tag, so it can be found next time.
        if (savedInstanceState != null) {
            configurationFragment = (CallForwardingConfigurationFragment) fm
                    .findFragmentByTag("forwardingConfiguration");
        } else {
            configurationFragment = new CallForwardingConfigurationFragment();
        }
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(R.id.call_forwarding_configuration_container, configurationFragment,
                "forwardingConfiguration");
        // Committing while allowing state loss avoids the exception a plain commit throws once the
        // state has been saved.
        fragmentTransaction.commitAllowingStateLoss();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The listener is held only between onResume and onPause; responses that arrive in between
        // are not seen here, and onResume asks again.
        MgwModel.getInstance().removeListener(this);
    }

    @Override
    public void onContactsChanged() {
    }

    @Override
    public void onResume() {
        super.onResume();
        MgwModel.getInstance().addListener(this);
        // Every resume sends a fresh status request, so the screen is brought up to date after
        // returning from an edit.
        requestCurrentStatus();
    }

    @Override
    public void onResponse(final MgwResponse response) {
        if (response instanceof GetCurrentCallforwardingResponse) {
            showResponse(((GetCurrentCallforwardingResponse) response).callForwarding);
        } else if (response instanceof SetCurrentCallforwardingResponse) {
            // After a change is stored, the state is fetched again, so the screen shows what is in
            // force rather than what was sent.
            requestCurrentStatus();
        }
    }

    /**
     * Does nothing when the fragment has no activity. Otherwise the work is run through
     * runOnUiThread, so the field, the host's body and the views are changed on the main thread.
     * The body is saved with replace false, and the container is made visible only once the child
     * exists.
     */
    protected void showResponse(final CallForwardingResponse callForwarding) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    response = callForwarding;
                    callback.saveRequestBody(new CallForwardingRequestBody(response), false);
                    if(configurationFragment != null) {
                        container.setVisibility(View.VISIBLE);
                        configurationFragment.refresh();
                    }
                }
            });
        }
    }

}
