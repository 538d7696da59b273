package com.obnefen.telenor.puremobile.contacts;

import com.obnefen.telenor.puremobile.mgw.MgwBaseFragment;

/**
 * Base fragment class for contact list fragments such as {@link ContactsListFragment}.
 */
public abstract class BaseListFragment extends MgwBaseFragment {

    protected ActionListener listener;

    /**
     * Assign a listener to the contacts fragment.
     * @param listener fragment action listener.
     */
    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * Method responsible for reloading the data set in the list.
     */
    public abstract void reload();

    /**
     * Communicates a search query to this fragment instance.
     * @param query the search query.
     */
    public abstract void setSearchQuery(String query);

    /**
     * Assign a {@link MembersListAdapter.ContactActionListener} listener to the fragment.
     * @param listener {@link MembersListAdapter.ContactActionListener} instance.
     */
    protected abstract void setSelectionListener(MembersListAdapter.ContactActionListener listener);

    /**
     * Action listener interface.
     */
    public interface ActionListener {

        /**
         * Called when the list shown inside a search fragment is touched.
         */
        void onSearchTouched();

        void onReloadRequested();
    }
}
