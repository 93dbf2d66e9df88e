/*
 * Exposes two shared ValueMapper instances: forClass passes its argument to r8.a as a Class, and
 * forView passes it to r8.d as a View.
 */
package app.valsalix;

import android.view.View;

import com.smartlook.r8;
import mapping.ValueMapper;

public final class ClassOrViewMapper implements ValueMapper {

    public static final ClassOrViewMapper forClass = new ClassOrViewMapper(0);
    public static final ClassOrViewMapper forView = new ClassOrViewMapper(1);

    public final int kind;

    public ClassOrViewMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object target) {
        // Any kind other than 0 takes the View path, so a mismatched argument fails with
        // ClassCastException.
        switch (kind) {
            case 0:
                return r8.a((Class) target);
            default:
                return r8.d((View) target);
        }
    }
}
