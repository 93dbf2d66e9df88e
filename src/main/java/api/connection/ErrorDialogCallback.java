/*
 * A lifecycle callback that also receives dialog cancels; subclasses get the connection result and
 * error code that an error dialog ended with.
 */
package api.connection;

import android.content.DialogInterface;

import common.ConnectionResult;
import com.google.android.gms.common.api.internal.LifecycleCallback;

public abstract class ErrorDialogCallback extends LifecycleCallback implements DialogInterface.OnCancelListener {
    public abstract void onErrorDialogResult(ConnectionResult connectionResult, int errorCode);
}
