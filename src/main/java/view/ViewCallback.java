/*
 * Callback with two hooks: one bare event, and one that receives an Android View.
 */
package view;

import android.view.View;

public interface ViewCallback {
    void onEvent();

    void onView(View view);
}
