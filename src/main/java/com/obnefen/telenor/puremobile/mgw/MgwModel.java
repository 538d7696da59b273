/*
 * Holds app-wide state that server responses keep up to date. One instance is created eagerly; it
 * owns a RestClient, registers itself as that client's response receiver and starts the client's
 * thread. onResponse sorts responses by type. Texts and voicemail-number responses only update the
 * model and return early. Login sets the pro flag and the feature set, member lists are merged
 * into the database, the number map and the PhoneBook, and voicemails are stored; registered
 * listeners then receive the response. Most feature checks read the single productKindPro flag,
 * which is persisted in shared preferences.
 */
package com.obnefen.telenor.puremobile.mgw;

import android.content.SharedPreferences;

import com.obnefen.telenor.puremobile.PureMobileApplication;
import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.mgw.req.GetCurrentCallforwardingResponse;
import com.obnefen.telenor.puremobile.mgw.req.GetOptionalCallerIdResponse;
import com.obnefen.telenor.puremobile.mgw.req.GetTextsResponse;
import com.obnefen.telenor.puremobile.mgw.req.GetVoiceMailPhoneNumberResponse;
import com.obnefen.telenor.puremobile.mgw.req.HuntingplanResponse;
import com.obnefen.telenor.puremobile.mgw.req.LoginResponse;
import com.obnefen.telenor.puremobile.mgw.req.MembersResponse;

