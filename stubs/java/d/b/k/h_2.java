// Stand-in for AppCompat's base activity (not served as a jar): a plain Activity. It adds no members,
// since MainboardActivity inherits them and names packages such as e.* and h.* from inside.
package d.b.k;

import android.app.Activity;

public class h_2 extends Activity {
}
