/*
 * Checks that the dispatcher singleton's handler is bound to the main looper. It also checks that
 * the handler's callback claims a message with what 0 carrying a DispatchToken but not one with
 * what 1.
 */
package app.dispatch;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainThreadDispatcherTest {
    @Test
    public void messageZeroWithATokenIsHandledOnTheMainLooperOthersAreNot() {
        Handler handler = MainThreadDispatcher.getInstance().handler;
        assertSame(Looper.getMainLooper(), handler.getLooper());
        // mCallback is the Handler's private callback field; it is read directly so messages can
        // be handed to it synchronously, without running the looper.
        Handler.Callback callback = ReflectionHelpers.getField(handler, "mCallback");
        assertTrue(callback.handleMessage(Message.obtain(handler, 0, new MainThreadDispatcher.DispatchToken())));
        assertFalse(callback.handleMessage(Message.obtain(handler, 1, new MainThreadDispatcher.DispatchToken())));
    }
}
