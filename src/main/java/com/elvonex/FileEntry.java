/*
 * Holds one item of a file list: a display name and label together with a File, a DocumentFile, or
 * both. Entries sort with directories first and then by name, ignoring case.
 */
package com.elvonex;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;

public final class FileEntry implements Comparable {
	private File file;
	private String name;
	private DocumentFile documentFile;
	private String label;

	FileEntry(String name, File file, String label, DocumentFile documentFile) {
		this.name = name;
		this.file = file;
		this.label = label;
		this.documentFile = documentFile;
	}

	@Override
	public final int compareTo(Object obj) {
		FileEntry de = (FileEntry) obj;
		int result;
		if (file != null) {
			if (de.file != null) {
				if (!file.isDirectory() || de.file.isDirectory()) {
					if (file.isDirectory() || !de.file.isDirectory()) {
						result = file.getName().toLowerCase().compareTo(de.file.getName().toLowerCase());
					} else {
						result = 1;
					}
				} else {
					result = -1;
				}
			} else {
				result = -1;
			}
		} else if (de.file != null) {
			result = 1;
		} else {
			result = 0;
		}

		return result;
	}

	final DocumentFile getDocumentFile() {
		return documentFile;
	}

	final File getFile() {
		return file;
	}

	final String getLabel() {
		return label;
	}

	final String getName() {
		return name;
	}
}
