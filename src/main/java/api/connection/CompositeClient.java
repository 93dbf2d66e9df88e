/*
 * Presents two StateManager halves as one client: anonClient runs the non-auth API clients and
 * authClient runs the auth ones, and both share one lock and looper. Calls are routed through
 * clientsByApi by the call's clientKey, and auth calls fail at once with status 4 while authResult
 * holds error code 4. Each half reports through callbacks built with this instance, and
 * dispatchCallbacks merges anonResult and authResult into one outcome. connectionMode decides who
 * hears it: mode 2, set by connect, notifies apiClient and the listeners, mode 1, set by
 * maybeSignIn, notifies only the listeners, and delivery resets the mode to 0.
 */
package api.connection;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;

import clients.AnonClientCallbacks;
import clients.AuthClientCallbacks;
import collection.ArrayMap;
import common.GoogleApiAvailability;
import common.ConnectionResult;
import handler.LooperHandler;
import platform.PendingIntentFlags;
import play.services.client.ClientSettings;
import play.services.client.Preconditions;
import results.Result;
import signin.SignInClient;
import signin.SignInOptions;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.locks.Lock;

import javax.annotation.concurrent.GuardedBy;

public final class CompositeClient implements ClientOperations {
   /**
    * Receives onComplete and onFailure only through mode 2 delivery; onConnectionSuspended reaches
    * it in any mode.
    */
   public final GoogleApiClientImpl apiClient;
   public final StateManager authClient;
   public final StateManager anonClient;
   /**
    * Maps each API key to the half that owns it. Keys in both client maps end up on authClient
    * because that loop runs second.
    */
   public final Map<Api.AnyClientKey<?>, StateManager> clientsByApi;
   public final Lock lock;
   public final Context context;
   /**
    * Source of the sign-in intent used by createErrorIntent; when null, auth calls failed with
    * status 4 carry no resolution intent.
    */
   public final Api.Client pendingIntentSource;
   /**
    * Weak keys let a listener be collected if nothing else holds it; notifyListeners completes
    * each one once and then empties the set.
    */
   public final Set<ConnectionListener> listeners =
         Collections.newSetFromMap(new WeakHashMap<>());
   // these two track the completeness of the current asynchronous operation
   public ConnectionResult anonResult = null;
   public ConnectionResult authResult = null;
   /**
    * Handed to apiClient.onComplete when a mode 2 connection succeeds.
    */
   public Bundle savedBundle;
   public boolean reconnecting = false;
   // responsible for delivering success and error callbacks
   @GuardedBy("mLock")
   public int connectionMode = 0; // MODE_NONE
   public final Looper looper;

   /**
    * Both halves get the same lock and looper. Only the auth half receives the ClientSettings and
    * the sign-in client builder, while the anon half gets null for both, and each half gets its
    * own forwarders and option map.
    */
   public CompositeClient(
         Context context,
         GoogleApiClientImpl apiClient,
         Lock lock,
         Looper looper,
         GoogleApiAvailability apiAvailability,
         Map<Api.AnyClientKey<?>, Api.Client> authClients,
         Map<Api.AnyClientKey<?>, Api.Client> nonauthClients,
         ClientSettings options,
         Api.AbstractClientBuilder<? extends SignInClient, SignInOptions> service,
         Api.Client pendingIntentSource,
         ArrayList<ConnectionForwarder> authForwarders,
         ArrayList<ConnectionForwarder> nonauthForwarders,
         Map<Api<?>, Boolean> allApisOptions,
         Map<Api<?>, Boolean> nonauthApisOptions) {
      this.context = context;
      this.apiClient = apiClient;
      this.lock = lock;
      this.looper = looper;
      this.pendingIntentSource = pendingIntentSource;
      this.anonClient =
            new StateManager(
                  context,
                  apiClient,
                  lock,
                  looper,
                  apiAvailability,
                  nonauthClients,
                  null,
                  nonauthApisOptions,
                  null,
                  nonauthForwarders,
                  new AnonClientCallbacks(this));
      this.authClient =
            new StateManager(
                  context,
                  apiClient,
                  lock,
                  looper,
                  apiAvailability,
                  authClients,
                  options,
                  allApisOptions,
                  service,
                  authForwarders,
                  new AuthClientCallbacks(this));
      ArrayMap<Api.AnyClientKey<?>, StateManager> map = new ArrayMap<>();

      for (Api.AnyClientKey<?> client : nonauthClients.keySet()) {
         map.put(client, this.anonClient);
      }

      for (Api.AnyClientKey<?> client : authClients.keySet()) {
         map.put(client, this.authClient);
      }
      this.clientsByApi = Collections.unmodifiableMap(map);
   }

   @Override
   @GuardedBy("mLock")
   public final <A extends Api.AnyClient, R extends Result, T extends BaseImplementation.ApiMethodImpl<R, A>> T enqueue(T call) {
      // An auth call made while the auth half holds status 4 fails at once with a status carrying
      // the error intent, instead of queueing on a client that cannot connect.
      if (this.isAuthClientRequest(call)) {
         if (this.hasUnresolvedError()) {
            call.setFailedResult(new Status(4, null, this.createErrorIntent()));
            return call;
         }

         return this.authClient.enqueue(call);
      } else {
         return this.anonClient.enqueue(call);
      }
   }

