package com.google.android.material.bottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

/** Replaces Material's BottomSheetDialogFragment: shows its content in a bottom-sheet dialog. */
public class BottomSheetDialogFragment extends Fragment implements DialogInterface.OnCancelListener {
    public SheetDialog dialog;

    /** show: builds the dialog in the given host, lets the fragment set it up, shows it. */
    public void show(Context context) {
        // Unlike Material's show(FragmentManager, String), there is no fragment transaction: the
        // dialog shows at once.
        host = context;
        dialog = new SheetDialog(context);
        dialog.setOnCancelListener(this);
        setupDialog(dialog, 0);
        dialog.show();
    }

    public void setupDialog(Dialog dialog, int style) {
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }

    /** BottomSheetDialog: the content sits in a sheet frame whose params hold a BottomSheetBehavior. */
    public static class SheetDialog extends Dialog {
        public BottomSheetBehavior behavior;

        public SheetDialog(Context context) {
            super(context);
        }

        @Override
        public void setContentView(View view) {
            CoordinatorLayout container = new CoordinatorLayout(getContext(), null);
            FrameLayout sheet = new FrameLayout(getContext());
            CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
            behavior = new BottomSheetBehavior();
            behavior.view = sheet;
            params.mBehavior = behavior;
            sheet.addView(view);
            container.addView(sheet, params);
            super.setContentView(container);
        }
    }
}
