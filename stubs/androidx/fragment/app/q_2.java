package androidx.fragment.app;

/** Replaces androidx.fragment.app.FragmentActivity (used only as a map key type). */
public class q_2 extends android.app.Activity {
}
