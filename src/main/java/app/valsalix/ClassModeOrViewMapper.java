/*
 * Puts three target types behind the single ValueMapper.invoke entry point. Each shared constant
 * fixes a kind, so invoke knows how to cast its argument before forwarding it to r8.
 */
package app.valsalix;

import android.view.View;

import com.smartlook.r8;
import com.smartlook.sdk.smartlook.analytic.api.EventTrackingMode;
import mapping.ValueMapper;

public final class ClassModeOrViewMapper implements ValueMapper {

    public static final ClassModeOrViewMapper forClass = new ClassModeOrViewMapper(0);
    public static final ClassModeOrViewMapper forTrackingMode = new ClassModeOrViewMapper(1);
    public static final ClassModeOrViewMapper forView = new ClassModeOrViewMapper(2);

    public final int kind;

    public ClassModeOrViewMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object target) {
        // The cast picks the r8.a overload at compile time: kind 0 calls the Class version and
        // kind 1 the EventTrackingMode one. Passing another type throws ClassCastException.
        switch (kind) {
            case 0:
                return r8.a((Class) target);
            case 1:
                return r8.a((EventTrackingMode) target);
            // Every kind other than 0 and 1, including forView's 2, treats the target as a View.
            default:
                return r8.d((View) target);
        }
    }
}
