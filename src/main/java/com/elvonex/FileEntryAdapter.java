/*
 * Shows a list of FileEntry items as single-line text rows, building each row in code and adding a
 * trailing slash to directory names.
 */
package com.elvonex;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public final class FileEntryAdapter extends ArrayAdapter<FileEntry> {

    /**
     * This is the same list handed to the superclass, so getItem and getView read exactly the
     * entries that ArrayAdapter counts.
     */
    private final List<FileEntry> files;

    FileEntryAdapter(Context context, ArrayList<FileEntry> files) {
        // getView builds its rows in code, so it never inflates a layout from the -1 resource id.
        super(context, -1, files);
        this.files = files;
    }


    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            Context context = getContext();
            LinearLayout itemView = new LinearLayout(context);
            //set padding: 10 pixel
            itemView.setPadding(10, 10, 10, 10);
            itemView.setOrientation(LinearLayout.HORIZONTAL);
            // Create a TextView with tag "text"
            TextView textView = new TextView(context);
            textView.setTag("text");
            // API 10 and below set white text explicitly; newer versions keep the theme's default
            // text color.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
                textView.setTextColor(Color.WHITE);
            }

            textView.setPadding(10, 20, 10, 20);
            itemView.addView(textView);
            convertView = itemView;
        }


        // A null entry skips the refill, so a recycled row keeps the text it showed before.
        if (getItem(position) != null) {
            FileEntry entry = files.get(position);
            TextView textView = convertView.findViewWithTag("text");
            // Directories get a trailing slash, so a directory named docs shows as docs/. Entries
            // whose File is null show the bare name.
            textView.setText(entry.getFile() != null && entry.getFile().isDirectory() ? entry.getName() + "/" : entry.getName());
        }

        return convertView;
    }

    @Override
    public final FileEntry getItem(int position) {
        return files.get(position);
    }

}
