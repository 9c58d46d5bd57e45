/*
 * Shows a three-column grid dialog of color sets and reports the one chosen. The constructor
 * copies value and name lists from resources according to the screen and set type. showDialog
 * builds the grid with a MixedItemAdapter given this picker. onItemClick passes the picked value,
 * its name and the set type to the listener from setListener, then closes the dialog. values and
 * names are read with the same click index, so the two lists must line up.
 */
package com.elvonex;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.core.content.res.ResourcesCompat;

/**
 * A class for ColorSet picker.
 *
 */
final class ColorSetPicker implements AdapterView.OnItemClickListener {

	private Context 			context;
	private AlertDialog			dialog;
	private app.calendar.ColorSetListener	listener;
	private int setType;
	/**
	 * Stores the index passed in as n; this class only keeps it.
	 */
	int selectedIndex;
	String[] values;
	String[] names;
	int columns;

	/**
	 * Constructor.
	 */
	ColorSetPicker(int type, int n, int maxSize, Context context, String screen) {

		this.context = context;

		this.setType = type;
		this.selectedIndex = n;

		this.values = null;
		this.names = null;

		// On the "Setting" screen, types other than 8, 9 and 10 drop the last entry of the regular
		// lists, types 8 and 9 take them whole, and type 10 takes the band lists; any other screen
		// always takes the band lists.
		if (screen.equals("Setting")) {
			if (type != 8 && type != 9 && type != 10) {
				this.values = new String[context.getResources().getStringArray(R.array.setting_color_set_itemvalue).length - 1];
				this.names = new String[context.getResources().getStringArray(R.array.color_set_itemname).length - 1];
			} else if (type != 10) {
				this.values = new String[context.getResources().getStringArray(R.array.setting_color_set_itemvalue).length];
				this.names = new String[context.getResources().getStringArray(R.array.color_set_itemname).length];
			} else {
				this.values = new String[context.getResources().getStringArray(R.array.setting_band_color_set_itemvalue).length];
				this.names = new String[context.getResources().getStringArray(R.array.band_color_set_itemname).length];
			}

			// The lengths are fixed above; these loops copy that many entries from the start of
			// the same resource arrays, so a trimmed list omits only the final entry.
			if (type != 10) {
				for (int i = 0; i < this.values.length; i++) {
					this.values[i] = context.getResources().getStringArray(R.array.setting_color_set_itemvalue)[i];
				}
				for (int i = 0; i < this.names.length; i++) {
					this.names[i] = context.getResources().getStringArray(R.array.color_set_itemname)[i];
				}
			} else {
				for (int i = 0; i < this.values.length; i++) {
					this.values[i] = context.getResources().getStringArray(R.array.setting_band_color_set_itemvalue)[i];
				}
				for (int i = 0; i < this.names.length; i++) {
					this.names[i] = context.getResources().getStringArray(R.array.band_color_set_itemname)[i];
				}
			}
		} else {
			this.values = new String[context.getResources().getStringArray(R.array.setting_band_color_set_itemvalue).length];
			this.names = new String[context.getResources().getStringArray(R.array.band_color_set_itemname).length];
			for (int i = 0; i < this.values.length; i++) {
				this.values[i] = context.getResources().getStringArray(R.array.setting_band_color_set_itemvalue)[i];
			}
			for (int i = 0; i < this.names.length; i++) {
				this.names[i] = context.getResources().getStringArray(R.array.band_color_set_itemname)[i];
			}
		}

		this.dialog = null;
		this.listener = null;

		// For a non-negative maxSize this is maxSize / 10 rounded down; the next line gives i * 7
		// + 20, and columns ends up as that divided by 3 rounded down. Example: maxSize 250 gives
		// 25, then 195, then columns 65.
		int i = (maxSize - maxSize % 10) / 10;
		i = i * 7 - 10 + 20 + 10;
		this.columns = i;

		this.columns = (i - i % 3) / 3;
	}

	/**
	 * Set ColorSet listener.
	 */
	final void setListener(app.calendar.ColorSetListener listener) {this.listener = listener;}

	/**
	 * Show dialog box to chose color set.
	 */
	public final void showDialog() {

		String msg = context.getResources().getString(R.string.dialog_select_color_set);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		LinearLayout layout = new LinearLayout(context);
		GridView listView = new GridView(context);

		listView.setNumColumns(3);
		listView.setHorizontalSpacing(10);
		listView.setVerticalSpacing(10);
		listView.setGravity(Gravity.CENTER);
		listView.setOnItemClickListener(this);

		// Add items
		MixedItemAdapter itemAdapter = new MixedItemAdapter(this, context, 0);
		listView.setAdapter(itemAdapter);
		listView.setSelector(ResourcesCompat.getDrawable(context.getResources(), R.drawable.background_gridview_unmargin_selector_lightblue, null));

		layout.setPadding(10, 10, 10, 10);
		layout.setGravity(Gravity.CENTER);
		layout.addView(listView);

		builder.setTitle(msg);
		// The cancel text sits on the positive button with no listener, so pressing it only closes
		// the dialog.
		builder.setPositiveButton(android.R.string.cancel, null);
		builder.setView(layout);

		// The shown dialog is kept so onItemClick can dismiss it after a pick.
		this.dialog = builder.show();
	}

	/**
	 * Handle dialog choice.
	 * @param 	parent the AdapterView that is the sender of the click event
	 */
	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int index, long id) {

		// setListener must be called before any pick, or this call throws NullPointerException;
		// index picks the matching entries of values and names.
		this.listener.onColorSetSelected(this.setType, this.values[index], this.names[index]);

		if (this.dialog != null) {
			this.dialog.dismiss();
			// Cleared so a later click does not try to dismiss a dialog that is already closed.
			this.dialog = null;
		}
	}

}
