/*
 * Groups static helpers: log output gated by a shared BridgeConfig, bit-flag tests, animator
 * timing, asset reading, CIE color math, file writes that close streams while keeping the first
 * error, manifest permission checks, and generation of the JavaScript that registers native
 * plugins. The static config field controls every log method through isLoggable, so setting it to
 * a config with logging disabled silences all of them at once. The ViewCallback and edge methods
 * are instance hooks with no state of their own.
 */
package shape;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import view.ViewCallback;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.filechooser.BridgeConfig;
import app.filechooser.FileUtils;
import app.filechooser.PluginHandle;
import app.filechooser.PluginMethodHandle;
import color.ColorMath;
import permissions.PermissionChecks;

public class Logger implements ViewCallback {
    public static Logger instance;

    /**
     * True only when every bit of flag is set in flags. A flag of 0 is always true.
     */
    public static final boolean hasFlag(int flags, int flag) {
        // With flags 0b0110, a flag of 0b0010 gives true while 0b0011 gives false, because bit 0
        // is missing.
        return (flags & flag) == flag;
    }

    /**
     * Every bit of source must be present in the event's source bits; an event with extra source
     * bits still matches.
     */
    public static boolean isFromSource(MotionEvent motionEvent, int source) {
        return (motionEvent.getSource() & source) == source;
    }

    /**
     * Finds the latest end time, start delay plus duration, over all animators, then prepends a
     * no-op animator lasting that long so the set's duration covers the slowest one. With (delay
     * 100, duration 200) and (0, 250), the no-op lasts 300 ms. The list is modified in place and
     * must accept add; an empty list gets a 0 ms no-op.
     */
    public static void playTogetherWithDelay(AnimatorSet animatorSet, List list) {
        int size = list.size();
        long maxEnd = 0L;
        for (int i = 0; i < size; i += 1) {
            Animator animator = (Animator) list.get(i);
            maxEnd = Math.max(maxEnd, animator.getStartDelay() + animator.getDuration());
        }
        ValueAnimator ofInt = ValueAnimator.ofInt(0, 0);
        ofInt.setDuration(maxEnd);
        list.add(0, ofInt);
        animatorSet.playTogether(list);
    }

    /**
     * An empty listing is taken to mean the path is a file and its text is returned; otherwise
     * each entry is read recursively in listing order, skipping names ending in .map, and the
     * texts are concatenated. An IOException is logged as a warning and whatever was read so far
     * is returned.
     */
    public static String readAssetsRecursively(Context context, String path) {
        StringBuilder sb = new StringBuilder();
        try {
            String[] files = context.getAssets().list(path);
            if (files.length <= 0) {
                return FileUtils.readFileFromAssets(context.getAssets(), path);
            }
            for (String file : files) {
                if (!file.endsWith(".map")) {
                    sb.append(readAssetsRecursively(context, path + "/" + file));
                }
            }
        } catch (IOException unused) {
            warn("Unable to read file at path " + path);
        }
        return sb.toString();
    }

    public static float channelToY(int integer) {
        float normalized = integer / 255.0f;
        // Linearizes an sRGB channel and scales it to 0..100; 255 gives 100, and 10 gives 10/255 =
        // 0.0392, which is below 0.04045, so 0.0392 / 12.92 × 100 ≈ 0.30.
        return (normalized <= 0.04045f ? normalized / 12.92f : (float) Math.pow((normalized + 0.055f) / 1.055f, 2.4f)) * 100.0f;
    }

    public static final boolean charsEqual(char ch1, char ch2, boolean ignoreCase) {
        if (ch1 == ch2) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        char upper1 = Character.toUpperCase(ch1);
        char upper2 = Character.toUpperCase(ch2);
        // After uppercasing, the lowercase forms are also compared, which catches characters whose
        // uppercase forms differ but whose lowercase forms agree.
        return upper1 == upper2 || Character.toLowerCase(upper1) == Character.toLowerCase(upper2);
    }

