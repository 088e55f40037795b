// Stand-in for AppCompat's base activity (not served as a jar): a plain Activity. It adds no members,
// since MainboardActivity inherits them and names com.dorretro.apps.R in full from inside.
package androidx.appcompat.app;

import android.app.Activity;

/**
 * Extends Activity directly, unlike AppCompat's, which extends FragmentActivity.
 */
public class AppCompatActivity extends Activity {
}
