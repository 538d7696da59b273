/*
 * Queues server requests and executes them one at a time on a worker thread, with the queue object
 * doubling as the lock and wait/notify monitor for the counters. Each pass of handleNextRequest
 * does one of four things. It waits, or sends a login built from stored credentials while the
 * session is invalid, or runs the member fetch that follows a login, or executes the head of the
 * queue. executeRequest makes the HTTPS call and feeds login, member count, member and profile
 * replies back into the AuthSession and the pending-members flag. It hands every outcome,
 * including failures mapped to ErrorResponse codes, to the single listener. A queued request is
 * removed only after it has been executed, and repeated failures make the worker sleep before its
 * next pass.
 */
package com.obnefen.telenor.puremobile.mgw;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.obnefen.telenor.puremobile.PureMobileApplication;
import com.obnefen.telenor.puremobile.logging.RequestLogFragment;
import com.obnefen.telenor.puremobile.mgw.req.DeviceUnsupportedResponse;
import com.obnefen.telenor.puremobile.mgw.req.EnsureLoginValidReq;
import com.obnefen.telenor.puremobile.mgw.req.ErrorResponse;
import com.obnefen.telenor.puremobile.mgw.req.GetAllMembersReq;
import com.obnefen.telenor.puremobile.mgw.req.GetMemberCountReq;
import com.obnefen.telenor.puremobile.mgw.req.GetMemberCountResponse;
import com.obnefen.telenor.puremobile.mgw.req.GetMemberReq;
import com.obnefen.telenor.puremobile.mgw.req.GetTextsReq;
import com.obnefen.telenor.puremobile.mgw.req.GetVoiceMailPhoneNumberReq;
import com.obnefen.telenor.puremobile.mgw.req.LoginReq;
import com.obnefen.telenor.puremobile.mgw.req.LoginResponse;
import com.obnefen.telenor.puremobile.mgw.req.MembersResponse;
import com.obnefen.telenor.puremobile.mgw.req.SetProfileResponse;

import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import javax.net.ssl.HttpsURLConnection;

import logging.AppLog;
import metrics.RequestMetrics;

/**
 * Makes HTTP REST requests via HttpsURLConnection.
 * A single network thread is used (the RequestThread class).
 *
 * Requires permission android.permission.INTERNET.
 */
public class RestClient {

  protected static final String LOG_TAG = "e";

  /**
   * Holds at most 10 requests; sendRequest drops anything beyond that. The same object guards
   * requestCount and completedCount, and the worker waits on it.
   */
  private final BlockingQueue<MgwRequest> queue = new ArrayBlockingQueue<MgwRequest>(10); // KEEP OUTSTANDING REQUESTS LOW

  private AuthSession session = new AuthSession();

  private long completedCount;
  private long requestCount;

  /**
   * Set after a successful login so that the following passes fetch the member count and then all
   * members ahead of queued requests. Cleared once a members reply includes the user's own entry,
   * or when the session is blocked.
   */
  private boolean membersPending;
  private boolean paused;

  private RequestThread thread;

  private MgwListener responseReceiver;

  /**
   * Package protected constructor.
   */
  RestClient() {
  }

  public AuthSession getSession() {
    return session;
  }

  /**
   * @return the number of requests that have been handled.
   */
  long getCompletedCount() {
    return completedCount;
  }

  long getRequestCount() {
    synchronized (queue) {
      return requestCount;
    }
  }

  /**
   * @return true if the REST thread can accept more requests.
   */
  boolean hasCapacity() {
    synchronized (queue) {
      // Size plus remaining capacity is always 10, so this is true only while fewer than 5
      // requests are queued: 4 queued gives 4 < 6, but 5 gives 5 < 5.
      return queue.size() < queue.remainingCapacity();
    }
  }

