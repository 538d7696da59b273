/*
 * Builds a three-tab call-forwarding screen: current settings, weekly rules and special-day rules.
 * The weekly and special-day tabs reuse CallForwardListFragment and differ only by the key 0 or 1
 * in their argument bundle. The tab host is built in code and its tabs are cleared when the view
 * is destroyed.
 */
package com.obnefen.telenor.puremobile.forwarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;

import com.obnefen.telenor.puremobile.R;

public class CallForwardingTabHostFragment extends Fragment {
    private FragmentTabHost tabHost;

    public static CallForwardingTabHostFragment newInstance() {
        return new CallForwardingTabHostFragment();
    }

    /**
     * Inflates the tab layout without a parent, tags it and labels it with the given text.
     */
    private View createTabIndicator( String str ) {
        View tabIndicator = getActivity().getLayoutInflater().inflate( R.layout.fragment_call_forwarding_tabs, null );
        tabIndicator.setTag( str );
        TextView text = (TextView) tabIndicator.findViewById( R.id.tab_text );
        text.setText( str );
        return tabIndicator;
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        tabHost = new FragmentTabHost( getActivity() );

        // The child fragment manager nests the tab fragments inside this fragment, and
        // realtabcontent is the container they are shown in.
        tabHost.setup(getActivity(), getChildFragmentManager(), R.id.realtabcontent );
        String currentLabel = getResources().getString( R.string.current );
        String weeklyLabel = getResources().getString( R.string.weekly );
        String specialDaysLabel = getResources().getString( R.string.special_days );

        // Tab for CurrentFragment
        TabHost.TabSpec currentSpec = tabHost.newTabSpec( currentLabel ).setIndicator( createTabIndicator( currentLabel ) );
        tabHost.addTab( currentSpec, CurrentFragment.class, null );

        // Tab for the standard week rules
        
        Bundle bundle = new Bundle();
        // Key 0 makes CallForwardListFragment request and show the standard-week rules.
        bundle.putInt( "CallForwardListFragment.forward.key", 0 );
        TabHost.TabSpec weeklySpec = tabHost.newTabSpec( weeklyLabel ).setIndicator( createTabIndicator( weeklyLabel ) );
        tabHost.addTab( weeklySpec, CallForwardListFragment.class, bundle );

        // Tab for the special days rules
        bundle = new Bundle();
        bundle.putInt( "CallForwardListFragment.forward.key", 1 );
        TabHost.TabSpec specialSpec = tabHost.newTabSpec( specialDaysLabel ).setIndicator( createTabIndicator( specialDaysLabel ) );
        tabHost.addTab( specialSpec, CallForwardListFragment.class, bundle );
        return tabHost;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the tabs and dropping the reference lets the next onCreateView build a new tab
        // host.
        tabHost.clearAllTabs();
        tabHost = null;
    }

}
