/*
 * Runs one group of API clients through a replaceable ClientState: connect, enqueue, execute,
 * disconnect and the connection callbacks all delegate to the current state. The state starts as
 * DisconnectedState; setStateFailed replaces it and signals stateCondition, which
 * getConnectionResult awaits while the state is a ConnectionManager. Connection callbacks take
 * stateLock before delegating. Work sent through dispatchTask runs later on the looper via
 * StateHandler, and only while the state it was made for is still current. CompositeClient holds
 * two of these and reads failurePriority to pick which failure to report.
 */
package api.connection;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.BaseImplementation;

import common.GoogleApiAvailability;
import common.ConnectionResult;
import play.services.client.ClientSettings;
import results.Result;
import signin.SignInClient;
import signin.SignInOptions;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

import javax.annotation.concurrent.GuardedBy;

import org.checkerframework.checker.initialization.qual.NotOnlyInitialized;

public final class StateManager implements ClientOperations, ConnectionFailureCallbacks {
   @NotOnlyInitialized
   public volatile ClientState state;
   public final HashMap failedConnections = new HashMap();
   public final Context clientContext;
   /**
    * CompositeClient passes the same lock to both halves, so the halves serialize against each
    * other.
    */
   public final Lock stateLock;
   public final GoogleApiAvailability apiAvailability;
   public final Map<Api.AnyClientKey<?>, Api.Client> clients;
   public final ClientSettings clientSettings;
   public final Map<Api<?>, Boolean> isOptionalMap;
   public final Api.AbstractClientBuilder<? extends SignInClient, SignInOptions> clientBuilder;
   public final StateHandler handler;
   /**
    * Created from stateLock; setStateFailed signals it to wake getConnectionResult waiters.
    */
   public final Condition stateCondition;
   public final GoogleApiClientImpl apiClient;
   public final ConnectionStateListener clientCallbacks;
   /**
    * CompositeClient compares this when both halves fail: the half with the lower value has its
    * failure reported, and the anon half wins a tie.
    */
   public int failurePriority;
   /**
    * Last failure recorded by setStateFailed; getConnectionResult returns it when the wait ends
    * without a connected state.
    */
   public ConnectionResult connectionResult = null;

   public StateManager(
         Context context,
         GoogleApiClientImpl apiClient,
         Lock lock,
         Looper looper,
         GoogleApiAvailability apiAvailability,
         Map<Api.AnyClientKey<?>, Api.Client> clients,
         ClientSettings clientSettings,
         Map<Api<?>, Boolean> isOptionalMap,
         Api.AbstractClientBuilder<? extends SignInClient, SignInOptions> clientBuilder,
         ArrayList<ConnectionForwarder> arrayList,
         ConnectionStateListener clientCallbacks) {
      this.clientContext = context;
      this.stateLock = lock;
      this.apiAvailability = apiAvailability;
      this.clients = clients;
      this.clientSettings = clientSettings;
      this.isOptionalMap = isOptionalMap;
      this.clientBuilder = clientBuilder;
      this.apiClient = apiClient;
      this.clientCallbacks = clientCallbacks;

      // Each forwarder's callbacks field is pointed at this manager.
      for (int i = 0; i < arrayList.size(); ++i) {
         arrayList.get(i).callbacks = this;
      }

      this.handler = new StateHandler(this, looper);
      this.stateCondition = lock.newCondition();
      // The initial state is built last, once every final field is assigned, because it is handed
      // this.
      this.state = new DisconnectedState(this);
   }

   /**
    * Sign-out is handled by CompositeClient, which disconnects the auth half directly.
    */
   @Override
   public final void maybeSignOut() {
   }

   @Override
   @GuardedBy("mLock")
   public final void connect() {
      this.state.connect();
   }

   @Override
   public final boolean isConnected() {
      return this.state instanceof ConnectedState;
   }

   @Override
   public final boolean maybeSignIn(ConnectionListener listener) {
      return false;
   }

