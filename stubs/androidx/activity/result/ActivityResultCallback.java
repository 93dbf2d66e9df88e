package androidx.activity.result;

/** Replaces AndroidX Activity's ActivityResultCallback: takes a permission or activity result. */
public interface ActivityResultCallback<O> {
    void onActivityResult(O result);
}
