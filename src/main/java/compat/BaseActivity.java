package compat;

import android.app.Activity;

/**
 * Superclass of MainActivity.
 */
public class BaseActivity extends Activity {
}
