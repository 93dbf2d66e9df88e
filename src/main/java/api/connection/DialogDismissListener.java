package api.connection;

/**
 * Adds nothing to ErrorDialogCallback.
 */
public final class DialogDismissListener extends ErrorDialogCallback {
}
