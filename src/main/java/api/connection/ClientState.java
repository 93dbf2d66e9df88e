package api.connection;

import android.os.Bundle;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.BaseImplementation;

import common.ConnectionResult;
import results.Result;

/**
 * One phase of a StateManager. Every call is made while holding the manager's lock.
 */
public interface ClientState {
  void begin();

  void connect();

  boolean disconnect();

  <A extends Api.AnyClient, R extends Result, T extends BaseImplementation.ApiMethodImpl<R, A>> T enqueue(T request);

  <A extends Api.AnyClient, T extends BaseImplementation.ApiMethodImpl<? extends Result, A>> T execute(T request);

  void onConnected(Bundle bundle);

  void onConnectionSuspended(int cause);

  /**
   * isOptional is the failed api's value in the isOptionalMap, passed through unchanged from the
   * caller.
   */
  void onFailure(ConnectionResult result, Api<?> api, boolean isOptional);
}
