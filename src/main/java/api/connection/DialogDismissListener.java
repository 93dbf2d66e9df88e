/*
 * Error-dialog callback that ignores both the dialog result and cancellation, so neither one
 * triggers any action.
 */
package api.connection;

import android.content.DialogInterface;

import common.ConnectionResult;

public final class DialogDismissListener extends ErrorDialogCallback {
    @Override
    public final void onErrorDialogResult(ConnectionResult connectionResult, int errorCode) {
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
    }
}
