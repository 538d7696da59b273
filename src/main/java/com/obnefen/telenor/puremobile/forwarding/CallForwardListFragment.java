/*
 * Shows one kind of call-forwarding rule as a grouped list, chosen by the integer key in the
 * fragment arguments: 0 for the standard week and 1 for special days. Each onResume registers with
 * MgwModel and sends GetCallforwardingPeriodReq. onResponse then keeps only the rules whose
 * dateType equals the key, stores them in rules and, on the UI thread, sorts them and adds a
 * header before each new weekday or month. A SetCallforwardingPeriodResponse triggers a fresh
 * request. Tapping a row or the add action opens FutureConfigurationActivity with the filtered
 * rule list, the rule being edited (null for a new one) and the same key.
 */
package com.obnefen.telenor.puremobile.forwarding;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.activity.BackgroundSyncActivity;
import com.obnefen.telenor.puremobile.mgw.MgwModel;
import com.obnefen.telenor.puremobile.mgw.MgwResponse;
import com.obnefen.telenor.puremobile.mgw.req.CallForwardingRequestBody;
import com.obnefen.telenor.puremobile.mgw.req.CallForwardingResponse;
import com.obnefen.telenor.puremobile.mgw.req.GetCallforwardingPeriodReq;
import com.obnefen.telenor.puremobile.mgw.req.GetCallforwardingPeriodResponse;
import com.obnefen.telenor.puremobile.mgw.req.SetCallforwardingPeriodResponse;
import com.obnefen.telenor.puremobile.optional_caller_id.OptionalCallerIdAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import callforwarding.FormatUtil;

public class CallForwardListFragment extends Fragment implements MgwModel.Listener {

    /**
     * Holds header items and rule items in display order; it is created in onCreateView, so
     * populateList needs the view to exist first.
     */
    private OptionalCallerIdAdapter adapter;
    private String tag = CallForwardListFragment.class.getSimpleName();
    private ListView listView;
    /**
     * Read from the resource configuration in onCreateView and used only to localise month names
     * in the special-days headers.
     */
    private Locale locale;
    // 0: standard week rules, 1: special days rules
    private int forwardKey = 0;
    /**
     * Last filtered rule list from a GetCallforwardingPeriodResponse; it stays null until the
     * first response arrives and is handed to FutureConfigurationActivity as is.
     */
    private ArrayList< CallForwardingResponse > rules;

    /**
     * Sorts the given list in place, so the caller's list (rules) is reordered too. Sorting makes
     * each group contiguous, which is why a single header per group is enough. For example, rules
     * on days 5, 2, 2 become header(2), rule, rule, header(5), rule.
     */
    private void populateList( List< CallForwardingResponse > forwardings ) {

        // Sort the configured rules and group them under headers
        if ( forwardKey == 0 ) {
            Collections.sort( forwardings, weekdayComparator );
        }
        else {
            Collections.sort( forwardings, dateComparator );
        }

        adapter.clear();
        // Group keys that already have a header, either weekday numbers or month keys depending on
        // the mode.
        List< Integer > addedHeaders = new ArrayList< Integer >();
        if ( forwardKey == 0 ) {
            for ( CallForwardingResponse item : forwardings ) {
                int weekday = item.dayOfWeek;
                if ( !addedHeaders.contains( weekday ) ) {
                    String displayStr = FormatUtil.getWeekdayName( getActivity(), weekday);
                    adapter.add( new OptionalCallerIdAdapter.HeaderItem( displayStr) );
                    addedHeaders.add( weekday );
                }
                CallForwardingRequestBody newItem = new CallForwardingRequestBody( item);
                adapter.add( new OptionalCallerIdAdapter.CallForwardingItem( getActivity(), newItem) );
            }
        }
        else {
            Calendar cal = Calendar.getInstance();
            for ( CallForwardingResponse item : forwardings ) {
                cal.setTime( item.date );
                // Year times 12 plus month gives each calendar month its own key, so January of
                // one year and January of the next differ by 12 and get separate headers.
                int currentMonth = cal.get( Calendar.YEAR ) * 12 + cal.get( Calendar.MONTH ); // a month of its year
                if ( !addedHeaders.contains( currentMonth ) ) {
                    String displayStr = cal.getDisplayName( Calendar.MONTH, Calendar.LONG, locale );
                    // Upper-cases only the first character, so headers start with a capital even
                    // in locales whose month names are lower case.
                    displayStr = displayStr.substring( 0, 1 ).toUpperCase() + displayStr.substring( 1 );
                    adapter.add( new OptionalCallerIdAdapter.HeaderItem( displayStr ) );
                    addedHeaders.add( currentMonth );
                }
                CallForwardingRequestBody newItem = new CallForwardingRequestBody( item);
                adapter.add( new OptionalCallerIdAdapter.CallForwardingItem( getActivity(), newItem ) );
            }
        }
    }

    /**
     * Only sends the request; the rules arrive later through onResponse, and isSpecific is true
     * only for the special-days key.
     */
    private void requestCallForwardingPeriod() {
        String phoneNumber = MgwModel.getInstance().getStatus().getNumber();
        boolean isSpecific = forwardKey == 1;
        MgwModel.getInstance().sendRequest( new GetCallforwardingPeriodReq( phoneNumber, isSpecific ) );
    }

