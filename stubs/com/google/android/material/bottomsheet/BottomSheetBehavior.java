package com.google.android.material.bottomsheet;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.ArrayList;

/** Replaces Material's BottomSheetBehavior: the sheet's state, told to the added callbacks. */
public class BottomSheetBehavior extends CoordinatorLayout.Behavior {
    /** The sheet view this behavior moves. */
    public View view;
    public final ArrayList<BottomSheetCallback> callbacks = new ArrayList<>();

    public void addBottomSheetCallback(BottomSheetCallback callback) {
        callbacks.add(callback);
    }

    /** setState: 3 expanded, 4 collapsed, 5 hidden; each callback hears the new state. */
    public void setState(int newState) {
        // Passes on any state; Material throws for 1 and 2.
        for (BottomSheetCallback callback : new ArrayList<>(callbacks)) {
            callback.onStateChanged(view, newState);
        }
    }

    public abstract static class BottomSheetCallback {
        public void onLayout(View bottomSheet) {
        }

        public abstract void onStateChanged(View bottomSheet, int newState);
    }
}
