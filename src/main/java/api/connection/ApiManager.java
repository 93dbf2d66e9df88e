/*
 * Keeps one API client's connection and its waiting calls, all on GoogleApiManager's handler
 * thread. enqueue runs a call at once when the client is connected; otherwise it queues the call
 * and calls connect. connect checks availability through a per-version cache, starts any sign-in
 * client and connects with ApiClientCallbacks. The client's callbacks are moved onto the handler
 * thread through post, and failures go to handleFailure, which retries, reports or fails the
 * queued calls. Delayed handler messages keyed by apiKey drive retries and an idle check that
 * disconnects a client once nothing is queued or tracked.
 */
package api.connection;

import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Looper;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.UnsupportedApiCallException;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import common.ConnectionResult;
import common.Feature;
import play.services.client.ClientSettings;
import play.services.client.Preconditions;

/**
 * The calls and the client of one ApiKey. Runs on GoogleApiManager's handler thread; it is also its
 * client's connection callbacks, which hop onto that thread.
 */
public final class ApiManager<O extends Api.ApiOptions> implements ConnectionCallbacks, OnConnectionFailedListener {
    public final GoogleApiManager manager;
    public final Api.Client client;
    public final ApiKey<O> apiKey;
    public final int instanceId;
    /** Calls waiting for the connection, in arrival order. */
    public final LinkedList<QueuedCall> queue = new LinkedList<>();
    /**
     * Feature waits started by run, one entry per equal FeatureRequest, so repeated waits for the
     * same feature share one entry and its timeout messages.
     */
    public final List<FeatureRequest> featureRequests = new ArrayList<>();
    public final PendingResultTracker tracker = new PendingResultTracker();
    /** Sign-in coordinator, for a client that needs sign-in. */
    public final SignInCoordinator signIn;
    /**
     * Set by handleSuspension and by handleFailure's retry path; while it is set, any further
     * failure schedules another retry (message 9) instead of being reported, until stopResuming
     * clears it.
     */
    public boolean resuming;
    public int telemetryRequests;
    /** The failure that arrived while no call was queued. */
    public ConnectionResult lastFailure;

    public ApiManager(GoogleApiManager manager, GoogleApi<O> api) {
        this.manager = manager;
        this.apiKey = api.apiKey;
        // Drawn from the manager's shared counter, so each ApiManager of that manager gets a
        // distinct id, which handleFailure passes to reportError.
        this.instanceId = manager.instanceIdCounter.getAndIncrement();
        // The client is built on the handler's looper with this object as its callbacks, so they
        // usually arrive on the handler thread and post can run them inline.
        this.client = api.buildClient(manager.handler.getLooper(), this);
        // Only clients that require sign-in get a coordinator; connect and handleFailure test it
        // for null.
        this.signIn = client.requiresSignIn() ? new SignInCoordinator(manager.appContext, manager.handler, new ClientSettings(null, null, null)) : null;
    }

    public final boolean requiresSignIn() {
        return client.requiresSignIn();
    }

    /** Connects the client unless it is connected or connecting; availability is checked (and cached) first. */
    public final void connect() {
        Preconditions.checkHandlerThread(manager.handler);
        if (client.isConnected() || client.isConnecting()) {
            return;
        }
        int minApk = client.getMinApkVersion();
        // The cache maps a minimum APK version to its availability code, with -1 meaning not
        // checked yet; handleSuspension and handleFailure clear it so the next connect checks
        // again.
        int availability = manager.settingsCache.cache.get(minApk, -1);
        if (availability == -1) {
            availability = manager.availability.checkAvailability(manager.appContext, minApk);
            manager.settingsCache.cache.put(minApk, availability);
        }
        // Any non-zero code fails without connecting; with no exception passed, handleFailure
        // either keeps it in lastFailure or acts on the queued calls.
        if (availability != 0) {
            handleFailure(new ConnectionResult(availability, null, null), null);
            return;
        }
        ApiClientCallbacks callbacks = new ApiClientCallbacks(manager, client, apiKey);
        if (signIn != null) {
            // A sign-in client left from an earlier attempt is disconnected before a new one
            // replaces it, so only one is live.
            if (signIn.signInClient != null) {
                signIn.signInClient.disconnect();
            }
            signIn.connectionCallbacks = callbacks;
            Looper looper = manager.handler.getLooper();
            signIn.signInClient = SignInCoordinator.clientBuilder.buildClient(manager.appContext, looper, signIn.settings,
                    signIn.settings.clientOptions, signIn, signIn);
            signIn.signInClient.connect();
        }
        try {
            client.connect(callbacks);
        } catch (SecurityException e) {
            handleFailure(new ConnectionResult(10, null, null), e);
        }
    }

