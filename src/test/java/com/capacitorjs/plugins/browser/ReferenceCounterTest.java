/*
 * Checks that CustomTabsHelper's counter notifies its listener only when the count first drops to
 * zero. The count is forced to 1 and decremented twice, and the IntConsumer-backed SharedListener
 * records exactly one event, the value 2. The second decrement, which goes past zero, sends
 * nothing.
 */
package com.capacitorjs.plugins.browser;

import static org.junit.Assert.assertEquals;

import com.capacitorjs.plugins.camera.SharedListener;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntConsumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReferenceCounterTest {
    @Test
    public void listenerToldOnceWhenCountFirstDropsToZero() {
        CustomTabsHelper helper = new CustomTabsHelper(RuntimeEnvironment.getApplication());
        List<Integer> events = new ArrayList<>();
        helper.listener = new SharedListener((IntConsumer) events::add);
        helper.counter.count = 1;
        helper.counter.decrement();
        helper.counter.decrement();
        assertEquals(List.of(2), events);
    }
}
