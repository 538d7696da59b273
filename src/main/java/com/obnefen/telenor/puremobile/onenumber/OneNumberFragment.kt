/*
 * Shows one of two screens depending on a flag read from the MgwModel singleton in onCreate. When
 * isPremium is set, the screen links a SIP number to the user's own number and offers two
 * switches, one for unconditional call forwarding and one for caller-id visibility; otherwise it
 * shows a two-line screen with website and about links. On resume the fragment registers as a
 * model listener, looks up the linked SIP number and then queries forwarding and caller-id
 * settings. Replies come back through onResponse and are applied to the switches on the UI thread,
 * while updateState sets buttons, input and error text for each verification outcome.
 * currentSipNumber is shared by all of these steps.
 */
package com.obnefen.telenor.puremobile.onenumber

import android.content.Context
import android.content.Intent
import android.content.Intent.ACTION_VIEW
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo.IME_ACTION_DONE
import android.widget.CompoundButton
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.binding.SettingsBinding
import app.binding.TwoTextBinding
import callerid.MutableCallerIdEvent
import com.obnefen.telenor.puremobile.R
import com.obnefen.telenor.puremobile.activity.BackgroundSyncActivity
import com.obnefen.telenor.puremobile.activity.StaticFragmentActivity
import com.obnefen.telenor.puremobile.mgw.MgwModel
import com.obnefen.telenor.puremobile.mgw.MgwRequest
import com.obnefen.telenor.puremobile.mgw.MgwResponse
import com.obnefen.telenor.puremobile.mgw.req.CallForwardingRequestBody
import com.obnefen.telenor.puremobile.mgw.req.GetCurrentCallforwardingReq
import com.obnefen.telenor.puremobile.mgw.req.GetCurrentCallforwardingResponse
import com.obnefen.telenor.puremobile.mgw.req.GetOptionalCallerIdReq
import com.obnefen.telenor.puremobile.mgw.req.GetOptionalCallerIdResponse
import com.obnefen.telenor.puremobile.mgw.req.SetCurrentCallforwardingReq
import com.obnefen.telenor.puremobile.mgw.req.SetCurrentCallforwardingResponse
import com.obnefen.telenor.puremobile.mgw.req.SetOptionalCallerIdReq
import com.obnefen.telenor.puremobile.mgw.req.SetOptionalCallerIdResponse
import com.obnefen.telenor.puremobile.navigation_drawer.NavigationDrawerFragment
import com.obnefen.telenor.puremobile.network.SipResponseCode
import com.obnefen.telenor.puremobile.onenumber.VerificationState as State
import callforwarding.PhoneNumberFormatter
import util.ViewUtils

/**
 * Registered as an MgwModel listener only between onResume and onPause, and only on the isPremium
 * screen.
 */
class OneNumberFragment : Fragment(), MgwModel.Listener {
    private lateinit var binding: SettingsBinding
    private lateinit var aboutBinding: TwoTextBinding
    private var parentActivity: BackgroundSyncActivity? = null
    private var itemSelectedHandler: NavigationDrawerFragment.NavigationDrawerCallbacks? = null
    /**
     * Set when a lookup finds a number or verification succeeds, and cleared when a lookup finds
     * none or removal succeeds. A failed lookup leaves it unchanged. Every request and set method
     * returns early while it is null, so the switches send nothing until a number is linked.
     */
    private var currentSipNumber: String? = null
    private var ownNumber: String? = null
    /**
     * Fixed once in onCreate. When true only binding is inflated, and when false only aboutBinding
     * is. Any code that touches binding must therefore run only when this is true, or the lateinit
     * access throws.
     */
    private var isPremium = false
    private lateinit var networking: OneNumberSipManager

    /**
     * The caller-id query is keyed by the SIP number. Its reply arrives later through onResponse
     * rather than as a return value.
     */
    private fun requestOptionalCallerId() {
        currentSipNumber ?: return
        val req = GetOptionalCallerIdReq(currentSipNumber ?: return)
        MgwModel.getInstance().sendRequest(req)
    }

    /**
     * The query is keyed by ownNumber but still requires a SIP number, because applyResponse
     * compares the forwarding target against currentSipNumber.
     */
    private fun requestCallForwarding() {
        currentSipNumber ?: return
        val req = GetCurrentCallforwardingReq(ownNumber)
        MgwModel.getInstance().sendRequest(req)
    }

