/*
 * Lets the user pick a contact to transfer an active call to, while the current call is shown
 * above a tabbed contact list. The hosting activity must implement CallTransferController. It
 * receives consult or blind transfer requests and the final success or failure report. Number A
 * arrives through the arguments bundle and is turned into a display label when the view is built.
 * Call state updates arrive through onCallStatesChanged and redraw the call view only once the
 * binding exists, while the action-bar SearchView feeds its text into ContactsTabsHandler to
 * filter the tabs.
 */
package com.obnefen.telenor.puremobile.call_transfer.contact_picker

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import app.binding.CallViewBinding
import com.obnefen.telenor.puremobile.R
import com.obnefen.telenor.puremobile.call_transfer.CallState
import com.obnefen.telenor.puremobile.call_transfer.CallTransferController
import com.obnefen.telenor.puremobile.call_transfer.ContactListCallback
import com.obnefen.telenor.puremobile.call_transfer.PhoneNumberFormatter
import com.obnefen.telenor.puremobile.contacts.BaseListFragment
import com.obnefen.telenor.puremobile.contacts.ContactsTabsHandler
import com.obnefen.telenor.puremobile.contacts.MembersListAdapter
import com.obnefen.telenor.puremobile.mgw.MgwBaseFragment
import com.obnefen.telenor.puremobile.mgw.MgwResponse
import util.ViewUtils

