package androidx.core.graphics.drawable;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Icon;
import android.net.Uri;

/** Replaces androidx.core's IconCompat: an icon by type (-1 platform Icon, 2 resource, 4 uri, 6 adaptive uri). */
public class IconCompat {
    /** The default tint mode. */
    public static final PorterDuff.Mode b = PorterDuff.Mode.SRC_IN;
    public final int type;
    /** The uri string, the resource package, or the wrapped Icon. */
    public Object a;
    public int resId;

    public IconCompat(int type) {
        this.type = type;
    }

    /** createWithResource */
    public static IconCompat b(String resPackage, int resId) {
        IconCompat icon = new IconCompat(2);
        icon.a = resPackage;
        icon.resId = resId;
        return icon;
    }

    /** Helpers on the platform Icon. */
    public static final class a_2 {
        /** getResId */
        public static int a(Icon icon) {
            return icon.getResId();
        }

        /** getResPackage */
        public static String b(Icon icon) {
            return icon.getResPackage();
        }

        /** getType */
        public static int c(Icon icon) {
            return icon.getType();
        }

        /** getUri */
        public static Uri d(Icon icon) {
            return icon.getUri();
        }

        /** toIcon */
        public static Icon f(IconCompat icon, Context context) {
            switch (icon.type) {
                case -1:
                    return (Icon) icon.a;
                case 2:
                    return Icon.createWithResource((String) icon.a, icon.resId);
                case 4:
                    return Icon.createWithContentUri((String) icon.a);
                case 6:
                    return Icon.createWithAdaptiveBitmapContentUri((String) icon.a);
                default:
                    throw new IllegalArgumentException("Unknown type " + icon.type);
            }
        }
    }
}