    /** Runs the call now when connected, else queues it and connects. */
    public final void enqueue(QueuedCall call) {
        Preconditions.checkHandlerThread(manager.handler);
        // When connected, a call that must wait for a feature goes to the queue for processQueue
        // to retry; a call that ran restarts the idle timer.
        if (client.isConnected()) {
            if (run(call)) {
                scheduleIdleCheck();
            } else {
                queue.add(call);
            }
            return;
        }
        queue.add(call);
        // A stored failure with a resolution is replayed now that the queue is not empty, instead
        // of attempting a new connection.
        if (lastFailure != null && lastFailure.hasResolution()) {
            handleFailure(lastFailure, null);
        } else {
            connect();
        }
    }

    /** Runs a call; false when it must wait for a missing feature. */
    private boolean run(QueuedCall call) {
        // Only FeatureApiCall calls are checked for features; a missing feature either fails the
        // call at once, when the call can't handle it, or starts a wait and returns false.
        if (call instanceof FeatureApiCall) {
            Feature missing = missingFeature(((FeatureApiCall) call).getFeatures(this));
            if (missing != null) {
                if (!((FeatureApiCall) call).canHandle(this)) {
                    call.onFailure(new UnsupportedApiCallException(missing));
                    return true;
                }
                FeatureRequest request = new FeatureRequest(apiKey, missing);
                // An equal wait already in the list has its pending message 15 removed and
                // rescheduled below, so only its latest 5000 ms message stays; message 16, at
                // 120000 ms, is sent only when the wait is first added.
                int index = featureRequests.indexOf(request);
                if (index >= 0) {
                    request = featureRequests.get(index);
                    manager.handler.removeMessages(15, request);
                } else {
                    featureRequests.add(request);
                    manager.handler.sendMessageDelayed(manager.handler.obtainMessage(16, request), 120000);
                }
                manager.handler.sendMessageDelayed(manager.handler.obtainMessage(15, request), 5000);
                return false;
            }
        }
        call.onFinished(tracker, requiresSignIn());
        try {
            call.executeCall(this);
        } catch (DeadObjectException e) {
            onConnectionSuspended(1);
            client.disconnect("DeadObjectException thrown while running ApiCallRunner.");
        }
        return true;
    }

    /** The first required feature the client doesn't offer (same name, at least the version), or null. */
    private Feature missingFeature(Feature[] required) {
        // Null or empty required means nothing is missing. Example: required {a, version 2}
        // against offered {a, version 1} leaves found false and returns that feature; against {a,
        // version 3} it returns null. A null offered list counts as empty, so then the first
        // required feature is returned.
        if (required == null || required.length == 0) {
            return null;
        }
        Feature[] offered = client.getAvailableFeatures() == null ? new Feature[0] : client.getAvailableFeatures();
        for (Feature need : required) {
            boolean found = false;
            for (Feature have : offered) {
                found |= have.name.equals(need.name) && have.version >= need.version;
            }
            if (!found) {
                return need;
            }
        }
        return null;
    }

    /** Runs the queued calls in order while connected; a call waiting for a feature stays queued. */
    public final void processQueue() {
        // Iterates a copy so queue.remove inside the loop doesn't break iteration; it stops as
        // soon as the client is no longer connected, leaving the remaining calls queued.
        ArrayList<QueuedCall> calls = new ArrayList<>(queue);
        for (QueuedCall call : calls) {
            if (!client.isConnected()) {
                return;
            }
            if (run(call)) {
                queue.remove(call);
            }
        }
    }

    public final void failAll(Status status) {
        Preconditions.checkHandlerThread(manager.handler);
        // Each queued call gets the status as its result before the queue is emptied; results in
        // the tracker are not touched here.
        for (QueuedCall call : queue) {
            call.onResult(status);
        }
        queue.clear();
    }

    private void failAll(Exception e) {
        for (QueuedCall call : queue) {
            call.onFailure(e);
        }
        queue.clear();
    }

    public final void stopResuming() {
        // Removes the pending retry messages 9 and 11 for this apiKey, but only while a resume is
        // in progress.
        if (resuming) {
            manager.handler.removeMessages(11, apiKey);
            manager.handler.removeMessages(9, apiKey);
            resuming = false;
        }
    }

