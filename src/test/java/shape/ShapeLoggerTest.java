/*
 * Robolectric tests of Logger's static helpers: log tags and the logging switch in the static
 * config, UTF-8 file writes, recursive asset reads, permission checks against the manifest, and
 * small bit, event, animator, char, close, object-info and compare helpers. Logger.config is
 * static state that all tests share, so the logging test sets it back to null when done. Log
 * output is checked through ShadowLog.
 */
package shape;

import static org.junit.Assert.*;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Application;
import android.view.InputDevice;
import android.view.MotionEvent;

import app.filechooser.BridgeConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShapeLoggerTest {

    @Test
    public void loggingFollowsConfigAndTags() {
        // Tags join "Capacitor" and the given parts with slashes; with no parts the tag is just
        // "Capacitor".
        assertEquals("Capacitor/A/B", Logger.getLogTag("A", "B"));
        assertEquals("Capacitor", Logger.getLogTag());
        // With config null the warning is still logged, and it is the one entry expected under
        // "T".
        Logger.logWarn("T", "on");
        Logger.config = new BridgeConfig();
        // A new BridgeConfig still logs; error() writes under the bare "Capacitor" tag.
        Logger.error("still on");
        Logger.config.loggingEnabled = false;
        // With loggingEnabled false this warning is dropped, which is why "T" has only one entry.
        Logger.logWarn("T", "off");
        // Cleared because config is static and would otherwise leak into other tests.
        Logger.config = null;
        assertEquals(1, ShadowLog.getLogsForTag("T").size());
        assertEquals("on", ShadowLog.getLogsForTag("T").get(0).msg);
        assertEquals("still on", ShadowLog.getLogsForTag("Capacitor").get(0).msg);
    }

    @Test
    public void filesAndAssets() throws IOException {
        File file = File.createTempFile("shape", ".txt");
        file.deleteOnExit();
        Logger.writeFile(file, "old");
        // The second write replaces "old", and the append adds to the end; reading back as UTF-8
        // checks that the accented characters round-trip in that charset.
        Logger.writeFile(file, "h\u00e9");
        Logger.appendFile(file, " w\u00f6rld");
        assertEquals("h\u00e9 w\u00f6rld", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));

        Application app = RuntimeEnvironment.getApplication();
        String index = new String(app.getAssets().open("www/index.html").readAllBytes(), StandardCharsets.UTF_8);
        String css = new String(app.getAssets().open("www/css/site.css").readAllBytes(), StandardCharsets.UTF_8);
        // A folder holding a single file yields exactly that file's text.
        assertEquals(css, Logger.readAssetsRecursively(app, "www/css"));
        // Reading from "www" takes in nested folders too, so both the index and the css under
        // www/css appear.
        String all = Logger.readAssetsRecursively(app, "www");
        assertTrue(all.contains(index) && all.contains(css));
        String test = Logger.readAssetsRecursively(app, "www/test");
        assertTrue(test.startsWith("export const ok = 1;\n") && !test.contains("version"));
        // A missing path yields an empty string and logs "Unable to read file at path" with the
        // path under "Capacitor".
        assertEquals("", Logger.readAssetsRecursively(app, "missing"));
        assertEquals("Unable to read file at path missing", ShadowLog.getLogsForTag("Capacitor").get(0).msg);
    }

    @Test
    public void permissionsAgainstManifest() {
        Application app = RuntimeEnvironment.getApplication();
        // The test manifest declares INTERNET and CAMERA but not RECORD_AUDIO, and the checks
        // below rely on that.
        assertTrue(Arrays.asList(Logger.getRequestedPermissions(app)).containsAll(
                Arrays.asList(Manifest.permission.INTERNET, Manifest.permission.CAMERA)));
        assertTrue(Logger.hasRequestedPermission(app, Manifest.permission.CAMERA));
        assertFalse(Logger.hasRequestedPermission(app, Manifest.permission.RECORD_AUDIO));
        // Keeps only the names the manifest does not declare: {CAMERA, RECORD_AUDIO} gives
        // {RECORD_AUDIO}.
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, Logger.getUnrequestedPermissions(app,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}));
        // An empty array passes, since there is nothing to check.
        assertTrue(Logger.hasPermissions(app, new String[0]));
        // Declaring a permission is not enough: CAMERA fails until the shadow application grants
        // it.
        assertFalse(Logger.hasPermissions(app, new String[]{Manifest.permission.CAMERA}));
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(Logger.hasPermissions(app, new String[]{Manifest.permission.CAMERA}));
    }

    @Test
    public void smallHelpers() {
        // True only when every mask bit is set: 0b110 & 0b010 = 0b010 passes, while 0b100 & 0b110
        // = 0b100 is not 0b110.
        assertTrue(Logger.hasFlag(0b110, 0b010));
        assertFalse(Logger.hasFlag(0b100, 0b110));
        MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0);
        event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        // Touchscreen is 0x1002, which holds the pointer class bit 0x2; mouse is 0x2002, and
        // 0x1002 & 0x2002 = 0x0002, so the mouse check fails.
        assertTrue(Logger.isFromSource(event, InputDevice.SOURCE_CLASS_POINTER));
        assertFalse(Logger.isFromSource(event, InputDevice.SOURCE_MOUSE));

        ValueAnimator a = ValueAnimator.ofInt(0, 1).setDuration(200);
        a.setStartDelay(100);
        List<Animator> list = new ArrayList<>(Arrays.asList(a, ValueAnimator.ofInt(0, 1).setDuration(250)));
        AnimatorSet set = new AnimatorSet();
        // The first animator's 200 ms plus its 100 ms start delay give 300; the set ends up with
        // three children, one more than the list holds.
        Logger.playTogetherWithDelay(set, list);
        assertEquals(300, list.get(0).getDuration());
        assertEquals(3, set.getChildAnimations().size());

        assertTrue(Logger.charsEqual('a', 'A', true));
        assertFalse(Logger.charsEqual('a', 'A', false));

        IOException cause = new IOException("write");
        Closeable failing = () -> { throw new IOException("close"); };
        // A failing close is added as suppressed to the given cause; with a null cause, the close
        // exception is thrown instead.
        Logger.closeAndSuppress(failing, cause);
        assertEquals("close", cause.getSuppressed()[0].getMessage());
        try {
            Logger.closeAndSuppress(failing, null);
            fail();
        } catch (Exception e) {
            assertEquals("close", e.getMessage());
        }

        StringBuilder sb = new StringBuilder();
        Object anon = new Object() { };
        // Writes the simple class name (here the anonymous ShapeLoggerTest$1), "{" and the
        // identity hash in hex; null writes "null".
        Logger.appendObjectInfo(anon, sb);
        Logger.appendObjectInfo(null, sb);
        assertEquals("ShapeLoggerTest$1{" + Integer.toHexString(System.identityHashCode(anon)) + "null", sb.toString());

        // Nulls compare equal to each other and sort before any non-null value.
        assertEquals(0, Logger.compareNullable(null, null));
        assertTrue(Logger.compareNullable(null, "a") < 0);
        assertTrue(Logger.compareNullable("a", null) > 0);
        assertTrue(Logger.compareNullable("a", "b") < 0);
    }
}