  /**
   * Will enqueue the request to be sent to the server.
   */
  public void sendRequest(MgwRequest request) {
    synchronized (queue) {

      // offer does not block, so a full queue drops the request and only logs it. notifyAll runs
      // either way and wakes the worker if it is waiting.
      if (queue.offer(request)) {
        requestCount++;
      }
      else {
        AppLog.warn(LOG_TAG, "sendRequest dropped request, as the queue is full: " + request);
      }
      queue.notifyAll();
    }
  }

  /**
   * Adds the responseHandler. When a request has been responded to (failure or success)
   * this receiver is notified. Currently there's only support for one response receiver.
   */
  void setResponseReceiver(MgwListener responseReceiver) {
    // Must be set before the worker handles a request, since executeRequest calls it without a
    // null check.
    this.responseReceiver = responseReceiver;
  }

  public void startRestThread() {
    // The old worker is told to quit and is woken, but it finishes any request it is executing
    // before its loop ends, so two workers can briefly overlap.
    if ( thread != null ) {
      thread.quit = true;
      synchronized (queue) {
        queue.notifyAll();
      }
    }
    thread = new RequestThread();
    thread.start();
  }

  class RequestThread extends Thread {

    boolean quit;
    private long requestSeq = 0;
    /**
     * Counts back-to-back passes whose request failed; a pass with no request, or with a
     * successful one, resets it.
     */
    private int consecutiveFailures;
    /**
     * Blocks until there is something to do in the queue.
     *
     * @throws PackageManager.NameNotFoundException
     * @throws InterruptedException
     */
    void handleNextRequest() throws PackageManager.NameNotFoundException, InterruptedException {

      MgwRequest request = null;

      // WAIT FOR SOMETHING TO DO
      synchronized (queue) {
        // A single wait rather than a loop: after any notify the method returns with no request,
        // and run calls it again to re-check these conditions.
        if ( paused || queue.isEmpty() ) {
          queue.wait();
        }
        else if ( !session.isSessionValid()
                && (session.getState() == AuthSession.AuthState.PASSWORD_KNOWN
                    || session.getState() == AuthSession.AuthState.SESSIONKEY_KNOWN)   ) {

          // REQUEST THE TEXTS 4 SECONDS AFTER STARTING THE LOGIN
          new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
              sendRequest(new GetTextsReq());
            }
          }, 4 * 1000);


          Context context = PureMobileApplication.getContext();
          // The app's versionCode is sent as a string. getPackageInfo can throw
          // NameNotFoundException, which leaves this method and is logged by run.
          String clientVersion = "" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;