   @Override
   @GuardedBy("mLock")
   public final <A extends Api.AnyClient, T extends BaseImplementation.ApiMethodImpl<? extends Result, A>> T
         enqueueApiCall(T call) {
      // Uses the same routing and status-4 fail-fast as enqueue, but returns whatever the chosen
      // half's enqueueApiCall returns rather than always the call itself.
      if (this.isAuthClientRequest(call)) {
         if (this.hasUnresolvedError()) {
            call.setFailedResult(new Status(4, null, this.createErrorIntent()));
            return call;
         }

         return this.authClient.enqueueApiCall(call);
      } else {
         return this.anonClient.enqueueApiCall(call);
      }
   }

   /**
    * Takes the lock itself. The auth half is disconnected and marked with status 4. In mode 2 a
    * ReleaseTask is posted to the looper instead of completing the listeners here.
    */
   @Override
   public final void maybeSignOut() {
      this.lock.lock();

      try {
         boolean modeSuccess = this.isConnectionModeSuccess();
         this.authClient.disconnect();
         // Marks the auth half with status 4, so hasUnresolvedError holds and auth calls fail fast
         // until a reset.
         this.authResult = new ConnectionResult(4, null, null);
         if (modeSuccess) {
            (new LooperHandler(this.looper)).post(new ReleaseTask(this, 2));
         } else {
            this.notifyListeners();
         }
      } finally {
         this.lock.unlock();
      }
   }

   /**
    * Clearing both results makes dispatchCallbacks wait for a fresh report from each half; the
    * anon half is started before the auth half.
    */
   @Override
   @GuardedBy("mLock")
   public final void connect() {
      this.connectionMode = 2;
      this.reconnecting = false;
      this.authResult = null;
      this.anonResult = null;
      this.anonClient.connect();
      this.authClient.connect();
   }

