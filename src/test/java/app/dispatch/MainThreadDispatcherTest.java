package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainThreadDispatcherTest {
    @Test
    public void messageZeroRunsItsTokenOnTheMainLooperOthersAreNotHandled() {
        List<Object> ran = new ArrayList<>();
        Handler handler = MainThreadDispatcher.getInstance().handler;
        handler.obtainMessage(0, new MainThreadDispatcher.DispatchToken(() -> ran.add(Looper.myLooper()))).sendToTarget();
        handler.obtainMessage(1, new MainThreadDispatcher.DispatchToken(() -> ran.add("other"))).sendToTarget();
        assertTrue(ran.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(Looper.getMainLooper()), ran);
    }
}
