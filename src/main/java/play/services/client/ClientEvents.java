/*
 * Keeps a client's connection callbacks and failure listeners behind one lock and delivers
 * onConnected on the given looper, through this object acting as the handler's callback. A failure
 * listener that is already registered is refused with a warning. disableCallbacks clears the
 * connected flag and bumps sequenceNumber, which handleMessage and any delivery loop can notice.
 */
package play.services.client;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import api.connection.ConnectionCallbacks;
import api.connection.OnConnectionFailedListener;
import callbacks.ConnectionCallbackAdapter;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The composite client's registered connection callbacks and failure listeners; message 1 tells
 * one callbacks object onConnected while the client is still connected.
 */
public final class ClientEvents implements Handler.Callback {
    /**
     * Guards all three lists, and it stays held while onConnected runs inside handleMessage.
     */
    public final Object lock = new Object();
    public final Handler handler;
    public final ConnectionCallbackAdapter connectionCheck;
    public final ArrayList<ConnectionCallbacks> connectionCallbacks = new ArrayList<>();
    public final ArrayList<ConnectionCallbacks> pendingConnectionCallbacks = new ArrayList<>();
    public final ArrayList<OnConnectionFailedListener> connectionFailedListeners = new ArrayList<>();
    public final AtomicInteger sequenceNumber = new AtomicInteger(0);
    /**
     * The field is volatile, so a flag cleared by disableCallbacks on another thread is seen by
     * the looper thread without taking the lock.
     */
    public volatile boolean connected = false;
    public boolean processingConnected = false;

    public ClientEvents(Looper looper, ConnectionCallbackAdapter connectionCheck) {
        this.connectionCheck = connectionCheck;
        // The handler uses this object as its callback, so messages sent to it reach handleMessage
        // on the given looper.
        this.handler = new Handler(looper, this);
    }

    public final void registerConnectionFailedListener(OnConnectionFailedListener listener) {
        Preconditions.checkNotNull(listener);
        synchronized (this.lock) {
            // contains compares with equals, so a listener equal to one already in the list is
            // refused and each is held at most once.
            if (this.connectionFailedListeners.contains(listener)) {
                Log.w("GmsClientEvents", "registerConnectionFailedListener(): listener " + listener + " is already registered");
            } else {
                this.connectionFailedListeners.add(listener);
            }
        }
    }

    /**
     * Stops delivery: loops in progress see the changed sequence number and end.
     */
    public final void disableCallbacks() {
        this.connected = false;
        this.sequenceNumber.incrementAndGet();
    }

    @Override
    public final boolean handleMessage(Message message) {
        // Returning false lets Handler fall back to its own handleMessage for unknown codes.
        if (message.what != 1) {
            Log.wtf("GmsClientEvents", "Don't know how to handle message: " + message.what, new Exception());
            return false;
        }
        ConnectionCallbacks callbacks = (ConnectionCallbacks) message.obj;
        synchronized (this.lock) {
            // The first two conditions check this object's flag and the adapter's live state. The
            // membership test skips a callbacks object that is no longer in the list once the
            // message runs.
            if (this.connected && this.connectionCheck.isConnected() && this.connectionCallbacks.contains(callbacks)) {
                callbacks.onConnected(null);
            }
        }
        return true;
    }
}
