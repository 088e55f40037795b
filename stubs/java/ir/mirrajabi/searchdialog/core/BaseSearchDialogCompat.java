// Stand-in for the search-dialog library's base dialog (not served by any registry): a plain
// android.app.Dialog that app.dialog.ServerPickerDialog builds on and hands to its listener.
package ir.mirrajabi.searchdialog.core;

import android.app.Dialog;
import android.content.Context;

/**
 * A bare Dialog with only a Context constructor; it adds no search list or filtering.
 */
public class BaseSearchDialogCompat extends Dialog {
	public BaseSearchDialogCompat(Context context) {
		super(context);
	}
}