    /**
     * Maps the lookup result onto three outcomes. A null response gives FAILED, a response with no
     * number gives NOT_VERIFIED, and a number gives VERIFIED. doThis runs after every outcome, and
     * the follow-up requests it triggers return early when no SIP number is known.
     */
    private fun fetchSipNumber(doThis: () -> Unit) {
        networking.getRelatedSip { sipResponse ->
            if (sipResponse != null) {
                val newNumber = sipResponse.response?.sipNumber
                if (newNumber != null) {
                    currentSipNumber = newNumber
                    // The VERIFIED branch of updateState immediately replaces this text with a
                    // "+"-prefixed formatted number.
                    binding.input.setText(PhoneNumberFormatter.format(newNumber))
                    updateState(State.VERIFIED)
                } else {
                    currentSipNumber = null
                    updateState(State.NOT_VERIFIED)
                }
            } else {
                updateState(State.FAILED)
            }
            doThis()
        }
    }

    /**
     * The body is built from the model's last known forwarding settings, so only the unconditional
     * number and flag are changed. Turning forwarding off sends a null number with the flag set to
     * false.
     */
    private fun setCallForwarding(turnOn: Boolean) {
        currentSipNumber ?: return
        val model = MgwModel.getInstance()
        val previous = model.getCallForwarding().callForwarding
        val body = CallForwardingRequestBody(previous)
        val newNumber = if (turnOn) currentSipNumber else null
        body.setUnconditionalNumber(newNumber)
        body.setUnconditionalActive(turnOn)
        val req = SetCurrentCallforwardingReq(ownNumber, body)
        model.sendRequest(req)
    }

    /**
     * On maps to visibility BOTH and off maps to ONLY_OWN_NUMBER. The request is keyed by the SIP
     * number, and the event carries ownNumber as its A number.
     */
    private fun setCallerId(turnOn: Boolean) {
        currentSipNumber ?: return
        val event = MutableCallerIdEvent()
        event.setANumber(ownNumber)
        event.setVisibility(if(turnOn) {
            GetOptionalCallerIdResponse.ShowNumberInsideOutsideHuntingPlanType.BOTH.code
        } else {
            GetOptionalCallerIdResponse.ShowNumberInsideOutsideHuntingPlanType.ONLY_OWN_NUMBER.code
        })
        val req = SetOptionalCallerIdReq(currentSipNumber, event)
        MgwModel.getInstance().sendRequest(req)
    }

    /**
     * Blank input resets to NOT_VERIFIED with no network call. Keyboard hiding and focus clearing
     * run as soon as the request is started, without waiting for the callback.
     */
    private fun verifyNumber() {
        val textEntered = binding.input.getText().toString()
        if (textEntered.isBlank()) {
            updateState(State.NOT_VERIFIED)
            return
        }
        val newNumber = MgwRequest.normalizeNumber(textEntered)
        networking.setRelatedSip(newNumber) { response ->
            if (response != null) {
                val responseCode = response.returnStatus.responseCode
                if (responseCode == SipResponseCode.OK.code) {
                    // Assigned before updateState because VERIFIED displays this number, and the
                    // two requests below return early while it is null.
                    currentSipNumber = newNumber
                    updateState(State.VERIFIED)
                    requestCallForwarding()
                    requestOptionalCallerId()
                } else if (responseCode == SipResponseCode.INVALID_SIP.code) {
                    updateState(State.FAILED, R.string.onenumber_sip_invalid)
                } else if (responseCode == SipResponseCode.SIP_IN_USE.code) {
                    updateState(State.FAILED, R.string.onenumber_sip_in_use)
                } else {
                    updateState(State.FAILED)
                }
            } else {
                updateState(State.FAILED)
            }
        }
        val activity = requireActivity()
        ViewUtils.hideKeyboard(activity, binding.input)
        binding.input.clearFocus()
    }

    /**
     * Any non-null response counts as success, since no response code is checked here. A null
     * response leaves currentSipNumber as it was.
     */
    private fun removeNumber() {
        networking.deleteRelatedSip { response ->
            if (response != null) {
                currentSipNumber = null
                updateState(State.NOT_VERIFIED)
            } else {
                updateState(State.FAILED)
            }
        }
    }

