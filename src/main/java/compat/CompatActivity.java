package compat;

import android.app.Activity;

/** The app's activity base; the status bar code uses only its window. */
public class CompatActivity extends Activity {
}