    private void scheduleIdleCheck() {
        // Removing first keeps at most one message 12 per apiKey pending, so each call restarts
        // the idle timeout.
        manager.handler.removeMessages(12, apiKey);
        manager.handler.sendMessageDelayed(manager.handler.obtainMessage(12, apiKey), manager.idleTimeoutMs);
    }

    /** Disconnects a connected client with no queued calls and no tracked results; true if it did. */
    public final boolean checkIdle(boolean reschedule) {
        Preconditions.checkHandlerThread(manager.handler);
        // A disconnected client, or one with queued calls, is left alone and not rescheduled.
        if (!client.isConnected() || !queue.isEmpty()) {
            return false;
        }
        if (tracker.pendingResults.isEmpty() && tracker.pendingObservers.isEmpty()) {
            client.disconnect("Timing out service connection.");
            return true;
        }
        // Reached only while results or observers are still tracked; the check is repeated after
        // another timeout when reschedule is true.
        if (reschedule) {
            scheduleIdleCheck();
        }
        return false;
    }

    public final void reset() {
        Preconditions.checkHandlerThread(manager.handler);
        lastFailure = null;
    }

    /** After a sign-out: fails every call and tracked result, and signs the client out. */
    public final void shutdown() {
        Preconditions.checkHandlerThread(manager.handler);
        failAll(GoogleApiManager.SIGN_OUT_STATUS);
        // Queued calls are failed before the tracker is cancelled, and the client is signed out
        // only if it is still connected.
        tracker.cancelAll(false, GoogleApiManager.SIGN_OUT_STATUS);
        if (client.isConnected()) {
            client.onUserSignOut(new SignOutCallback(this));
        }
    }

    public final void handleConnected() {
        Preconditions.checkHandlerThread(manager.handler);
        // Clears any stored failure and stops the resume retries before draining the queue, then
        // starts the idle timer.
        lastFailure = null;
        stopResuming();
        processQueue();
        scheduleIdleCheck();
    }

    public final void handleSuspension(int cause) {
        Preconditions.checkHandlerThread(manager.handler);
        lastFailure = null;
        // Schedules message 9 after 5000 ms and message 11 after 120000 ms for this apiKey, and
        // clears the availability cache so the next connect checks again.
        resuming = true;
        manager.handler.sendMessageDelayed(manager.handler.obtainMessage(9, apiKey), 5000);
        manager.handler.sendMessageDelayed(manager.handler.obtainMessage(11, apiKey), 120000);
        manager.settingsCache.cache.clear();
    }

    public final void handleFailure(ConnectionResult result, Exception e) {
        Preconditions.checkHandlerThread(manager.handler);
        // The steps run in order: drop the sign-in client and cached state; an exception fails
        // every queued call with it; error code 4 fails them with the sign-in-required status; an
        // empty queue only keeps the result in lastFailure for enqueue to replay; a manager that
        // disallows connections fails them with an unavailable status; code 18 or an ongoing
        // resume schedules a retry after 5000 ms; anything else goes to reportError.
        if (signIn != null && signIn.signInClient != null) {
            signIn.signInClient.disconnect();
        }
        reset();
        manager.settingsCache.cache.clear();
        if (e != null) {
            failAll(e);
            return;
        }
        if (result.errorCode == 4) {
            failAll(GoogleApiManager.SIGN_IN_REQUIRED_STATUS);
            return;
        }
        if (queue.isEmpty()) {
            lastFailure = result;
            return;
        }
        if (!manager.allowConnections) {
            failAll(GoogleApiManager.createUnavailableStatus(apiKey, result));
            return;
        }
        if (result.errorCode == 18 || resuming) {
            resuming = true;
            manager.handler.sendMessageDelayed(manager.handler.obtainMessage(9, apiKey), 5000);
            return;
        }
        manager.reportError(result, instanceId);
    }

    @Override
    public final void onConnected(Bundle bundle) {
        post(new ActionRunnable(this, 1));
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        post(new ReconnectRunnable(this, cause));
    }

    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        handleFailure(result, null);
    }

    private void post(Runnable runnable) {
        // Runs inline when already on the handler's looper and posts otherwise, so the handling
        // always runs on the handler thread.
        if (Looper.myLooper() == manager.handler.getLooper()) {
            runnable.run();
        } else {
            manager.handler.post(runnable);
        }
    }
}