    /**
     * buttonSecond triggers verification and buttonFirst triggers removal, matching the listeners
     * set in onCreateView. VERIFIED enables the switches but leaves their checked state to
     * applyResponse. NOT_VERIFIED clears the input, whereas FAILED keeps the typed text and shows
     * errorMessageIntId, falling back to the generic failure string.
     */
    private fun updateState(state: State, errorMessageIntId: Int? = null) {
        when (state) {
            State.NOT_VERIFIED -> {
                binding.buttonSecond.setVisibility(VISIBLE)
                binding.buttonFirst.setVisibility(GONE)
                binding.input.setEnabled(true)
                binding.input.setText("")
                binding.textThird.setVisibility(INVISIBLE)
                binding.switchFirst.setEnabled(false)
                binding.switchSecond.setEnabled(false)
                binding.switchFirst.setChecked(false)
                binding.switchSecond.setChecked(false)
                binding.textSixth.setVisibility(VISIBLE)
            }
            State.VERIFIED -> {
                binding.buttonSecond.setVisibility(GONE)
                binding.buttonFirst.setVisibility(VISIBLE)
                binding.input.setEnabled(false)
                binding.input.setText("+" + PhoneNumberFormatter.format(currentSipNumber))
                binding.textThird.setVisibility(INVISIBLE)
                binding.switchFirst.setEnabled(true)
                binding.switchSecond.setEnabled(true)
                binding.textSixth.setVisibility(GONE)
            }
            State.FAILED -> {
                binding.buttonSecond.setVisibility(VISIBLE)
                binding.buttonFirst.setVisibility(GONE)
                binding.input.setEnabled(true)
                binding.textThird.setVisibility(VISIBLE)
                binding.textThird.setText(errorMessageIntId ?: R.string.onenumber_verify_failed)
                binding.switchFirst.setEnabled(false)
                binding.switchSecond.setEnabled(false)
                binding.switchFirst.setChecked(false)
                binding.switchSecond.setChecked(false)
                binding.textSixth.setVisibility(GONE)
            }
        }
    }

    private fun onVerifyClicked(source: View) {
        verifyNumber()
    }

    private fun onRemoveClicked(source: View) {
        removeNumber()
    }

    /**
     * setChecked calls from updateState and applyResponse also fire this listener. The isPressed
     * check limits requests to changes made by the user's touch.
     */
    private fun onForwardingToggled(source: CompoundButton, isChecked: Boolean) {
        if (source.isPressed()) {
            setCallForwarding(isChecked)
        }
    }

    private fun onCallerIdToggled(source: CompoundButton, isChecked: Boolean) {
        if (source.isPressed()) {
            setCallerId(isChecked)
        }
    }