          // TRY LOGIN, PASSWORD KNOWN, BUT SESSION KEY EXPIRED
          request = new LoginReq(session.getNumber(), session.getPassword(), clientVersion);
        }
        else {

          if (!session.isSessionValid()) {
            // No valid session and no stored credentials: the head request is sent without a
            // token, because executeRequest adds one only for a valid session.
            request = queue.element(); // PEEK THE FIRST REQUEST
          }
          else if (membersPending) {

            // A stored count of zero makes this pass ask for the count again, until
            // GetMemberCountResponse stores a non-zero value. After that, all members are
            // requested on each pass until a reply includes the user's own entry.
            if ( session.getMemberCount() == 0) {
              request = new GetMemberCountReq(session.getPni());
            }
            else if ( !session.isBlocked() ) {
              request = new GetAllMembersReq(session.getPni());
            }
            else {
              // MEMBERS CANNOT BE FETCHED, TAKE THE QUEUED REQUEST INSTEAD
              membersPending = false;
              request = queue.element();
            }
          }
          else {
            request = queue.element(); // PEEK THE FIRST REQUEST
          }
        }
      }

      if ( request != null ) {

        // THIS IS EXECUTED OUTSIDE THE BLOCK TO ALLOW FOR FURTHER REQUESTS TO BE ENQUEUED AS WE WAIT FOR THE REQUEST TO COMPLETE!
        boolean wasException;
        // An EnsureLoginValidReq reaches here only once the login branch no longer applies, so
        // simply removing it is enough.
        if ( !(request instanceof EnsureLoginValidReq)) { // Special empty request to just take the item out of the queue.
          long before = SystemClock.uptimeMillis();
          wasException = executeRequest(request);
          long requestTime = SystemClock.uptimeMillis() - before;
          AppLog.info(LOG_TAG, "Request " + request.getClass().getSimpleName() + " took " + requestTime );
        }
        else {
          wasException = false;
        }

        // DELETE THE REQUEST, AS IT HAS BEEN PROCESSED EVEN THOUGH AN ERROR-RESPONSE MIGHT HAVE BEEN GENERATED
        synchronized(queue) {
          // Requests built inside this method, such as LoginReq or GetMemberCountReq, were never
          // queued, so remove finds nothing, yet completedCount still grows. The head request is
          // removed even after a failure, so it is not sent again.
          queue.remove(request);
          completedCount++;
        }

        if ( wasException ) {
          consecutiveFailures++;
        }
        else {
          consecutiveFailures = 0;
        }
      }
      else {
        consecutiveFailures = 0;
      }

      // Once three failures are in a row, the sleep grows by 250 ms per failure: 3 gives 750 ms,
      // 10 gives 2.5 s, and from 120 on it stays at the 30 s cap.
      if ( consecutiveFailures > 2 ) { // BACK OFF AFTER REPEATED FAILURES
        long timeToSleep = consecutiveFailures * 250;
        if ( timeToSleep > 30 * 1000 ) {
          timeToSleep = 30 * 1000;
        }
        Thread.sleep(timeToSleep);
      }
    }

    /**
     * @return true if an error occured when executing the request.
     */
    boolean executeRequest(MgwRequest request) {

      RequestMetrics.onRequestStart(request);

      Uri.Builder builder;

      try {
        // A request whose URI cannot be built counts as a failure and is then removed by the
        // caller, so it is dropped without the listener hearing of it.
        builder = request.buildUri();
      }
      catch (Exception e ) {
        Log.e(LOG_TAG, "Build request failed, dropping request!", e);
        AppLog.debug(LOG_TAG, "Failing request was: " + request);
        return true;
      }

      if ( session.isSessionValid() ) {
        builder.appendQueryParameter("token", session.getSessionId());
      }

      // requestSeq belongs to this thread and is incremented before use, so the first URL carries
      // random=1, the next 2, and so on. A new thread from startRestThread starts again at 1.
      builder.appendQueryParameter("random", "" + ++requestSeq);

      Uri builtUri = builder.build();
      String uri = builtUri.toString();
      // THE QUERY CARRIES THE SESSION TOKEN, SO IT IS LEFT OUT OF THE LOG
      AppLog.info(LOG_TAG, "request " + request.getHttpMethod() + " " + builtUri.buildUpon().clearQuery().build());

      boolean requestLogEnabled = PureMobileConfig.requestLogEnabled;

      RequestLogFragment.LogEntry logEntry = null;
      if ( requestLogEnabled ) {
        logEntry = new RequestLogFragment.LogEntry();
        logEntry.url = uri;
        logEntry.requestName = request.getHttpMethod();
      }

      long before = SystemClock.uptimeMillis();

      try {
        URL url = new URL(uri);
        HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
        conn.setSSLSocketFactory(new Tls12SocketFactory());
        conn.addRequestProperty("Content-Type", request.getContentType());
        conn.addRequestProperty("Accept", "application/json");
        // The timeout applies separately to connecting and to reading, so one call can take up to
        // twice that long.
        conn.setConnectTimeout(request.getTimeout());
        conn.setReadTimeout(request.getTimeout());
        conn.setRequestMethod(request.getHttpMethod());

        InputStream stream = request.getBodyStream();
        if ( stream != null ) {
          conn.setDoOutput(true);
          OutputStream out = conn.getOutputStream();
          DataOutputStream writer = new DataOutputStream(out);

          int maxRead = 4096;
          byte[] buffer = new byte[maxRead];
          // Copies the body in chunks of up to 4096 bytes until read returns -1 at end of stream
          // (or 0), then flushes and lets the request close its stream.
          for ( int read = stream.read(buffer, 0, maxRead); read > 0; read = stream.read(buffer, 0, maxRead) ) {
            writer.write(buffer, 0, read);
          }
          out.flush();
          request.closeStream();
        }
        else {
          conn.setDoOutput(false);
        }

        if ( requestLogEnabled ) RequestLogFragment.addEntry(logEntry);

        stream = conn.getInputStream();
        // The connection may follow a redirect, and conn.getURL() then gives the final address. A
        // reply from a different host is not parsed and counts as a failure.
        if ( url.getHost().equals(conn.getURL().getHost()) ) {
          MgwResponse response = request.parseResponse(stream, before, request);
          stream.close();

          if ( response instanceof LoginResponse) {

            LoginResponse loginResponse = (LoginResponse)response;
            // Storing the token makes the session valid, so later requests carry it, and the
            // membersPending flag set below puts the member fetch first on the next passes.
            session.setSessionKeys(loginResponse.getSessionToken(), loginResponse.getPersonalNumberId());
            responseReceiver.onSessionToken(loginResponse.getSessionToken());

            membersPending = true;

            // One second later, the voicemail number request is queued from the main thread; the
            // member fetch still goes ahead of it, because handleNextRequest checks membersPending
            // first.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
              @Override
              public void run() {
                sendRequest(new GetVoiceMailPhoneNumberReq(session.getNumber()));
              }
            }, 1000);
          }
          else if ( response instanceof GetMemberCountResponse ) {
            GetMemberCountResponse countResponse = (GetMemberCountResponse)response;
            session.setMemberCount(countResponse.getCount());
          }
          else if ( response instanceof MembersResponse) {
            MembersResponse memberResponse = (MembersResponse)response;
            // Only a members reply that includes the user's own entry ends the member phase;
            // otherwise the next pass sends GetAllMembersReq again.
            if ( memberResponse.includeSelf ) {
              membersPending = false;
            }
          }
          else if ( response instanceof SetProfileResponse) {
            SetProfileResponse setProfileResponse = (SetProfileResponse) response;
            // After a profile change succeeds, the user's own member record is fetched again
            // through MgwModel.
            if ( setProfileResponse.code == 200 ) {
              MgwModel.getInstance().sendRequest(new GetMemberReq(session.getNumber()));
            }
          }
          else if ( response instanceof ErrorResponse ) {
            int errorCode = response.code;
            // Only 4xx codes change the session. A failed login, whether code 460 or any other,
            // forgets the stored credentials through reset, while any other request only clears
            // the session timestamp. 5xx and other codes leave the session as it is.
            if ( 400 <= errorCode && errorCode < 500 ) {
              if ( request instanceof LoginReq) {
                if ( errorCode == 460 ) {
                  Log.w(LOG_TAG, "Login failed, app version is outdated.");
                  session.reset();
                }
                else {
                  Log.w(LOG_TAG, "Login failed, presumably the password is no longer anymore. Forgetting password.");
                  session.reset();
                }
              }
              else {
                session.clearTimestamp();
              }
            }
          }

          try {
            // A listener that throws is only logged, so the request still counts as a success and
            // the failure counter resets.
            responseReceiver.onResponse(response);
          }
          catch (Exception e) {
            Log.e(LOG_TAG, "responseReceiver failed.", e);
          }

          return false;
        }
        else {
          if ( logEntry != null ) {
            logEntry.errorMessage = "Redirected to another host, ignoring and retrying";
          }
          return true;
        }
      }
      catch (FileNotFoundException e) {
        // getInputStream throws FileNotFoundException for a not-found status; the listener
        // receives it as a 404.
        long timeSpent = SystemClock.uptimeMillis() - before;
        RequestMetrics.onRequestFailed(request, e);
        if ( requestLogEnabled ) {
          Log.e(LOG_TAG, "Request for Uri " + uri, e);

          logEntry.errorMessage = e.getMessage();
          logEntry.exception = e;
          logEntry.timeSpent = timeSpent;

          RequestLogFragment.notifyLogChanged();
        }

        ErrorResponse response = new ErrorResponse(404, "File not found", request);
        try {
          responseReceiver.onResponse(response);
        }
        catch (Exception e2) {
          Log.e(LOG_TAG, "responseReceiver failed.", e2);
        }

        return true;
      }
      catch (UnknownHostException e) {
        // A failed host lookup is treated as having no connection and is reported as 502.
        long timeSpent = SystemClock.uptimeMillis() - before;
        RequestMetrics.onRequestFailed(request, e);
        if ( requestLogEnabled ) {
          Log.e(LOG_TAG, "Request for Uri " + uri, e);

          logEntry.errorMessage = e.getMessage();
          logEntry.exception = e;
          logEntry.timeSpent = timeSpent;

          RequestLogFragment.notifyLogChanged();
        }

        ErrorResponse response = new ErrorResponse(502, "No Connection", request);
        try {
          responseReceiver.onResponse(response);
        }
        catch (Exception e2) {
          Log.e(LOG_TAG, "responseReceiver failed.", e2);
        }

        return true;
      }
      catch (IllegalArgumentException e) {
        long timeSpent = SystemClock.uptimeMillis() - before;
        RequestMetrics.onRequestFailed(request, e);
        if ( requestLogEnabled ) {
          Log.e(LOG_TAG, "Request for Uri " + uri, e);
          logEntry.errorMessage = e.getMessage();
          logEntry.exception = e;
          logEntry.timeSpent = timeSpent;

          RequestLogFragment.notifyLogChanged();
        }

        ErrorResponse response;
        // An IllegalArgumentException whose message mentions TLS is reported as a
        // DeviceUnsupportedResponse with code 0; any other becomes a 500 carrying the exception
        // message.
        if ( e.getMessage().contains("TLS")) {
          response = new DeviceUnsupportedResponse(0, "Device does not support TLS 1.2", request);
        }
        else {
          response = new ErrorResponse(500, e.getMessage(), request);
        }
        try {
          responseReceiver.onResponse(response);
        }
        catch (Exception e2) {
          Log.e(LOG_TAG, "responseReceiver failed.", e2);
        }

        return true;
      }
      catch (Exception e) {
        long timeSpent = SystemClock.uptimeMillis() - before;
        RequestMetrics.onRequestFailed(request, e);
        if ( requestLogEnabled ) {
          Log.e(LOG_TAG, "Request for Uri " + uri, e);
          // Only the exception class name goes into the log entry here, while the listener gets
          // the message inside a 500.
          logEntry.errorMessage = e.getClass().getName();
          logEntry.exception = e;
          logEntry.timeSpent = timeSpent;

          RequestLogFragment.notifyLogChanged();
        }

        ErrorResponse response = new ErrorResponse(500, e.getMessage(), request);
        try {
          responseReceiver.onResponse(response);
        }
        catch (Exception e2) {
          Log.e(LOG_TAG, "responseReceiver failed.", e2);
        }

        return true;
      }
    }

    @Override
    public void run() {

      AppLog.info(LOG_TAG, "RestThread starting " + System.identityHashCode(this));

      // Any exception from a pass is logged and the loop goes on, including InterruptedException
      // from the wait or from the back-off sleep; only quit ends it.
      while ( !quit ) {
        try {
          handleNextRequest();
        }
        catch (Exception e) {
          AppLog.error(LOG_TAG, "handleRequest failed", e );
        }
      }

      AppLog.info(LOG_TAG, "RestThread quitting " + System.identityHashCode(this));
    }

  }

}
