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
    public boolean l;
    /** The context of the activity hosting this fragment. */
    public Context host;

    /** onCreate */
    public void z(Bundle savedInstanceState) {
        l = true;
    }

    /** onStart */
    public void I() {
        l = true;
    }

    /** onResume */
    public void G() {
        l = true;
    }

    /** onSaveInstanceState */
    public void H(Bundle outState) {
    }

    /** onStop */
    public void J() {
        l = true;
    }

    /** onDestroy */
    public void B() {
        l = true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        writer.print(prefix);
        writer.println(this);
    }

    /** getContext */
    public final Context i() {
        return host;
    }

    /** getResources */
    public final Resources q() {
        return host.getResources();
    }
}