import logging.AppLog;
import voicemail.Message;
import app.voicemail.ListVoicemailsResponse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MgwModel implements MgwListener {
	public interface Listener {
		void onResponse(MgwResponse response);

		void onContactsChanged();
	}

	public interface TextListener {
		void onSessionToken(String sessionToken);
	}

	/**
	 * Starts from the value last committed by setProductKindPro, or false when none was stored;
	 * each login response overwrites it.
	 */
	private boolean productKindPro = PureMobileApplication.getPreferences().getBoolean("productKindPro", false);
	/**
	 * Product names from the last login response; while null, hasPresenceNotification and
	 * hasVoiceMailGo return false.
	 */
	private Set features;

	final private RestClient requestManager;
	/**
	 * Each contact is stored under its full address and, when longer than one character, under its
	 * short number, so both forms resolve to it; entries are only ever overwritten here, never
	 * removed.
	 */
	final private Map<String, Contact> contactsByNumber = new HashMap<String, Contact>();
	final private Collection<Listener> listeners = new ArrayList<Listener>();
	/**
	 * Keys 1 and 2 start with defaults from resources; entries from a GetTextsResponse are merged
	 * on top and replace those keys if the server sends them.
	 */
	private Map texts = createTexts();

	// Other fields
	private HuntingplanResponse huntingPlan = null;
	private String voiceMailNumber;
	/**
	 * Flips with every toggleProductKind call; while true, the flag derived from each login is
	 * inverted, so a manual toggle survives a later login.
	 */
	private boolean toggled = false;
	private Collection<TextListener> textListeners = new ArrayList<TextListener>();
	private GetCurrentCallforwardingResponse callForwarding;
	private GetOptionalCallerIdResponse callerId;

	/**
	 * Created during class initialisation, so the first use of MgwModel also creates the
	 * RestClient and starts its thread.
	 */
	private static MgwModel instance = new MgwModel();

	/**
	 * Also runs right after a GetVoiceMailPhoneNumberResponse, so a null number from the server
	 * falls back to the resource number with a "+" prefix.
	 */
	private void ensureVoiceMailNumber() {
		if (voiceMailNumber == null) {
			voiceMailNumber = "+" + PureMobileApplication.getContext().getResources().getString(R.string.sim_provider_voice_mail_number);
		}
	}

	private MgwModel() {
		requestManager = new RestClient();
		requestManager.setResponseReceiver(MgwModel.this);
		requestManager.startRestThread();
	}
	
	/**
	 * Persists the flag with a synchronous commit but does not assign the field; callers set
	 * productKindPro first, and isProFeatureAvailable reads that field, so onProEnabled fires only
	 * when the field is already true.
	 */
	private void setProductKindPro(final boolean kind) {
		final SharedPreferences prefs = PureMobileApplication.getPreferences();
		final SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("productKindPro", kind);
		editor.commit();
		if (isProFeatureAvailable()) {
			PureMobileApplication.onProEnabled();
		}
	}

	/**
	 * Clears only the PNI contacts stored in the database; contactsByNumber and the PhoneBook
	 * entries are left as they are.
	 */
	private void resetContacts() {
		PniDatabaseHelper.getInstance().clearPniContacts();
	}

	private Map createTexts() {
		final Map result = new HashMap();
		result.put(1, "+" + PureMobileApplication.getContext().getResources().getString(R.string.sim_provider_support_number));
		result.put(2, PureMobileApplication.getContext().getResources().getString(R.string.tutorial_video_url));
		return result;
	}

	public static MgwModel getInstance() {
		return instance;
	}

	/**
	 * Logged-in state comes from the client's hasCapacity, not from a stored flag.
	 */
	public boolean isLoggedIn() {
		return requestManager.hasCapacity();
	}

	/**
	 * Writes every contact to the database first, then updates the number map and the PhoneBook.
	 * The contact list is rebuilt, the call log refreshed and listeners told only when addFromPni
	 * reports at least one new entry; otherwise only loadPniContacts runs. Example: three members
	 * that are all already mapped by address or short number give a count of 0.
	 */
	void mergePniContacts(final Collection<Contact> pniContacts) {
		AppLog.debug("MgwModel", "postUpdateEvent: merging new contacts from pni=" + pniContacts.size());
		PniDatabaseHelper databaseHelper = PniDatabaseHelper.getInstance();
		for (Contact contact : pniContacts) {
			databaseHelper.replacePniContact(contact.address, contact.shortNumber, contact.firstName, contact.lastName, contact.type.getCode(), 0);
		}

		final PhoneBook pb = PhoneBook.getInstance();
		int numberOfNewContacts = 0;
		for (final Contact contact : pniContacts) {
			contactsByNumber.put(contact.address, contact);

			// Empty or single-character short numbers are skipped, so they never map to a contact.
			if (contact.shortNumber != null && contact.shortNumber.length() > 1) {
				contactsByNumber.put(contact.shortNumber, contact);
			}

			final boolean added = pb.addFromPni(contact);
			if (added) {
				numberOfNewContacts++;
			}
		}

		if (numberOfNewContacts > 0) {
			ContactList.refresh();
			pb.refreshCallLog();
			for (Listener listener : listeners) {
				listener.onContactsChanged();
			}
		} else {
			ContactList.loadPniContacts();
		}
	}

	/**
	 * Loops until remove returns false, so every duplicate registration is dropped; addListener
	 * does not check for duplicates.
	 */
	public void removeListener(final MgwModel.Listener listener) {
		while (listeners.remove(listener))
			;
	}

	public void removeTextListener(final MgwModel.TextListener listener) {
		while (textListeners.remove(listener))
			;
	}

	public void sendRequest(final MgwRequest request) {
		this.requestManager.sendRequest(request);
	}

	/**
	 * Inverts and persists the flag and flips toggled. Example: a later login reports "Light" (pro
	 * false) while toggled is true, so the login handler ends with pro true.
	 */
	public void toggleProductKind() {
		this.setProductKindPro(productKindPro = !productKindPro);
		this.toggled = !toggled;
	}

	@Override
	public final void onResponse(final MgwResponse response) {
		// Handle special cases that only touch the model
		if (response instanceof GetTextsResponse) {
			final GetTextsResponse getTextsResponse = (GetTextsResponse) response;
			texts.putAll(getTextsResponse.getTexts());
			return;
		} else if (response instanceof GetVoiceMailPhoneNumberResponse) {
			final GetVoiceMailPhoneNumberResponse getVoiceMailPhoneNumberResponse = (GetVoiceMailPhoneNumberResponse) response;
			voiceMailNumber = getVoiceMailPhoneNumberResponse.getVoiceMailNumber();
			ensureVoiceMailNumber();
			return;
		} else if (response instanceof LoginResponse) {
			final LoginResponse loginResponse = (LoginResponse) response;
			// Any app version other than exactly "Light", including null, counts as pro.
			productKindPro = !"Light".equals(loginResponse.getAppVersion());
			features = loginResponse.getAppProducts();
			if (toggled) {
				productKindPro = !productKindPro; 
			}
			this.setProductKindPro(productKindPro);
		}
		// The remaining checks are independent ifs; unlike texts and voicemail-number responses, a
		// LoginResponse falls through to reach the listeners.
		if (response instanceof MembersResponse) {
			final MembersResponse membersResponse = (MembersResponse) response;
			// When includeSelf is set, the stored PNI contacts are cleared before this response's
			// members are written.
			if (membersResponse.includeSelf) {
				resetContacts();
			}
			mergePniContacts(membersResponse.getMembers());
		}

		if (response instanceof ListVoicemailsResponse) {

			List<Message> voicemails = ((ListVoicemailsResponse) response).voicemails;

			// Saves the voicemails to the database
			PniDatabaseHelper databaseHelper = PniDatabaseHelper.getInstance();
			for (Message vm : voicemails) {
				databaseHelper.insertVoicemail(vm.id, vm.number, vm.toNumber, vm.timestamp, !vm.isUnread());
			}

		}

		// Hunting plan, call forwarding and caller id keep only the latest response, which their
		// getters return later.
		if (response instanceof HuntingplanResponse) {
			huntingPlan = (HuntingplanResponse) response;
		}
		if (response instanceof GetCurrentCallforwardingResponse) {
			callForwarding = (GetCurrentCallforwardingResponse) response;
		}
		if (response instanceof GetOptionalCallerIdResponse) {
			callerId = (GetOptionalCallerIdResponse) response;
		}

		// Fire registered listeners
		for (Listener listener : this.listeners) {
			// Listeners run synchronously on the delivering thread over the live list, so adding
			// or removing a listener inside a callback may throw ConcurrentModificationException.
			listener.onResponse(response);
		}
	}

	@Override
	public void onSessionToken(final String sessionToken) {
		// Session tokens change no model state and go only to text listeners, not to Listener
		// instances.
		for (TextListener listener : this.textListeners) {
			listener.onSessionToken(sessionToken);
		}
	}

	public void addListener(final MgwModel.Listener listener) {
		listeners.add(listener);
	}

	public void addTextListener(final TextListener listener) {
		textListeners.add(listener);
	}

	public AuthSession getStatus() {
		return requestManager.getSession();
	}

	public GetCurrentCallforwardingResponse getCallForwarding() {
		return callForwarding;
	}

	/**
	 * Returns the live map, so callers see later merges, and any change they make alters the
	 * model.
	 */
	public Map<Integer, String> getTexts() {
		return texts;
	}

	public HuntingplanResponse getHuntingPlan() {
		return huntingPlan;
	}

	/**
	 * Lookup is an exact string match against the full and short numbers stored by
	 * mergePniContacts, so the same number written in another format finds nothing.
	 */
	public Contact getContactByNumber(final String number) {
		if (number == null) {
			return null;
		}
		return contactsByNumber.get(number);
	}

	public GetOptionalCallerIdResponse getCallerId() {
		return callerId;
	}

	public long getCompletedRequestCount() {
		return requestManager.getCompletedCount();
	}

	public synchronized long getRequestCount() {
		return requestManager.getRequestCount();
	}

	public String getVoiceMailNumber() {
		ensureVoiceMailNumber();
		return voiceMailNumber;
	}
	
	/**
	 * Exact, case-sensitive match against the product set from login; false before any login.
	 */
	public boolean hasPresenceNotification() {
		return features != null && features.contains("Presence notification");
	}

	public boolean isCallerIdEnabled() {
		return productKindPro;
	}

	public boolean isCallForwardingEnabled() {
		return productKindPro;
	}

	public boolean isSupported() {
		return true;
	}

	public boolean isContactsEnabled() {
		return productKindPro;
	}

	public boolean isVoiceMailEnabled() {
		return productKindPro;
	}

	public boolean isPresenceEnabled() {
		return productKindPro;
	}

	public boolean isStarredEnabled() {
		return productKindPro;
	}
	
	public boolean hasVoiceMailGo() {
		return features == null ? false : features.contains("VoiceMailGo");
	}
	
	public boolean isProFeatureAvailable() {
		return productKindPro;
	}
}
