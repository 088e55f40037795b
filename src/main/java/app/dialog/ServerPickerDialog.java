/*
 * Shows a search field above a list in one vertical layout, with the list's adapter starting from
 * a copy of the given items. Each edit of the field rebuilds the adapter from the full items list
 * through the filter, so the full list is never narrowed, only what is shown. A tap maps the shown
 * row back to the full list with indexOf before calling the listener.
 */
package app.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Locale;
import java.util.function.BiPredicate;

import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;

/**
 * A search dialog over the given items. The list shows each item's text, typing in the search field
 * narrows it, and a pick hands the listener the item and its index in the full list given.
 */
public class ServerPickerDialog<T> extends BaseSearchDialogCompat {

	/**
	 * Called on a row tap with the dialog itself, so the listener can dismiss it, plus the picked
	 * item and its index in items.
	 */
	public interface OnPickListener<T> {
		void onPick(BaseSearchDialogCompat dialog, T item, int position);
	}

	/**
	 * The full list that every search filters from; it is held by reference, not copied.
	 */
	public final ArrayList<T> items;
	public final BiPredicate<T, String> filter;
	public final ArrayAdapter<T> adapter;
	public final EditText searchField;
	public final ListView listView;

	/**
	 * @param filter keeps an item for the typed text; null keeps the items whose text contains it,
	 *               ignoring case
	 */
	public ServerPickerDialog(Context context, String title, String searchHint, BiPredicate<T, String> filter,
							  ArrayList<T> items, OnPickListener<T> listener) {
		super(context);
		this.items = items;
		// The default filter lower-cases both sides with Locale.ROOT, so typing etis keeps a
		// server named with a capital E.
		this.filter = filter != null ? filter
				: (item, text) -> item.toString().toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT));
		setTitle(title);

		searchField = new EditText(context);
		searchField.setHint(searchHint);
		// The adapter gets its own list because clear() and add() below change the adapter's
		// backing list; handing it items directly would let the first search empty items itself.
		adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<>(items));
		listView = new ListView(context);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener((parent, view, position, id) -> {
			T item = adapter.getItem(position);
			// The index comes from indexOf on the full list, so with equal duplicate items the
			// listener always gets the first one's index.
			listener.onPick(this, item, items.indexOf(item));
		});
		searchField.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The list is rebuilt from scratch on every change, so deleting characters widens
				// it again.
				adapter.clear();
				for (T item : ServerPickerDialog.this.items) {
					if (ServerPickerDialog.this.filter.test(item, s.toString())) {
						adapter.add(item);
					}
				}
			}
		});

		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.addView(searchField);
		content.addView(listView);
		setContentView(content);
	}
}