    @Override
    public void onCreateOptionsMenu( Menu menu, MenuInflater inflater ) {
            super.onCreateOptionsMenu( menu, inflater );
            // The add_action item from this menu is handled in onOptionsItemSelected; it appears
            // only because setHasOptionsMenu(true) is called in onCreateView.
            inflater.inflate( R.menu.call_forwarding_add, menu );
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        View rootView = inflater.inflate( R.layout.fragment_call_forwarding_list, container, false );

        locale = getResources().getConfiguration().locale;
        // The arguments must be present; CallForwardingTabHostFragment sets this key to 0 or 1,
        // and a bundle without the key yields 0, the standard week.
        forwardKey = getArguments().getInt("CallForwardListFragment.forward.key");

        TextView title = (TextView) rootView.findViewById( R.id.title );
        if ( forwardKey == 0 ) {
            title.setText( R.string.forwarding_weekdays );
        }
        else {
            title.setText( R.string.forwarding_special );
        }

        if( forwardKey==0 ) {
            BackgroundSyncActivity.trackActivityPageView( getActivity(), "Call forwarding > Standard week");
        } else {
            BackgroundSyncActivity.trackActivityPageView( getActivity(), "Call forwarding > Special days");
        }
        listView = (ListView) rootView.findViewById( R.id.list );
        listView.setDividerHeight( 0 );
        listView.setDivider( null );

        adapter = new OptionalCallerIdAdapter( getActivity(), new ArrayList<>() );
        listView.setAdapter( adapter );

        listView.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
                // The clicked row is cast to a rule item, and its request body becomes the rule
                // being edited.
                CallForwardingRequestBody curr = ( (OptionalCallerIdAdapter.CallForwardingItem) adapter.getItem( position) ).getRequest();
                launchFutureConfiguration(curr);
            }
        } );

        setHasOptionsMenu(true);

        return rootView;
    }

    /**
     * Orders rules by dayOfWeek and then by dayTime within the same day, which matches the
     * grouping by weekday in populateList.
     */
    private static Comparator weekdayComparator = new Comparator(){

        @Override
        public int compare( Object object1, Object object2 ) {
            return compareByDay( (CallForwardingResponse) object1, (CallForwardingResponse) object2 );
        }

        public int compareByDay( CallForwardingResponse object1, CallForwardingResponse object2 ) {
            if( object1.dayOfWeek == object2.dayOfWeek ) {
                return object1.dayTime.compareTo( object2.dayTime );
            } else {
                return object1.dayOfWeek - object2.dayOfWeek;
            }
        }

    };

    /**
     * Orders special-day rules chronologically by date, so rules of the same month end up next to
     * each other.
     */
    private static Comparator dateComparator = new Comparator() {
        @Override
        public int compare( Object object1, Object object2 ) {
            return compareByDate( (CallForwardingResponse) object1, (CallForwardingResponse) object2 );
        }

        public int compareByDate( CallForwardingResponse object1, CallForwardingResponse object2 ) {
            return object1.date.compareTo( object2.date );
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering stops responses from reaching the list while the fragment is not visible.
        MgwModel.getInstance().removeListener( this );
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is registered before the request goes out so the response cannot be missed.
        // Each return to this tab, including from FutureConfigurationActivity, reloads the rules.
        MgwModel.getInstance().addListener( this );
        requestCallForwardingPeriod();
    }

    @Override
    public void onContactsChanged() {
    }

    @Override
    public void onResponse( MgwResponse response ) {
        if ( response instanceof GetCallforwardingPeriodResponse ) {
            final GetCallforwardingPeriodResponse periodResponse = (GetCallforwardingPeriodResponse) response;


            // A null activity means the fragment is detached, so the response is dropped.
            Activity activity = getActivity();
            if ( activity != null ) {
                // The adapter update is posted to the UI thread because it changes views.
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // A response without a rule list leaves both rules and the displayed list
                        // unchanged.
                        if ( periodResponse.callForwardings != null ) {
                            rules = new ArrayList<CallForwardingResponse>();
                            for (CallForwardingResponse rule : (List<CallForwardingResponse>) periodResponse.callForwardings) {
                                // The server list holds both kinds of rule; only those whose
                                // dateType equals this tab's key are kept.
                                if( rule.dateType == forwardKey ) {
                                    rules.add(rule);
                                }
                            }
                            populateList( rules );
                        }

                    }

                });
            }
        } else if ( response instanceof SetCallforwardingPeriodResponse ) {
            // After a rule is stored, the list is reloaded through a new
            // GetCallforwardingPeriodReq on the UI thread.
            Activity activity = getActivity();
            if ( activity != null ) {
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        requestCallForwardingPeriod();
                    }

                });
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item ) {
        if ( item.getItemId() == R.id.add_action ) {
            launchFutureConfiguration( null);
        }
        // The superclass result is returned even after add_action has been handled.
        return super.onOptionsItemSelected( item );
    }

    /**
     * Called with null for a new rule or with a row's request body for an edit. rules may still be
     * null if no response has arrived yet.
     */
    private void launchFutureConfiguration( CallForwardingRequestBody curr ) {
        Intent futureConfig = new Intent(getActivity(), FutureConfigurationActivity.class);
        Bundle args = new Bundle();
        args.putParcelableArrayList( "com.obnefen.telenor.puremobile.FutureConfigurationActivity.futureCallforwardingRules", rules);
        args.putParcelable( "com.obnefen.telenor.puremobile.FutureConfigurationActivity.currentEdit", curr);
        args.putInt("CallForwardListFragment.forward.key", forwardKey);
        futureConfig.putExtras( args );

        startActivity( futureConfig );
        getActivity().overridePendingTransition( R.anim.main_activity_in_anim, R.anim.main_activity_out_anim );
    }
}
