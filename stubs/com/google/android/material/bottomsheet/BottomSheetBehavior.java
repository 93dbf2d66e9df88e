package com.google.android.material.bottomsheet;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.ArrayList;

/** Replaces Material's BottomSheetBehavior: the sheet's state, told to the added callbacks. */
public class BottomSheetBehavior extends CoordinatorLayout.Behavior {
    /** The sheet view this behavior moves. */
    public View view;
    public final ArrayList<c_2> callbacks = new ArrayList<>();

    /** addBottomSheetCallback */
    public void s(c_2 callback) {
        callbacks.add(callback);
    }

    /** setState: 3 expanded, 4 collapsed, 5 hidden; each callback hears the new state. */
    public void setState(int newState) {
        for (c_2 callback : new ArrayList<>(callbacks)) {
            callback.c(view, newState);
        }
    }

    /** BottomSheetCallback. */
    public abstract static class c_2 {
        /** onLayout */
        public void b(View bottomSheet) {
        }

        /** onStateChanged */
        public abstract void c(View bottomSheet, int newState);
    }
}