    /**
     * Only the Done action starts verification. Returning false leaves the action unconsumed, so
     * default editor handling still runs.
     */
    private fun onEditorAction(source: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == IME_ACTION_DONE) {
            verifyNumber()
        }
        return false
    }

    private fun onWebsiteClicked(texts: Map<Int, String?>, source: View) {
        val website = texts.get(2) ?: ""
        startActivity(Intent(ACTION_VIEW,
                Uri.parse(if (website.startsWith("http")) website else "http://" + website)))
    }

    private fun onAboutClicked(source: View) {
        // The extra value "AboutPureMobile" is passed under the static fragment key for
        // StaticFragmentActivity to read.
        val intent = Intent(activity, StaticFragmentActivity::class.java)
        intent.putExtra("com.obnefen.telenor.puremobile.static.fragment", "AboutPureMobile")
        startActivity(intent)
        requireActivity().overridePendingTransition(R.anim.main_activity_in_anim, R.anim.main_activity_out_anim)
    }

    /**
     * The host must be both types. A failed cast is rethrown with a message naming the
     * requirement, so the fragment cannot attach to any other activity.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            parentActivity = context as BackgroundSyncActivity
            itemSelectedHandler = context as NavigationDrawerFragment.NavigationDrawerCallbacks
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must extend ActivityWithBackgroundSync and implement OnDashboardItemSelectedListener")
        }
    }

    /**
     * Session id and own number are read once. A null own number is passed to the SIP manager as
     * an empty string.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val model = MgwModel.getInstance()
        val sessionId: String = model.status.sessionId
        ownNumber = model.status.number
        isPremium = model.isVoiceMailEnabled
        networking = OneNumberSipManager(ownNumber ?: "", sessionId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (isPremium) {
            binding = DataBindingUtil.inflate(inflater, R.layout.settings, container, false)
            val formattedPhoneNumber = PhoneNumberFormatter.format(ownNumber)
            val ownNumberLabel = getString(R.string.onenumber_own_number_label)
            binding.titleView.setText("$ownNumberLabel $formattedPhoneNumber")
            binding.buttonSecond.setOnClickListener { source -> onVerifyClicked(source) }
            binding.buttonFirst.setOnClickListener { source -> onRemoveClicked(source) }
            binding.switchFirst.setOnCheckedChangeListener { source, isChecked ->
                onForwardingToggled(source, isChecked)
            }
            binding.switchSecond.setOnCheckedChangeListener { source, isChecked ->
                onCallerIdToggled(source, isChecked)
            }
            binding.input.setOnEditorActionListener { view, actionId, event ->
                onEditorAction(view, actionId, event)
            }
            return binding.getRoot()
        }
        aboutBinding = DataBindingUtil.inflate(inflater, R.layout.two_text, container, false)
        val texts = MgwModel.getInstance().texts
        ViewUtils.makeClickable(aboutBinding.labelSecond)
        aboutBinding.labelSecond.setOnClickListener { source -> onWebsiteClicked(texts, source) }
        ViewUtils.makeClickable(aboutBinding.labelFirst)
        aboutBinding.labelFirst.setOnClickListener { source -> onAboutClicked(source) }
        return aboutBinding.getRoot()
    }

    /**
     * Drops the activity references taken in onAttach.
     */
    override fun onDetach() {
        super.onDetach()
        parentActivity = null
        itemSelectedHandler = null
    }

    override fun onContactsChanged() {}

    /**
     * Mirrors the addListener in onResume, so responses that arrive while paused are never
     * applied.
     */
    override fun onPause() {
        super.onPause()
        if (isPremium) {
            MgwModel.getInstance().removeListener(this)
        }
    }

    /**
     * The forwarding switch is checked only when unconditional forwarding is active and its
     * normalized target equals currentSipNumber, so forwarding to any other number shows as off.
     * The caller-id switch is checked only when the caller id equals ownNumber and the setting is
     * BOTH. A null caller id leaves the switch as it is. Set responses are ignored because the
     * switch already shows the user's choice.
     */
    private fun applyResponse(response: MgwResponse) {
        if (response is GetCurrentCallforwardingResponse) {
            val forwarding = response.callForwarding
            val forwardNumber = forwarding.unconditionalNumber
            if (!forwarding.unconditionalActive) {
                binding.switchFirst.setChecked(false)
            } else {
                val normalizedForwardNumber = MgwRequest.normalizeNumber(forwardNumber)
                binding.switchFirst.setChecked(normalizedForwardNumber == currentSipNumber)
            }
        } else if (response is GetOptionalCallerIdResponse) {
            val callerId = response.callerId
            if (callerId != null) {
                val isBoth = response.showNumberSetting ==
                        GetOptionalCallerIdResponse.ShowNumberInsideOutsideHuntingPlanType.BOTH
                binding.switchSecond.setChecked(callerId == ownNumber && isBoth)
            }
        } else if (response is SetCurrentCallforwardingResponse) {
            // Do nothing
        } else if (response is SetOptionalCallerIdResponse) {
            // Do nothing
        } else {
            // Do nothing
        }
    }

    /**
     * Responses are posted to the UI thread before touching views. If the fragment has no
     * activity, the response is dropped.
     */
    override fun onResponse(response: MgwResponse) {
        activity?.runOnUiThread { applyResponse(response) }
    }

    override fun onResume() {
        super.onResume()
        if (isPremium) {
            MgwModel.getInstance().addListener(this)
            // The lookup runs first so that currentSipNumber is known before the two queries,
            // which would otherwise return early.
            fetchSipNumber {
                requestCallForwarding()
                requestOptionalCallerId()
            }
        }
    }
}
