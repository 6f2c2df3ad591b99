package android.support.v7.app;

import android.app.Activity;

/**
 * Stand-in for the support library's AppCompatActivity, which is served only as AARs whose
 * themes would have to be merged. The app calls only members that android.app.Activity has.
 */
public class AppCompatActivity extends Activity {
}
