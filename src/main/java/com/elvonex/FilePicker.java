package com.elvonex;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.StringTokenizer;

//
// Class for file picker.
public final class FilePicker implements AdapterView.OnItemClickListener {

	private Context			context;

	private app.calendar.MenuMarker		callback;

	private AlertDialog		dialog;
	private FileEntryAdapter	adapter;

	private int target;
	private int mode;

	private String[]		extensions;

	// Constructor
	FilePicker(Context context, int target, int mode) {

		this.context = context;

		this.target = target;
		this.mode = mode;

		this.callback = null;

		// Analyze file extensions
		StringTokenizer tk1 = new StringTokenizer("", "; ");
		// Extensions are split on ';' or space. With no tokens, extensions stays null and both
		// filters accept every file.
		int n = tk1.countTokens();
		if (n > 0) {
			this.extensions = new String[n];
			tk1 = new StringTokenizer("", "; ");
			for (int i = 0; i < n; i++) {
				// File names are lowercased before comparison but extensions are not, so only
				// lowercase extensions can match.
				this.extensions[i] = tk1.nextToken();
			}
		}
	}

	// Set Listener
	final void setCallback(app.calendar.MenuMarker callback) {this.callback = callback;}

	// Show folder
	public final void showFolder(final File parentDir) {

		// Get full path of the directory
		final String title = parentDir.getAbsolutePath();

		ListView listView = new ListView(this.context);
		listView.setScrollingCacheEnabled(false);
		listView.setOnItemClickListener(this);

		// Get files in the directory. For ext filter.
		File[] files = parentDir.listFiles(file -> {
			// Directories always pass, so folders stay navigable under any extension filter.
			boolean ret = true;	// Include the file for default
			int i = 0;

			if (extensions != null && file.isDirectory() == false) {
				ret = false;
				for (i = 0; i < extensions.length; i++) {
					if (file.getName().toLowerCase().endsWith("." + extensions[i])) {
						ret = true;
						break;
					}
				}
			}
			return ret;
		});

		ArrayList<FileEntry> fileList = new ArrayList<>();

		// If any file is found
		if (files != null) {
			// Mode 0 picks a folder to save in. Its first entry has a null File and a label ending
			// in "/", and files are hidden.
			if (this.mode == 0) {
				fileList.add(new FileEntry(this.context.getResources().getString(R.string.save_to_this_folder),
												null,
												parentDir.getAbsolutePath() + "/", null));
			}
			for (File file : files) {
				if (file.isFile()) {
					if (this.mode == 0) {
						// Don't show files for saving
						continue;
					}
					else {
						fileList.add(new FileEntry(file.getName(), file, file.getAbsolutePath(), null));
					}
				}
				else {
					// Always show folders
					fileList.add(new FileEntry(file.getName(), file, file.getAbsolutePath(), null));
				}
			}

			// Sort
			Collections.sort(fileList);
		}
		else {
			fileList.add(new FileEntry(this.context.getResources().getString(R.string.save_to_this_folder),
											null,
											parentDir.getAbsolutePath() + "/", null));
		}

		// Added after sorting, at index 0, so ".." always stays on top. A root directory gets no
		// such entry.
		if (parentDir.getParent() != null) {
			fileList.add(0, new FileEntry("..", new File(parentDir.getParent()), parentDir.getParent(), null));
		}

		// Rebuild the adapter
		this.adapter = new FileEntryAdapter(this.context, fileList);
		listView.setAdapter(this.adapter);

		AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
		builder.setTitle(title);
		builder.setPositiveButton("Cancel", null);
		builder.setView(listView);

		// Kept so onItemClick can dismiss the dialog.
		this.dialog = builder.show();
	}

