/*
 * Adapter for picking an icon; it reads its rows from the IconPickerDialog host. In default-image
 * mode it shows one text cell per folder name. Otherwise it shows a leading text cell and then the
 * icons of the folder named by host.defaultImageName. The constructor fills the parallel arrays
 * that getView reads by position.
 */
package com.elvonex;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * アイコン選択画面
 *
 */
public final class IconFolderAdapter extends BaseAdapter {

	final IconPickerDialog host;

	/**
	 * Parallel arrays indexed by position. selected marks cells that show an image, and icons
	 * holds their drawable resource, -1 for text cells.
	 */
	private int[] icons;
	private boolean[] selected;
	private String[] names;

	private ArrayList items;

	private Context context;
	private String folder;

	public IconFolderAdapter(IconPickerDialog host, Context context) {
		this.host = host;
		this.context = context;

		// One cell per icon_folder entry after the first, each labelled with icon_folder_name at
		// the same index. icon_folder_name therefore needs at least as many entries as
		// icon_folder.
		if (this.host.selectingDefaultImage) {
			this.names = new String[context.getResources().getStringArray(R.array.icon_folder).length - 1];
			this.icons = new int[context.getResources().getStringArray(R.array.icon_folder).length - 1];
			this.selected = new boolean[context.getResources().getStringArray(R.array.icon_folder).length - 1];

			for (int i = 0; i < this.names.length; i++) {
				this.names[i] = context.getResources().getStringArray(R.array.icon_folder_name)[i + 1];
				this.icons[i] = -1;
				this.selected[i] = false;
			}

		} else {
			// The host's defaultImageName must appear in icon_folder_name; the folder is the
			// icon_folder entry at that same index.
			this.folder = context.getResources().getStringArray(R.array.icon_folder)[Arrays
					.asList(context.getResources().getStringArray(R.array.icon_folder_name))
					.indexOf(this.host.defaultImageName)];
			this.items = new ArrayList();
			int count = 0;

			// When the folder is the second icon_folder entry, only the non-empty names in
			// host.recentIcons are listed.
			if (this.folder.equals(context.getResources().getStringArray(R.array.icon_folder)[1])) {
				for (int i = 0; i < this.host.recentIcons.size(); i++) {
					if (((String) this.host.recentIcons.get(i)).length() > 0) {
						this.items.add((String) this.host.recentIcons.get(i));
						count++;
					}
				}

			} else {
				// Other folders list names that have the folder string right after a 5-character
				// prefix, plus at least one more character. Folder "ab" matches "xxxxxab1" but not
				// "xxxxxab".
				for (int j = 0; j < this.host.iconNames.size(); j++) {
					if (((String) this.host.iconNames.get(j)).length() > this.folder.length() + 5
							&& ((String) this.host.iconNames.get(j)).substring(5, this.folder.length() + 5).equals(this.folder)) {

						this.items.add((String) this.host.iconNames.get(j));
						count++;
					}
				}
			}

			// Slot 0 is a text cell labelled with the first icon_folder_name entry, so item cells
			// start at 1.
			this.names = new String[count + 1];
			this.icons = new int[count + 1];
			this.selected = new boolean[count + 1];

			this.names[0] = context.getResources().getStringArray(R.array.icon_folder_name)[0];
			this.icons[0] = -1;
			this.selected[0] = false;

			for (int k = 0, l = 1; k < this.items.size(); k++) {
				if (((String) this.items.get(k)).length() > 0) {
					this.names[l] = (String) items.get(k);
					this.selected[l] = true;

					try {
						// The drawable id sits in host.iconResIds at the same index as the name in
						// host.iconNames.
						Integer res = (Integer) this.host.iconResIds.get(this.host.iconNames.indexOf(this.items.get(k)));
						this.icons[l] = res;
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					}

					l++;
				}
			}
		}
	}

	@Override
	public final int getCount() {
		return this.names.length;
	}

	@Override
	public final Object getItem(int position) {
		return this.names[position];
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	public final String getName(int position) {
		return this.names[position];
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;

		// Builds the cell only when no recycled view is given. It is a FrameLayout stacking a
		// centered square image, sized host.recentLimit, with a centered label; getView finds both
		// later by their tags.
		if (view == null) {
			view = new FrameLayout(this.context);
			LinearLayout linearLayout1 = new LinearLayout(this.context);
			ImageView imageView = new ImageView(this.context);
			LinearLayout linearLayout2 = new LinearLayout(this.context);
			TextView textView = new TextView(this.context);

			imageView.setLayoutParams(new AbsListView.LayoutParams(this.host.recentLimit, this.host.recentLimit));
			imageView.setBackgroundResource(R.drawable.background_white_border_gray);
			imageView.setTag("Image");

			linearLayout1.setGravity(Gravity.CENTER);
			linearLayout1.addView(imageView);

			textView.setMaxWidth(this.host.recentLimit);
			textView.setGravity(Gravity.CENTER);

			// The single-argument setTextAppearance needs API 23, so API 22 and below use the
			// Context overload.
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
				textView.setTextAppearance(this.context, android.R.style.TextAppearance_Small);

			} else {
				textView.setTextAppearance(android.R.style.TextAppearance_Small);
			}

			textView.setTag("Text");

			linearLayout2.setGravity(Gravity.CENTER);
			linearLayout2.addView(textView);

			((FrameLayout) view).addView(linearLayout1);
			((FrameLayout) view).addView(linearLayout2);

			view.setBackgroundResource(R.drawable.background_transparent_selector_unborder);
		}

		if (this.names[position] != null) {
			ImageView ivImg = (ImageView) view.findViewWithTag("Image");
			TextView tvText = (TextView) view.findViewWithTag("Text");

			tvText.setText("");

			if (this.selected[position]) {
				ivImg.setImageResource(this.icons[position]);
				ivImg.setContentDescription(this.names[position]);

			} else {
				ivImg.setImageBitmap(null);
				ivImg.setContentDescription(null);

				// Position p in default-image mode shows folder name p+1, matching the
				// constructor. In folder mode only slot 0 has no image, so it shows the first
				// name.
				if (this.host.selectingDefaultImage) {
					tvText.setText(context.getResources()
						.getStringArray(R.array.icon_folder_name)[position + 1]);

				} else {
					tvText.setText(context.getResources()
						.getStringArray(R.array.icon_folder_name)[0]);
				}
			}
		}

		return view;
	}

}