   @Override
   @GuardedBy("mLock")
   public final <A extends Api.AnyClient, R extends Result, T extends BaseImplementation.ApiMethodImpl<R, A>> T enqueue(T api) {
      // updateInChain() is applied to the call before the state sees it, whatever the state.
      api.updateInChain();
      this.state.enqueue(api);
      return api;
   }

   /**
    * Unlike enqueue, this returns whatever the state's execute returns.
    */
   @Override
   @GuardedBy("mLock")
   public final <A extends Api.AnyClient, T extends BaseImplementation.ApiMethodImpl<? extends Result, A>> T enqueueApiCall(T call) {
      call.updateInChain();
      return this.state.execute(call);
   }

   /**
    * Must be called while holding stateLock, because await needs the lock owner. It starts
    * connecting, then waits while the state is a ConnectionManager, and setStateFailed's signalAll
    * is one thing that ends the wait. An interrupt restores the thread's flag and returns code 15.
    * After the wait, a connected state gives success; otherwise it returns the recorded
    * connectionResult, or code 13 if none was recorded.
    */
   @Override
   @GuardedBy("mLock")
   public final ConnectionResult getConnectionResult() {
      this.connect();

      while (this.state instanceof ConnectionManager) {
         try {
            this.stateCondition.await();
         } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return new ConnectionResult(15, null, null);
         }
      }

      if (this.state instanceof ConnectedState) {
         return ConnectionResult.RESULT_SUCCESS;
      } else {
         ConnectionResult result = this.connectionResult;
         return result != null ? result : new ConnectionResult(13, null, null);
      }
   }

   @Override
   @GuardedBy("mLock")
   public final void disconnect() {
      // The state disconnects; when it reports true, the recorded results are dropped.
      if (this.state.disconnect()) {
         this.failedConnections.clear();
      }
   }

   /**
    * Takes the lock itself. Records the failure, swaps in a fresh DisconnectedState and calls
    * begin on it, then wakes every getConnectionResult waiter, which then returns this result.
    */
   public final void setStateFailed(ConnectionResult connectionResult) {
      this.stateLock.lock();

      try {
         this.connectionResult = connectionResult;
         this.state = new DisconnectedState(this);
         this.state.begin();
         this.stateCondition.signalAll();
      } finally {
         this.stateLock.unlock();
      }
   }

   /**
    * Sends the task as message 1; StateHandler runs it on the looper under stateLock, and only if
    * the state has not changed since the task was created.
    */
   public final void dispatchTask(StateTask task) {
      this.handler.sendMessage(this.handler.obtainMessage(1, task));
   }

   /**
    * Takes stateLock so the state cannot be replaced while it handles the event;
    * onConnectionSuspended and onFailure do the same.
    */
   @Override
   public final void onConnected(Bundle bundle) {
      this.stateLock.lock();

      try {
         this.state.onConnected(bundle);
      } finally {
         this.stateLock.unlock();
      }
   }

   @Override
   public final void onConnectionSuspended(int cause) {
      this.stateLock.lock();

      try {
         this.state.onConnectionSuspended(cause);
      } finally {
         this.stateLock.unlock();
      }
   }

   @Override
   public final void onFailure(ConnectionResult result, Api<?> api, boolean isOptional) {
      this.stateLock.lock();

      try {
         this.state.onFailure(result, api, isOptional);
      } finally {
         this.stateLock.unlock();
      }
   }

   @Override
   public final void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
      // Client dumps are nested two spaces under each API's name.
      String indent = String.valueOf(prefix).concat("  ");
      writer.append(prefix).append("mState=").println(this.state);
      // Every API in isOptionalMap must have a client in clients, or requireNonNull
      // throws.
      Iterator iterator = this.isOptionalMap.keySet().iterator();

      while (iterator.hasNext()) {
         Api<?> api = (Api<?>) iterator.next();
         writer.append(prefix).append(api.name).println(":");
         Api.Client client = this.clients.get(api.clientKey);
         Objects.requireNonNull(client, "null reference");
         client.dump(indent, writer);
      }
   }
}
