package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/** Replaces androidx.fragment.app.Fragment: its lifecycle hooks, the "super called" flag and its host context. */
public class Fragment {
    /** Set by each lifecycle hook, as the library checks that subclasses call through. */
    public boolean mCalled;
    /** The context of the activity hosting this fragment. */
    public Context host;

    public void onCreate(Bundle savedInstanceState) {
        mCalled = true;
    }

    public void onStart() {
        mCalled = true;
    }

    public void onResume() {
        mCalled = true;
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onStop() {
        mCalled = true;
    }

    public void onDestroy() {
        mCalled = true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        writer.print(prefix);
        writer.println(this);
    }

    public final Context getContext() {
        return host;
    }

    /**
     * Without a host this throws NullPointerException; AndroidX throws IllegalStateException.
     */
    public final Resources getResources() {
        return host.getResources();
    }
}
