/*
 * Sends a Class or a View to r8 behind the ValueMapper interface. One shared constant exists per
 * kind, so callers choose the conversion without building new instances.
 */
package app.valsalix;

import android.view.View;

import com.smartlook.r8;
import mapping.ValueMapper;

public final class ClassOrViewDescriptorMapper implements ValueMapper {

    public static final ClassOrViewDescriptorMapper forClass = new ClassOrViewDescriptorMapper(0);
    public static final ClassOrViewDescriptorMapper forView = new ClassOrViewDescriptorMapper(1);
    public static final ClassOrViewDescriptorMapper forViewAlt = new ClassOrViewDescriptorMapper(2);

    public final int kind;

    public ClassOrViewDescriptorMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object target) {
        switch (kind) {
            case 0:
                return r8.a((Class) target);
            // forView (kind 1) and forViewAlt (kind 2, or any larger kind through default) both
            // pass the target to r8.d, so the two constants make the same call.
            case 1:
                return r8.d((View) target);
            default:
                return r8.d((View) target);
        }
    }
}
