package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Replaces androidx.coordinatorlayout.widget.CoordinatorLayout: a frame whose children's params carry a behavior. */
public class CoordinatorLayout extends FrameLayout {
    /**
     * A FrameLayout here; AndroidX's CoordinatorLayout extends ViewGroup directly.
     */
    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** CoordinatorLayout.LayoutParams: a child's params with its behavior. */
    public static class LayoutParams extends FrameLayout.LayoutParams {
        public Behavior mBehavior;

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }

    /** CoordinatorLayout.Behavior: what a child does on its parent's events. */
    public abstract static class Behavior {
    }
}