	// Show internal folder
	final void showDocumentFolder(final DocumentFile parentDir) {

		// Get the directory name
		final String dirName = parentDir.getName();

		ListView listView = new ListView(this.context);
		listView.setScrollingCacheEnabled(false);
		listView.setOnItemClickListener(this);

		// Set files in the directory
		DocumentFile[] files = parentDir.listFiles();
		List<File> list1 = new ArrayList<>();
		List<DocumentFile> list2 = new ArrayList<>();
		// list1 and list2 are filled together and must stay index-aligned, pairing each File with
		// its DocumentFile.
		for (int i = 0; i < files.length; i++) {
			// Convert to File type
			File f = new File(Uri.parse(files[i].getUri().toString()).getPath());

			// Select files
			if (matchesFilter(this, f)) {
				list1.add(f);
				list2.add(files[i]);
			}
		}

		ArrayList<FileEntry> fileList = new ArrayList<>();

		// Add basic items
		if (this.mode == 0) {
			// The label is the directory name, not a full path. This view has no ".." entry.
			fileList.add(new FileEntry(this.context.getResources().getString(R.string.save_to_this_folder),
											null,
											parentDir.getName() + "/", null));
		}

		// Create file list with directory
		for (int i = 0; i < list1.size(); i++) {
			if (list1.get(i).isFile()) {
				if (this.mode == 0) {
					// Don't show files for saving
					continue;
				}
				else {
					fileList.add(new FileEntry(list2.get(i).getName(), list1.get(i), list1.get(i).getAbsolutePath(), list2.get(i)));
				}
			}
			else {
				// Always show folders
				fileList.add(new FileEntry(list2.get(i).getName(), list1.get(i), list1.get(i).getAbsolutePath(), list2.get(i)));
			}
		}

		// Sort
		Collections.sort(fileList);

		// Set the adapter
		this.adapter = new FileEntryAdapter(this.context, fileList);
		listView.setAdapter(this.adapter);

		AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
		builder.setTitle(dirName);
		builder.setPositiveButton("Cancel", null);
		builder.setView(listView);

		this.dialog = builder.show();
	}

	// ListView click listener
	@Override
	public final void onItemClick(AdapterView<?> av, View v, int index, long id) {

		// Dismissed first, because the branches below may open a new dialog or hand control back.
		if (this.dialog != null) {
			this.dialog.dismiss();
			this.dialog = null;
		}

		FileEntry item = this.adapter.getItem(index);
		// A null File marks the "save to this folder" entry. Its label is saved as the recent
		// folder and prefixed to the first export file name. The callback must be set and must be
		// a ToolsActivity.
		if (item == null || item.getFile() == null) {
			// Show and handle the current directory
			CalendarUtils.saveLanguagePreference(context.getResources().getString(R.string.setting_recent_folder_key), (item != null) ? item.getLabel() : "");
			String[] pathName = DateUtil.buildSaveFileNames();
			String dir = (item != null) ? item.getLabel() : "";
			File file1 = new File(new StringBuilder().append(dir).append(pathName[0]).toString());
			((ToolsActivity)this.callback).onFileSelected(this.target, file1, null);
		} else if (item.getFile().isDirectory()) {
			// Subfolders always open through the File-based showFolder, even from the document
			// view.
			showFolder(item.getFile());
		} else {
			// Handle the clicked file
			// If it is not an internal file(On the smartphone)
			if (item.getDocumentFile() == null) {
				CalendarUtils.saveLanguagePreference(context.getResources().getString(R.string.setting_recent_folder_key), item.getFile().getParent());
			}

			((ToolsActivity)this.callback).onFileSelected(this.target, item.getFile(), item.getDocumentFile());
		}
	}

	// Check if the potential file is valid or not by checking its extension
	public static boolean matchesFilter(FilePicker pf, File file) {
		// Same rule as the filter in showFolder. showDocumentFolder uses this one.
		boolean ret = true;	// Include the file for default

		if (pf.extensions != null && file.isDirectory() == false) {
			ret = false;
			for (int i = 0; i < pf.extensions.length; i++) {
				if (file.getName().toLowerCase().endsWith("." + pf.extensions[i])) {
					ret = true;
					break;
				}
			}
		}

		return ret;
	}
}
