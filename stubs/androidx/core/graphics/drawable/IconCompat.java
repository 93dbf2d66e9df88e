package androidx.core.graphics.drawable;

import android.content.Context;
import android.graphics.drawable.Icon;
import android.net.Uri;

/** Replaces androidx.core's IconCompat: an icon by type (-1 platform Icon, 2 resource, 4 uri, 6 adaptive uri). */
public class IconCompat {
    public final int type;
    /** The uri string, the resource package, or the wrapped Icon. */
    public Object mObj1;
    public int resId;

    public IconCompat(int type) {
        this.type = type;
    }

    public static IconCompat createWithResource(String resPackage, int resId) {
        IconCompat icon = new IconCompat(2);
        icon.mObj1 = resPackage;
        icon.resId = resId;
        return icon;
    }

    /** Helpers on the platform Icon. */
    public static final class Api23Impl {
        public static int getResId(Icon icon) {
            return icon.getResId();
        }

        public static String getResPackage(Icon icon) {
            return icon.getResPackage();
        }

        public static int getType(Icon icon) {
            return icon.getType();
        }

        public static Uri getUri(Icon icon) {
            return icon.getUri();
        }

        public static Icon toIcon(IconCompat icon, Context context) {
            // Only the platform, resource and uri types are handled here; bitmap and data types
            // throw, where AndroidX builds an icon from them.
            switch (icon.type) {
                case -1:
                    return (Icon) icon.mObj1;
                case 2:
                    return Icon.createWithResource((String) icon.mObj1, icon.resId);
                case 4:
                    return Icon.createWithContentUri((String) icon.mObj1);
                case 6:
                    return Icon.createWithAdaptiveBitmapContentUri((String) icon.mObj1);
                default:
                    throw new IllegalArgumentException("Unknown type " + icon.type);
            }
        }
    }
}
