/*
 * Runs the sign-in step for the connection callbacks: once signInClient connects, onConnected
 * starts signIn with this as the callback, and a suspension disconnects it. The sign-in response
 * is posted to handler as a ResultTask, so it is handled on the handler's thread rather than the
 * caller's. A connection failure goes to connectionCallbacks, which must be an ApiClientCallbacks.
 * The constructor leaves signInClient and connectionCallbacks null, so both must be assigned
 * before these callbacks arrive.
 */
package api.connection;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.common.api.Scope;

import common.ConnectionResult;
import app.parcel.SignInResponse;
import play.services.client.ClientSettings;
import signin.SignIn;
import signin.SignInClient;
import signin.SignInClientBuilder;
import signinservice.SignInServiceCallbacks;

import java.util.Set;

public final class SignInCoordinator extends SignInServiceCallbacks
      implements ConnectionCallbacks, OnConnectionFailedListener {
   public static final SignInClientBuilder clientBuilder = SignIn.clientBuilder;
   public final Context context;
   public final Handler handler;
   public final SignInClientBuilder clientBuilderField;
   public final ClientSettings settings;
   public Marker connectionCallbacks;
   public SignInClient signInClient;
   public final Set<Scope> scopes;

   @Override
   public final void onSignInComplete(SignInResponse result) {
      this.handler.post(new ResultTask(this, result, 1));
   }

   @Override
   public final void onConnectionFailed(ConnectionResult result) {
      ((ApiClientCallbacks) this.connectionCallbacks).onSignInFailed(result);
   }

   @Override
   public final void onConnected(Bundle bundle) {
      this.signInClient.signIn(this);
   }

   @Override
   public final void onConnectionSuspended(int signal) {
      this.signInClient.disconnect();
   }

   public SignInCoordinator(Context context, Handler handler, ClientSettings config) {
      super();
      this.context = context;
      this.handler = handler;
      this.settings = config;
      this.scopes = config.scopes;
      this.clientBuilderField = SignInCoordinator.clientBuilder;
   }
}
