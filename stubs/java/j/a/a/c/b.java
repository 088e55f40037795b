// Stand-in for the search-dialog library's base dialog (not served by any registry): a plain
// android.app.Dialog that app.dialog.ServerPickerDialog builds on and hands to its listener.
package j.a.a.c;

import android.app.Dialog;
import android.content.Context;

public class b extends Dialog {
	public b(Context context) {
		super(context);
	}
}
