/*
 * Base activity with Dagger injection whose helper hides the title; call the helper before
 * setContentView, because requestWindowFeature fails afterward.
 */
package radium.compass3.ui;

import android.view.Window;

import dagger.android.support.DaggerAppCompatActivity;

public class BaseActivity extends DaggerAppCompatActivity {
    protected void setNoTitleScreenActivity() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
    }
}