   /**
    * Each half's dump is indented two spaces deeper under its label.
    */
   @Override
   public final void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
      writer.append(prefix).append("authClient").println(":");
      this.authClient.dump(String.valueOf(prefix).concat("  "), fd, writer, args);
      writer.append(prefix).append("anonClient").println(":");
      this.anonClient.dump(String.valueOf(prefix).concat("  "), fd, writer, args);
   }

   /**
    * The composite has no single blocking result; each StateManager half offers its own
    * getConnectionResult.
    */
   @GuardedBy("mLock")
   @Override
   public final ConnectionResult getConnectionResult() {
      throw new UnsupportedOperationException();
   }

   /**
    * Takes the lock itself. The anon half must be connected. The auth half also counts as
    * connected while it holds the status-4 error or while in mode 1, so an anon half that is
    * connected, with authResult code 4, gives true.
    */
   @Override
   public final boolean isConnected() {
      this.lock.lock();

      boolean connected;
      try {
         connected =
               this.anonClient.isConnected() && (this.authClient.isConnected()
                     || this.hasUnresolvedError()
                     || this.connectionMode == 1);
      } finally {
         this.lock.unlock();
      }

      return connected;
   }

   /**
    * Results and mode are cleared before the halves disconnect, and waiting listeners are
    * completed last so none is left pending.
    */
   @GuardedBy("mLock")
   @Override
   public final void disconnect() {
      this.authResult = null;
      this.anonResult = null;
      this.connectionMode = 0;
      this.anonClient.disconnect();
      this.authClient.disconnect();
      this.notifyListeners();
   }

   /**
    * Returns false when the pair is neither in mode 2 nor connected, or when the auth half is
    * already connected; the condition groups as (not mode 2 and not connected) or auth connected.
    * Otherwise the listener is kept, and mode 1 is entered only from mode 0. authResult is cleared
    * so that hasUnresolvedError stops failing auth calls while the auth half reconnects. The
    * finally block releases the lock on both returns.
    */
   @Override
   public final boolean maybeSignIn(ConnectionListener listener) {
      this.lock.lock();

      boolean accepted;
      try {
         if (!this.isConnectionModeSuccess() && !this.isConnected()
               || this.authClient.state instanceof ConnectedState) {
            return false;
         }

         this.listeners.add(listener);
         if (this.connectionMode == 0) {
            this.connectionMode = 1;
         }

         this.authResult = null;
         this.authClient.connect();
         accepted = true;
      } finally {
         this.lock.unlock();
      }

      return accepted;
   }

   /**
    * Mode 2 reports the failure to apiClient before completing the listeners, mode 1 only
    * completes the listeners, and mode 0 just logs; in every case the mode returns to 0.
    */
   @GuardedBy("mLock")
   public final void handleFailure(ConnectionResult result) {
      switch (this.connectionMode) {
         case 1:
            this.notifyListeners();
            break;
         case 2:
            this.apiClient.onFailure(result);
            this.notifyListeners();
            break;
         default:
            Log.wtf(
                  "CompositeGAC",
                  "Attempted to call failure callbacks in CONNECTION_MODE_NONE. Callbacks should be disabled via GmsClientSupervisor",
                  new Exception());
      }

      this.connectionMode = 0;
   }

   /**
    * Clearing after the loop means each listener is completed at most once per round.
    */
   @GuardedBy("mLock")
   public final void notifyListeners() {
      for (ConnectionListener listener : this.listeners) listener.onComplete();

      this.listeners.clear();
   }

   /**
    * True only after code 4 has been recorded for the auth half, as maybeSignOut does; null means
    * the auth half has not reported yet.
    */
   @GuardedBy("mLock")
   public final boolean hasUnresolvedError() {
      return this.authResult != null
            // error code
            && this.authResult.errorCode == 4;
   }

   /**
    * Looks up the half that owns the call's clientKey. A key in neither client map fails the
    * precondition check with the message shown, and a key owned by the auth half returns true.
    */
   public final boolean isAuthClientRequest(BaseImplementation.ApiMethodImpl<? extends Result, ? extends Api.AnyClient> request) {
      StateManager manager = this.clientsByApi.get(request.clientKey);
      Preconditions.checkNotNull(manager, "GoogleApiClient is not configured to use the API required for this call.");
      return manager.equals(this.authClient);
   }

   public final boolean isConnectionModeSuccess() {
      this.lock.lock();

      boolean modeSuccess;
      try {
         modeSuccess = this.connectionMode == 2;
      } finally {
         this.lock.unlock();
      }

      return modeSuccess;
   }

   /**
    * Builds an activity PendingIntent from pendingIntentSource's sign-in intent, using apiClient's
    * identity hash as the request code; returns null when there is no source.
    */
   public final PendingIntent createErrorIntent() {
      return this.pendingIntentSource == null
            ? null
            : PendingIntent.getActivity(
                  this.context,
                  System.identityHashCode(this.apiClient),
                  this.pendingIntentSource.getSignInIntent(),
                  PendingIntentFlags.FLAG | 134217728);
   }

   /**
    * A null result means that half has not reported yet, and it counts as not successful.
    */
   public static boolean isSuccess(ConnectionResult result) {
      return result != null && result.isSuccess();
   }

   /**
    * Forwards the suspension cause to apiClient, then drops both results so the next dispatch
    * waits for new reports from both halves.
    */
   public static void onFailure(CompositeClient owner, int cause, boolean alreadyExited) {
      owner.apiClient.onConnectionSuspended(cause, alreadyExited);
      owner.authResult = null;
      owner.anonResult = null;
   }

   /**
    * Waits until both halves have reported. Anon success with auth success or an unresolved error
    * counts as overall success.
    */
   public static void dispatchCallbacks(CompositeClient instance) {
      if (isSuccess(instance.anonResult)) {
         if (isSuccess(instance.authResult) || instance.hasUnresolvedError()) {
            switch (instance.connectionMode) {
               case 1: {
                  instance.notifyListeners();
                  break;
               }
               case 2: {
                  GoogleApiClientImpl client = instance.apiClient;
                  Objects.requireNonNull(client, "null reference");
                  client.onComplete(instance.savedBundle);
                  instance.notifyListeners();
                  break;
               }
               default: { // MODE_NONE
                  Log.wtf(
                        "CompositeGAC",
                        "Attempted to call success callbacks in CONNECTION_MODE_NONE. Callbacks should be disabled via GmsClientSupervisor",
                        new AssertionError());
               }
            }

            // Returning to mode 0 makes a repeated success dispatch log through the default branch
            // instead of notifying twice.
            instance.connectionMode = 0;
         } else {
            // The anon half succeeded but the auth half failed. Outside mode 1 the failure is
            // reported and the anon half disconnected.
            ConnectionResult result = instance.authResult;
            // A null authResult means the auth half has not reported yet, so nothing happens until
            // it does.
            if (result != null) {
               if (instance.connectionMode == 1) {
                  instance.notifyListeners();
               } else {
                  instance.handleFailure(result);
                  instance.anonClient.disconnect();
               }
            }
         }
      } else if (instance.anonResult != null && isSuccess(instance.authResult)) {
         // Only the anon half failed, so the auth half is disconnected and the anon result is
         // reported.
         instance.authClient.disconnect();
         ConnectionResult result = instance.anonResult;
         Objects.requireNonNull(result, "null reference");
         instance.handleFailure(result);
      } else {
         // Reached when the anon half has not reported, or has failed while the auth half has not
         // succeeded; nothing is delivered until both results are present.
         ConnectionResult anonFailure = instance.anonResult;
         if (anonFailure != null) {
            ConnectionResult authFailure = instance.authResult;
            // With an auth failurePriority of 1 and an anon failurePriority of 3, authFailure is
            // reported; when both are 2, anonFailure is reported.
            if (authFailure != null) {
               // Both halves failed. The auth result is reported when the anon half's
               // failurePriority is greater; otherwise, and on a tie, the anon result is used.
               instance.handleFailure(instance.authClient.failurePriority < instance.anonClient.failurePriority ? authFailure : anonFailure);
            }
         }
      }
   }
}
