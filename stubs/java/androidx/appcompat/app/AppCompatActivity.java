// Stand-in for AppCompat's base activity (not served as a jar): a plain Activity. It adds no members,
// since MainboardActivity inherits them and names packages such as d.*, e.* and j.* from inside.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
