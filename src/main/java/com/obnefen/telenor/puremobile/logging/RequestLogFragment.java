/*
 * Keeps an in-memory log of recent network requests, shows it in a list, and offers menu actions
 * that export it as text. addEntry numbers each entry, puts it first, trims the list to 50, and
 * posts a copy to the main thread, where the adapter of the fragment currently shown, if any,
 * receives it. buildLogText writes a header from the model's status followed by every entry, and
 * each list row shows the same fields for one entry, with JSON bodies capped at 50 lines by
 * formatJsonTruncated. The entry list, counter and adapter are static and shared by all instances.
 */
package com.obnefen.telenor.puremobile.logging;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.ListFragment;

import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.mgw.MgwModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestLogFragment extends ListFragment {
	
	
	/**
	 * Newest first and at most 50 long; the methods here touch it under the class lock.
	 */
	public static List<LogEntry> entries = new ArrayList<LogEntry>();
	/**
	 * Incremented before use, so ids start at 1 and keep rising after old entries are dropped.
	 */
	private static int logCounter = 0;
	/**
	 * Adapter of the fragment whose view currently exists; onDestroyView sets it back to null.
	 */
	private static LogAdapter logAdapter;

	public static synchronized void addEntry(LogEntry entry){
		// For example, the 51st entry gets id 51 and pushes out the oldest one.
		entry.requestId = ++logCounter;
		entries.add(0, entry);
		while(entries.size() > 50){
			entries.remove(entries.size() - 1);
		}
		notifyLogChanged();
	}
	
	/**
	 * Writes the header, message, class name and one line per stack frame, then recurses through
	 * the cause chain under "Caused By: ".
	 */
	private static void appendThrowable(StringBuilder b, Throwable e, String header) {
		b.append(header);
		b.append("\n");
		b.append(e.getMessage());
		b.append("\n");
		b.append(e.getClass().getName());
		b.append("\n");
		StackTraceElement[] el = e.getStackTrace();
		for (int i = 0; i < el.length; i++) {
			b.append(el[i].toString());
			b.append("\n");
		}
		if (e.getCause() != null)
			appendThrowable(b, e.getCause(), "Caused By: ");
	}

	private static synchronized String buildLogText() {
		StringBuilder b = new StringBuilder();
		
		MgwModel model = MgwModel.getInstance();
		
		
		
		b.append("own=");
		b.append(model.getStatus().getNumber());
		b.append("\n");
		b.append("pni=");
		b.append(model.getStatus().getPni());
		b.append("\n");
		b.append("pniSize=");
		b.append(model.getStatus().getMemberCount());
		b.append("\n");
		b.append("hasProductPremium=");
		b.append(model.isStarredEnabled());
		b.append("\n");
		b.append("isSessionValid=");
		b.append(model.getStatus().isSessionValid());
		b.append("\n");
		b.append("\n\n");
		
		
		// If formatting an entry throws, whatever that entry already wrote stays and the loop
		// moves to the next entry.
		for (int i = 0; i < entries.size(); i++) {
			try {
				LogEntry e = entries.get(i);
				b.append(e.requestId);
				b.append(" ");
				if (e.requestName != null) {
					b.append(e.requestName);
					b.append(" ");
				}
				if (e.url != null)
					b.append(e.url.replace("?", "?\n").replace("&", "&\n"));
				b.append("\n");
				b.append(formatJsonTruncated(e.requestBody));
				// An error message is shown instead of the response body; a stack trace can follow
				// either.
				if (e.errorMessage != null) {
					b.append("ERROR: ");
					b.append(e.errorMessage);
					b.append("\n");
				} else {
					b.append(formatJsonTruncated(e.responseBody));
					b.append("\n");
				}
				if (e.exception != null)
					appendThrowable(b, e.exception, "STACK TRACE");
				if(e.timeSpent > 0){
					b.append("Time spent: " + e.timeSpent);
					b.append("\n");
				}
				b.append("\n");
			} catch (JSONException e) {
			
			}
		}
		return b.toString();
	}

	/**
	 * Filled in by the caller; addEntry overwrites requestId.
	 */
	public static class LogEntry {

		public int requestId;
		public String requestName;
		public String url;
		public JSONObject requestBody;
		public String errorMessage;
		public Throwable exception;
		public JSONObject responseBody;
		public long timeSpent;
		
	}

	private class LogAdapter extends BaseAdapter {

		/**
		 * Holds the snapshot posted by notifyLogChanged rather than the live static list.
		 */
		private List<LogEntry> entries = Collections.emptyList();
		private LayoutInflater inflater;

		public LogAdapter(LayoutInflater inflater) {
			this.inflater = inflater;
		}

		@Override
		public LogEntry getItem(int position) {
			return entries.get(position);
		}

		public void setEntries(List<LogEntry> entries) {
			this.entries = entries;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return this.entries.size();
		}

		@Override
		public long getItemId(int i) {
			// requestId is unique for each entry, so ids stay the same from one snapshot to the
			// next, as hasStableIds promises.
			return entries.get(i).requestId;
		}

		@Override
		public View getView(int position, View view, ViewGroup container) {
			LogEntry item = getItem(position);

			view = inflater.inflate(R.layout.request_log_item, container, false);
			try {
				TextView title = view.findViewById(R.id.request_title);
				title.setText(item.requestId + " " + item.requestName + " "
						+ (item.url != null ? item.url.replace("?", "?\n").replace("&", "&\n") : ""));
				((TextView) view.findViewById(R.id.request_text))
						.setText(formatJsonTruncated(item.requestBody));
				TextView response = view.findViewById(R.id.request_response);
				StringBuilder b = new StringBuilder();
				// Error text and stack trace are shown in dark red in place of the body; the body
				// is shown only when neither is present.
				if (item.errorMessage != null) {
					b.append("ERROR: ");
					b.append(item.errorMessage);
					b.append("\n");
				}
				if(item.exception != null)
					appendThrowable(b, item.exception, "STACK TRACE");
				
				if (b.length() == 0) {
					response.setText(formatJsonTruncated(item.responseBody));
				} else {
					response.setTextColor(Color.rgb(0x80, 0, 0));
					response.setText(b.toString());
				}
				if(item.timeSpent > 0){
					TextView time = view.findViewById(R.id.request_time);
					time.setText("Time spent: " + item.timeSpent);
				}
			} catch (JSONException e) {
			
			}
			return view;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}
	}

	/**
	 * Pretty-prints with a one-space indent. Lines holding only "{" are appended without a newline
	 * and not counted. After 50 counted lines "---TRUNCATED---" is added and the rest is dropped,
	 * so a 120-line body gives 50 lines plus the marker. A null body gives an empty string.
	 */
	private static String formatJsonTruncated(JSONObject requestBody)
			throws JSONException {
		String s = requestBody != null ? requestBody.toString(1) : "";
		
		int count = 0;
		
		String[] lines = s.split("\n");
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < lines.length; i++){
			String line = lines[i];
			if(line.trim().equals("{"))
				b.append(line);
			else {
				b.append(line);
				b.append("\n");
				count++;
				if(count == 50){
					b.append("---TRUNCATED---");
					break;
				}
			}
		}
		return b.toString();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needed so the export items appear in the menu.
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.edit_message_menu, menu);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View frame = inflater.inflate(R.layout.request_log_fragment, container, false);
		// The new adapter is published in the static field, then notifyLogChanged fills it with
		// the current entries on the main thread.
		setListAdapter(logAdapter = new LogAdapter(inflater));
		notifyLogChanged();
		return  frame;
		}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		logAdapter = null;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		// Stays empty if the package lookup fails.
		String version = "";
		try {
			version = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("RequestLogFragment", "", e);
		}
		String subject = "puremobile log Android " + version;
		if (itemId == R.id.send_email) {
			// ACTION_SENDTO with a mailto URI offers only email apps; the full log goes in the
			// body.
			Intent i = new Intent(Intent.ACTION_SENDTO);
			i.setData(Uri.fromParts("mailto", "debug-log@example.com", null));
			i.putExtra(Intent.EXTRA_SUBJECT, subject);
			i.putExtra(Intent.EXTRA_TEXT, buildLogText());
			getActivity().startActivity(Intent.createChooser(i,
					"Send Email"));
			return true;
		} else if (itemId == R.id.send_message) {
			// Plain-text share to any app, with the subject placed in front of the text.
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.putExtra(Intent.EXTRA_TEXT, subject + "\n\n" + buildLogText());
			sendIntent.setType("text/plain");
			startActivity(sendIntent);
			return true;

		}
		return false;
	}
	
	public static synchronized void notifyLogChanged() {
		// The copy is taken under the class lock so later additions do not change what the adapter
		// shows; posting to the main looper lets addEntry run on any thread.
		final ArrayList<LogEntry> snapshot = new ArrayList<LogEntry>(entries);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (logAdapter != null) {
					logAdapter.setEntries(snapshot);
				}
			}
		});
	}
}
