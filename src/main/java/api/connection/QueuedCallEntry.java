package api.connection;

import com.google.android.gms.common.api.GoogleApi;

/**
 * Keeps a call together with the sign-out count it was made under and its api.
 */
public final class QueuedCallEntry {
    public final QueuedCall call;
    public final int signOutCount;
    public final GoogleApi<?> api;

    /**
     * Stores the three references as given, without checking them for null.
     */
    public QueuedCallEntry(QueuedCall call, int signOutCount, GoogleApi<?> api) {
        this.call = call;
        this.signOutCount = signOutCount;
        this.api = api;
    }
}