class ContactSelectFragment : MgwBaseFragment(), ContactListCallback,
        BaseListFragment.ActionListener, ContactsTabsHandler.TabSelectionListener {

    private lateinit var binding: CallViewBinding
    /**
     * Holds the first entry of the latest call-state list and stays null until onCallStatesChanged
     * delivers a non-empty list.
     */
    private var callState: CallState? = null
    /**
     * Set in onCreateView and read by onCallStatesChanged when it reports the outcome, so a report
     * that comes before the view is created would hit an uninitialized lateinit property.
     */
    private lateinit var contactNameA: String
    /**
     * Set only when a contact is picked, so a success report before any pick would read an
     * uninitialized lateinit property.
     */
    private lateinit var contactNameC: String
    private lateinit var contactsTabsHandler: ContactsTabsHandler
    private var keyboardToggleMenuItem: MenuItem? = null
    /**
     * Set in onAttach and cleared in onDetach, so every call through it is skipped while the
     * fragment is detached.
     */
    private var listener: CallTransferController? = null
    private var numberARaw: String? = null
    private var numberCRaw: String? = null
    private var searchInActionBarView: SearchView? = null
    private lateinit var searchMenuItem: MenuItem

    /**
     * Callback for a contact picked in the contact lists
     */
    @JvmField
    val onSelectContact = MembersListAdapter.ContactActionListener { _, phoneNumber, _ ->
        if (listener?.state != CallTransferController.TransferStep.SELECTING_CONTACT) return@ContactActionListener

        // Picks are ignored unless the controller is in SELECTING_CONTACT. The number is stored in
        // a field because the dialog listener reads it later, after this lambda has returned.
        numberCRaw = phoneNumber.number
        // The label uses the pair's first element and falls back to the second when the first is
        // null.
        val label = PhoneNumberFormatter.Companion.lookupNumber(numberCRaw!!)
        contactNameC = label.first ?: label.second

        // The literal "%%s" in this resource is replaced by the label, so a label "Reception"
        // turns "Transfer to %%s?" into "Transfer to Reception?".
        val textBlindTransfer: String = resources.getString(R.string.CallTransfer_ContactPicker_Dialog)

        // Positive starts a consult transfer and negative a blind transfer. Neutral only closes
        // the dialog, because dialogClickListener has no branch for it.
        AlertDialog.Builder(requireContext())
                .setMessage(textBlindTransfer.replace("%%s", contactNameC))
                .setPositiveButton(R.string.confirm_consult_transfer, dialogClickListener)
                .setNegativeButton(R.string.confirm_transfer, dialogClickListener)
                .setNeutralButton(R.string.confirm_cancel, dialogClickListener)
                .show()
    }

    /**
     * Both branches need the connection id from callState, so a click made before any call state
     * has arrived is dropped without reaching the controller.
     */
    private var dialogClickListener: DialogInterface.OnClickListener = DialogInterface.OnClickListener { dialog, which ->
        when (which) {
            DialogInterface.BUTTON_POSITIVE -> {
                //Consult transfer
                val connectionId = callState?.connectionId ?: return@OnClickListener
                // numberCRaw is non-null here because the dialog is only shown after
                // onSelectContact has assigned it.
                listener?.onConsultationCall(connectionId, numberCRaw!!)

            }

            DialogInterface.BUTTON_NEGATIVE -> {
                //(Blind) transfer
                val connectionId = callState?.connectionId ?: return@OnClickListener
                listener?.onPerformTransfer(connectionId, numberCRaw!!)
            }
        }
    }

    private val searchTextChangeListener = object : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String): Boolean {
            var searchQuery = query
            // Submitted queries are cut to 16 characters and written back without resubmitting, so
            // a 20-character entry keeps only its first 16. Returning false lets the SearchView
            // run its default action.
            if (searchQuery.length > 16) {
                searchQuery = searchQuery.substring(0, 16)
                searchInActionBarView?.setQuery(searchQuery, false)
            }
            contactsTabsHandler.setSearchQuery(searchQuery)
            return false
        }

        // Every keystroke filters at once, with no length cap, unlike a submit.
        override fun onQueryTextChange(query: String): Boolean {
            contactsTabsHandler.setSearchQuery(query)
            return false
        }
    }

    override fun setVoiceMailMode(enabled: Boolean) {
    }

    override fun updateUi(response: MgwResponse) {
    }

    override fun performSync() {}

    private fun setUpTabs() {
        // Must run after the binding is inflated, since it uses binding.pager. It also creates the
        // lateinit handler that onPause, onResume and the search callbacks depend on.
        val adapter = ContactPagerAdapter(this, childFragmentManager)
        contactsTabsHandler = ContactsTabsHandler(binding.pager, adapter, this, true)
    }

    /**
     * Update the call view with the new state
     */
    private fun updateCallView() {
        if (callState == null) {
            return
        }

        binding.callView.setCallState(callState!!, contactNameA)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails fast with a RuntimeException if the host does not implement
        // CallTransferController.
        if (context !is CallTransferController) {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
        listener = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = this.arguments
        if (arguments != null) {
            // Reads the same key that newInstance writes. Without arguments, numberARaw stays null
            // and lookupNumber receives null.
            numberARaw = arguments.getString("contactNumber")
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.contact_picker, menu)
        keyboardToggleMenuItem = menu.findItem(R.id.keyboard_toggle)
        if (keyboardToggleMenuItem != null) {
            keyboardToggleMenuItem!!.setVisible(true)
        }

        searchMenuItem = menu.findItem(R.id.action_search)
        // The cast assumes the search item's action view is a SearchView, which starts iconified
        // with an empty query.
        searchInActionBarView = searchMenuItem.actionView as SearchView
        searchInActionBarView?.let {
            it.setQuery("", false)
            it.isFocusable = true
            it.isIconified = true
            it.setOnQueryTextListener(searchTextChangeListener)
        }

        val addMember= menu.findItem(R.id.action_add_contact)
        // The add-contact entry of the shared menu is hidden in this picker.
        addMember?.isVisible = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate<CallViewBinding>(inflater, R.layout.fragment_contact_select, container, false)


        setUpTabs()

        val label = PhoneNumberFormatter.Companion.lookupNumber(numberARaw)
        contactNameA = label.first ?: label.second
        // Draws a call state that arrived before the view existed, since onCallStatesChanged
        // skipped drawing while the binding was uninitialized.
        if (callState != null) {
            updateCallView()
        }

        setHasOptionsMenu(true)

        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The first tap expands the search with a phone keypad. Once it is expanded, each further
        // tap swaps between the phone keypad and text input without suggestions.
        if (item.itemId == R.id.keyboard_toggle) {
            if (!searchMenuItem.isActionViewExpanded) {
                searchMenuItem.expandActionView()
                searchInActionBarView?.inputType = InputType.TYPE_CLASS_PHONE
            } else {
                searchInActionBarView?.let {
                    if (InputType.TYPE_CLASS_PHONE == it.inputType) {
                        it.inputType = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or InputType.TYPE_CLASS_TEXT
                    } else {
                        it.inputType = InputType.TYPE_CLASS_PHONE
                    }
                }
            }
        }
        // Returns false for every item, so the host's normal menu handling still runs.
        return false
    }

    override fun onPause() {
        super.onPause()
        // Forwards lifecycle pauses so the tabs handler can stop its own work alongside this
        // fragment.
        contactsTabsHandler.onPause()
    }

    /**
     * Applies the current search text to the selected tab, or clears the search
     * when the search bar is missing, iconified or empty.
     */
    override fun onPageSelected(position: Int) {
        // Hides the keyboard when the user swipes to another tab.
        onSearchTouched()
        var searchText = ""
        searchInActionBarView?.let {
            if (!it.isIconified) {
                if (it.query.isNotEmpty()) {
                    searchText = it.query.toString()
                }
            }
        }
        contactsTabsHandler.setSearchQuery(searchText)
    }

    override fun onResume() {
        super.onResume()
        contactsTabsHandler.onResume()
    }

    override fun onSearchTouched() {
        view?.let {
            ViewUtils.hideKeyboard(requireActivity(), it)
        }
    }

    override fun onReloadRequested() {
    }

    override fun onCallStatesChanged(callStates: MutableList<CallState>) {
        // An empty list means the call ended. PERFORMED_TRANSFER reports success with both labels,
        // and every other step reports failure with an empty second label.
        if (callStates.size == 0) {
            when (listener?.state) {
                CallTransferController.TransferStep.PERFORMED_TRANSFER -> {
                    listener?.onTransferSucceeded(contactNameA, contactNameC)
                }

                else -> listener?.onTransferFailed(contactNameA, "")
            }
            return
        }
        // Only the first call state is kept, and later entries are ignored.
        callState = callStates[0]

        // The binding is lateinit, so drawing waits for onCreateView, which then draws the stored
        // state itself.
        if (::binding.isInitialized) {
            updateCallView()
        }
    }

    fun onContactsLoaded() {
    }

    companion object {

        /**
         * Return a new instance of this fragment for the given number
         *
         * @return A new instance of fragment ContactSelectFragment.
         */
        fun newInstance(numberA: String): ContactSelectFragment {
            // Number A is stored in the arguments so it survives fragment recreation, and onCreate
            // reads it back under the same key.
            val fragment = ContactSelectFragment()
            val args = Bundle()
            args.putString("contactNumber", numberA)
            fragment.arguments = args
            return fragment
        }
    }
}
