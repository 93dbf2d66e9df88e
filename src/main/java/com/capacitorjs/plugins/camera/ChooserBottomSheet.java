/*
 * Shows a bottom-sheet dialog that lists app names as tappable rows under a grey title.
 * setupDialog builds the views in code from appNames and title, so both must be set before the
 * dialog is created. Each row gets a RowClickListener that carries its index. After the content is
 * attached, behaviorCallback is registered on the sheet's BottomSheetBehavior so that hiding the
 * sheet dismisses the fragment. Cancelling rejects the PluginCall held by the result listener.
 */
package com.capacitorjs.plugins.camera;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.List;

import filechooser.PluginCall;

public class ChooserBottomSheet extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {
    public ResultCallback listener;
    public ItemSelectListener selectionListener;
    public List<String> appNames;
    public String title;
    public BottomSheetBehavior.BottomSheetCallback behaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public final void onLayout(final View view) {
        }

        @Override
        public final void onStateChanged(final View view, final int newState) {
            // State 5 is the hidden state. When the sheet is swiped away, dismiss runs so the dialog
            // does not linger invisibly.
            if (newState == 5) {
                ChooserBottomSheet.this.dismiss();
            }
        }
    };

    @Override
    @SuppressLint("RestrictedApi")
    public final void setupDialog(final Dialog dialog, final int style) {
        super.setupDialog(dialog, style);
        // With a null or empty list nothing is built. The dialog then keeps only what super.setupDialog
        // gave it.
        if (this.appNames != null && this.appNames.size() != 0) {
            dialog.getWindow();
            float density = this.getResources().getDisplayMetrics().density;
            // Converts dp to pixels and rounds to the nearest value. At density 2.0, 16 × 2 + 0.5
            // = 32.5 truncates to 32 px for the outer padding, and the same steps give the rows 24
            // px and the title 16 px.
            int padding = (int)(16.0F * density + 0.5F);
            int textviewPadding = (int)(12.0F * density + 0.5F);
            int textviewTopPadding = (int)(8.0F * density + 0.5F);
            CoordinatorLayout coordinatorLayout = new CoordinatorLayout(this.getContext(), null);
            LinearLayout content = new LinearLayout(this.getContext());
            content.setOrientation(LinearLayout.VERTICAL);
            content.setPadding(padding, padding, padding, padding);
            TextView titleText = new TextView(this.getContext());
            titleText.setTextColor(Color.parseColor("#757575"));
            // The title uses the 8dp value on all four sides, not only the top.
            titleText.setPadding(textviewTopPadding, textviewTopPadding, textviewTopPadding, textviewTopPadding);
            titleText.setText(this.title);
            content.addView(titleText);

            for(int i = 0; i < this.appNames.size(); ++i) {
                TextView tv = new TextView(this.getContext());
                tv.setTextColor(Color.parseColor("#000000"));
                tv.setPadding(textviewPadding, textviewPadding, textviewPadding, textviewPadding);
                tv.setText(this.appNames.get(i));
                // The index i matches the row's position in appNames, so a tap can be mapped back
                // to the chosen name.
                tv.setOnClickListener(new RowClickListener(this, i));
                content.addView(tv);
            }

            coordinatorLayout.addView(content.getRootView());
            dialog.setContentView(coordinatorLayout.getRootView());
            // The parent exists only after setContentView has placed the layout in the sheet
            // container, so this lookup must come after that call. The behavior is then read
            // directly from the parent's layout params.
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams)((View)coordinatorLayout.getParent()).getLayoutParams();
            CoordinatorLayout.Behavior behavior = params.mBehavior;
            if (behavior != null && behavior instanceof BottomSheetBehavior) {
                ((BottomSheetBehavior)behavior).addBottomSheetCallback(this.behaviorCallback);
            }

        }
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // A null listener makes cancel do nothing. Otherwise the listener must be a SharedListener
        // whose captured value is a PluginCall, or the casts throw.
        if (this.listener != null) {
            ((PluginCall)((SharedListener)this.listener).captured).reject("User cancelled photos app", null, null);
        }

    }

    public interface ItemSelectListener {
    }

    public interface ResultCallback {
    }
}