    /**
     * The unchecked cast lets checked exceptions escape without a throws clause; it never returns,
     * and the RuntimeException return type lets callers write throw sneakyRethrow(...) so the
     * compiler sees the path end.
     */
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable th) throws T {
        throw (T) th;
    }

    /**
     * Both ViewCallback handlers do nothing.
     */
    @Override
    public void onEvent() {
    }

    @Override
    public void onView(View view) {
    }

    /**
     * Draws a straight edge to (length, 0); center and interpolation are ignored.
     */
    public void appendEdge(float length, float center, float interpolation, ShapePath shapePath) {
        shapePath.lineTo(length, 0.0F);
    }

    public static boolean isLoggable() {
        BridgeConfig config = Logger.config;
        // Logging stays on until a config is set, and then follows its loggingEnabled flag.
        return config == null || config.loggingEnabled;
    }

    public static void warn(String message) {
        // warn, error, errorWithCause and debug all use the fixed tag "Capacitor" and go through
        // the gated log methods below.
        logWarn("Capacitor", message);
    }

    public static void error(String message) {
        logError("Capacitor", message, null);
    }

    public static void errorWithCause(String message, Throwable cause) {
        logError("Capacitor", message, cause);
    }

    public static void debug(String message) {
        logDebug("Capacitor", message);
    }

    public static String getLogTag(String... subtags) {
        // ("Http", "Cookie") gives "Capacitor/Http/Cookie"; no subtags gives the bare "Capacitor".
        if (subtags.length > 0) {
            return new StringBuilder("Capacitor/").append(TextUtils.join("/", subtags)).toString();
        }
        return "Capacitor";
    }

    public static void logDebug(String tag, String message) {
        // Each of the four log methods checks isLoggable on every call, so a config change takes
        // effect immediately.
        if (isLoggable()) {
            Log.d(tag, message);
        }
    }

    public static void logVerbose(String tag, String message) {
        if (isLoggable()) {
            Log.v(tag, message);
        }
    }

    public static void logWarn(String tag, String message) {
        if (isLoggable()) {
            Log.w(tag, message);
        }
    }

    public static void logError(String tag, String message, Throwable th) {
        if (isLoggable()) {
            Log.e(tag, message, th);
        }
    }

    /**
     * Overwrites the file with the text encoded in text.Charsets.DEFAULT. If the write fails, the
     * stream is closed with that failure as cause, so a close error is attached rather than
     * replacing it, and the write error is rethrown; on success, close errors propagate. Every
     * throwable, IOException included, leaves unchecked through sneakyRethrow.
     */
    public static void writeFile(File file, String content) {
        try {
            Charset charset = text.Charsets.DEFAULT;
            CornerTreatment.checkNotNullParameter(content, "text");
            CornerTreatment.checkNotNullParameter(charset, "charset");
            byte[] bytes = content.getBytes(charset);
            CornerTreatment.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
                fileOutputStream.write(bytes);
            } catch (Throwable th) {
                try {
                    // Rethrowing inside try/finally runs the close before the original error
                    // leaves; control reaches the second close only when the write succeeded.
                    throw th;
                } finally {
                    closeAndSuppress(fileOutputStream, th);
                }
            }
            closeAndSuppress(fileOutputStream, null);
        } catch (Throwable th2) {
            throw sneakyRethrow(th2);
        }
    }

    /**
     * Same flow as writeFile, but the stream opens in append mode, adding to the end of an
     * existing file or creating it if missing.
     */
    public static void appendFile(File file, String content) {
        try {
            Charset charset = text.Charsets.DEFAULT;
            CornerTreatment.checkNotNullParameter(content, "text");
            CornerTreatment.checkNotNullParameter(charset, "charset");
            byte[] bytes = content.getBytes(charset);
            CornerTreatment.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
            FileOutputStream fileOutputStream = new FileOutputStream(file, true);
            try {
                fileOutputStream.write(bytes);
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    closeAndSuppress(fileOutputStream, th);
                }
            }
            closeAndSuppress(fileOutputStream, null);
        } catch (Throwable th2) {
            throw sneakyRethrow(th2);
        }
    }

    public static int lstarToArgb(float lstar) {
        // L* below 1 or above 99 short-circuits to pure black or white without any conversion.
        if (lstar < 1.0F) {
            return Color.BLACK;
        }
        if (lstar > 99.0F) {
            return Color.WHITE;
        }
        // L* to XYZ with a* = b* = 0, scaled by the D65 white point
        float fy = (lstar + 16.0F) / 116.0F;
        float yNormalized = lstar > 8.0F ? fy * fy * fy : lstar / 903.2963F;
        float cubed = fy * fy * fy;
        // X and Z choose between cube and linear branch by testing fy³ against the threshold,
        // while Y tests L* against 8.
        boolean aboveEpsilon = cubed > 0.008856452F;
        float xNormalized = aboveEpsilon ? cubed : (fy * 116.0F - 16.0F) / 903.2963F;
        float zNormalized = !aboveEpsilon ? (fy * 116.0F - 16.0F) / 903.2963F : cubed;
        return ColorMath.xyzToArgb(xNormalized * whitePoint[0], yNormalized * whitePoint[1], zNormalized * whitePoint[2]);
    }

    public static float getMidGrayTone() {
        // Y for L* = 50: (66/116)³ × 100 ≈ 18.42, computed in double and narrowed to float.
        return ((float) Math.pow((50.0F + 16.0) / 116.0, 3.0)) * 100.0f;
    }

    /**
     * With no cause, a close error propagates. With a cause, the close error is handed to SuppressedErrors.addSuppressedUnlessSame
     * together with that cause and is not thrown here.
     */
    public static final void closeAndSuppress(Closeable closeable, Throwable cause) {
        // Any throwable from close when there is no cause, and anything thrown by
        // addSuppressedUnlessSame, leaves unchecked through sneakyRethrow.
        try {
            if (cause == null) {
                closeable.close();
            } else {
                try {
                    closeable.close();
                } catch (Throwable closeError) {
                    SuppressedErrors.addSuppressedUnlessSame(cause, closeError);
                }
            }
        } catch (Throwable th) {
            throw sneakyRethrow(th);
        }
    }

    public static void appendObjectInfo(Object obj, StringBuilder sb) {
        // A null object appends the literal text null and nothing else.
        if (obj == null) {
            sb.append("null");
            return;
        }
        String simpleName = obj.getClass().getSimpleName();
        // Anonymous classes have an empty simple name, so the fallback keeps the name's tail after
        // the last index of character 46, or the whole name when that index is 0 or not found.
        if (simpleName.length() <= 0) {
            String name = obj.getClass().getName();
            int lastIndexOf = name.lastIndexOf(46);
            simpleName = lastIndexOf > 0 ? name.substring(lastIndexOf + 1) : name;
        }
        sb.append(simpleName);
        sb.append('{');
        // The identity hash is appended in hex, so two distinct objects with equal contents still
        // usually print differently.
        sb.append(Integer.toHexString(System.identityHashCode(obj)));
    }

    public static final int compareNullable(Comparable comparable, Comparable comparable2) {
        // Null sorts before any value; the same reference, two nulls included, compares as 0
        // without calling compareTo.
        if (comparable == comparable2) {
            return 0;
        }
        if (comparable == null) {
            return -1;
        }
        if (comparable2 == null) {
            return 1;
        }
        return comparable.compareTo(comparable2);
    }

    public static final float[][] lmsMatrix = {new float[]{0.401288F, 0.650173F, -0.051461F}, new float[]{-0.250268F, 1.204414F, 0.045854F}, new float[]{-0.002079F, 0.048952F, 0.953127F}};
    public static final float[][] lmsInverse = {new float[]{1.8620678F, -1.0112547F, 0.14918678F}, new float[]{0.38752654F, 0.62144744F, -0.00897398F}, new float[]{-0.0158415F, -0.03412294F, 1.0499644F}};

    /**
     * Read by isLoggable; while null, all logging stays enabled.
     */
    public static BridgeConfig config;
    public static boolean[] flags = {false, false, false};
    /**
     * Scales each normalized component in lstarToArgb; Y's factor of 100 puts luminance on a
     * 0..100 range.
     */
    public static final float[] whitePoint = {95.047f, 100.0f, 108.883f};
    public static final float[][] rgbToXyz = {new float[]{0.41233894f, 0.35762063f, 0.18051042f}, new float[]{0.2126f, 0.7152f, 0.0722f}, new float[]{0.01932141f, 0.11916382f, 0.9503448f}};

    /**
     * Any result other than PERMISSION_GRANTED counts as not granted. An empty array returns true.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            // Stops at the first permission not granted.
            if (PermissionChecks.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasRequestedPermission(Context context, String permission) {
        String[] requestedPermissions = getRequestedPermissions(context);
        // False when the manifest list can't be read or is empty; matching is by exact string.
        if (requestedPermissions != null && requestedPermissions.length > 0) {
            if (new ArrayList(Arrays.asList(requestedPermissions)).contains(permission)) {
                return true;
            }
        }
        return false;
    }

    public static String[] getRequestedPermissions(Context context) {
        String[] strArr = null;
        try {
            // Any exception during the lookup is swallowed, giving null, and null is also returned
            // when the package declares no requested permissions.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (packageInfo != null) {
                strArr = packageInfo.requestedPermissions;
            }
        } catch (Exception unused) {
        }
        return strArr;
    }

    public static String[] getUnrequestedPermissions(Context context, String[] permissions) {
        ArrayList unrequested = new ArrayList();
        String[] requestedPermissions = getRequestedPermissions(context);
        // Keeps input order: with a manifest listing only CAMERA and input [CAMERA, RECORD_AUDIO],
        // the result is [RECORD_AUDIO]. If the manifest list is unreadable or empty, the input
        // array itself is returned, so every permission counts as unrequested.
        if (requestedPermissions != null && requestedPermissions.length > 0) {
            ArrayList requested = new ArrayList(Arrays.asList(requestedPermissions));
            for (String permission : permissions) {
                if (!requested.contains(permission)) {
                    unrequested.add(permission);
                }
            }
            return (String[]) unrequested.toArray(new String[unrequested.size()]);
        }
        return permissions;
    }

    /**
     * Emits one JavaScript closure per plugin that creates window.Capacitor.Plugins[id], adds an
     * addListener that forwards to Capacitor.addListener, and adds one stub per method; a JSON
     * array of names and return types is appended as window.Capacitor.PluginHeaders. A "promise"
     * method bar of plugin Foo becomes t['bar'] = function(_options) { return
     * w.Capacitor.nativePromise('Foo', 'bar', _options) } over three lines.
     */
    public static String generatePluginHeaders(Collection collection) {
        ArrayList arrayList = new ArrayList();
        JSONArray jSONArray = new JSONArray();
        arrayList.add("// Begin: Capacitor Plugin JS");
        for (PluginHandle handle : (Collection<PluginHandle>) collection) {
            arrayList.add(new StringBuilder("(function(w) {\nvar a = (w.Capacitor = w.Capacitor || {});\nvar p = (a.Plugins = a.Plugins || {});\nvar t = (p['")
                    .append(handle.id)
                    .append("'] = {});\nt.addListener = function(eventName, callback) {\n  return w.Capacitor.addListener('")
                    .append(handle.id).append("', eventName, callback);\n}").toString());
            for (PluginMethodHandle method : handle.methods.values()) {
                // addListener and removeListener get no stubs because the closure defines
                // addListener itself, yet both still appear in the JSON metadata.
                if (!method.name.equals("addListener") && !method.name.equals("removeListener")) {
                    ArrayList arrayList2 = new ArrayList();
                    ArrayList arrayList3 = new ArrayList();
                    arrayList3.add("_options");
                    String str = method.returnType;
                    if (str.equals("callback")) {
                        arrayList3.add("_callback");
                    }
                    arrayList2.add(new StringBuilder("t['").append(method.name).append("'] = function(")
                            .append(TextUtils.join(", ", arrayList3)).append(") {").toString());
                    // The hash codes pre-filter the return type and equals confirms it: kind 0 is
                    // promise, 1 is callback, 2 is none, and the starting 65535 covers any other
                    // type, whose function then has no return statement.
                    char kind = 65535;
                    int hashCode = str.hashCode();
                    if (hashCode != -309216997) {
                        if (hashCode != -172220347) {
                            if (hashCode == 3387192 && str.equals("none")) {
                                kind = 2;
                            }
                        } else if (str.equals("callback")) {
                            kind = 1;
                        }
                    } else if (str.equals("promise")) {
                        kind = 0;
                    }
                    if (kind != 0) {
                        if (kind != 1) {
                            if (kind == 2) {
                                arrayList2.add(new StringBuilder("return w.Capacitor.nativeCallback('")
                                        .append(handle.id).append("', '").append(method.name).append("', ").append("_options")
                                        .append(")").toString());
                            }
                        } else {
                            arrayList2.add(new StringBuilder("return w.Capacitor.nativeCallback('")
                                    .append(handle.id).append("', '").append(method.name).append("', ").append("_options")
                                    .append(", ").append("_callback").append(")").toString());
                        }
                    } else {
                        arrayList2.add(new StringBuilder("return w.Capacitor.nativePromise('").append(handle.id)
                                .append("', '").append(method.name).append("', ").append("_options").append(")").toString());
                    }
                    arrayList2.add("}");
                    arrayList.add(TextUtils.join("\n", arrayList2));
                }
            }
            arrayList.add("})(window);\n");
            JSONObject jSONObject = new JSONObject();
            try {
                JSONArray jSONArray2 = new JSONArray();
                jSONObject.put("name", handle.id);
                for (PluginMethodHandle pluginMethod : handle.methods.values()) {
                    JSONObject jSONObject2 = new JSONObject();
                    try {
                        jSONObject2.put("name", pluginMethod.name);
                        // rtype is omitted for "none", so readers of the metadata must treat a
                        // missing rtype as none.
                        if (!pluginMethod.returnType.equals("none")) {
                            jSONObject2.put("rtype", pluginMethod.returnType);
                        }
                    } catch (JSONException unused) {
                    }
                    jSONArray2.put(jSONObject2);
                }
                jSONObject.put("methods", jSONArray2);
            } catch (JSONException unused2) {
            }
            jSONArray.put(jSONObject);
        }
        // Plugin closures are separated by newlines, and the metadata assignment is appended last.
        return TextUtils.join("\n", arrayList) + "\nwindow.Capacitor.PluginHeaders = " + jSONArray.toString() + ";";
    }
}
