/*
 * Handler on the client's looper that turns message ids into client actions. Id 1 connects the
 * client under its lock when stopResuming returns true, id 2 resumes the client if it is resuming,
 * and any other id only logs a warning.
 */
package api.connection;

import android.os.Looper;
import android.os.Message;
import android.util.Log;

import handler.LooperHandler;

public final class ClientHandler extends LooperHandler {
    public final GoogleApiClientImpl client;

    public ClientHandler(GoogleApiClientImpl client, Looper looper) {
        super(looper);
        this.client = client;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                client.lock.lock();
                try {
                    // The stopResuming check and connectClient both run under client.lock, so the
                    // pair stays together against other code that takes that lock.
                    if (client.stopResuming()) {
                        client.connectClient();
                        return;
                    }
                    return;
                } finally {
                    client.lock.unlock();
                }
            case 2:
                GoogleApiClientImpl.resumeIfResuming(client);
                return;
            default:
                // Capacity 31 fits the 20-character prefix plus the 11 characters of the longest
                // int.
                StringBuilder stringBuilder = new StringBuilder(31);
                stringBuilder.append("Unknown message id: ");
                stringBuilder.append(message.what);
                Log.w("GoogleApiClientImpl", stringBuilder.toString());
                return;
        }
    }
}
