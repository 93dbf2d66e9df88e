package androidx.fragment.app;

/** Replaces androidx.fragment.app.FragmentActivity (used only as a map key type). */
public class FragmentActivity extends android.app.Activity {
}
