/*
 * Loads a small thumbnail for each distinct image path in the external MediaStore images table and
 * pairs it with that path in a GalleryImage, collected in a list local to run. From API 29
 * ContentResolver.loadThumbnail requests 96 by 96 pixels; older releases use
 * MediaStore.Images.Thumbnails.getThumbnail with MICRO_KIND. Rows whose DATA path was already seen
 * are skipped, using a second list of paths kept in step with the image list. taskType starts at 0
 * and nothing shown changes it.
 */
package com.elvonex;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.CancellationSignal;
import android.provider.MediaStore;
import android.util.Size;

import java.io.IOException;
import java.util.ArrayList;

final class ThumbnailLoader implements Runnable {

    private int taskType = 0;

    @Override
    public final void run() {
        // 0 is THREAD_PRIORITY_DEFAULT, so the calling thread runs at normal priority.
        android.os.Process.setThreadPriority(0);
        if (this.taskType == 0) {
            // loadThumbnail exists only from API 29, which is why the two branches differ.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ArrayList<GalleryImage> pictureList = new ArrayList<>();
                ArrayList<String> existence = new ArrayList<>();
                ContentResolver contentResolver = Globals.getContext().getContentResolver();
                Cursor cursor = null;
                try {
                    // A null projection returns every column. A failing query, such as one denied
                    // storage permission, leaves cursor null, and run ends with nothing loaded.
                    cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
                } catch (Exception excp) {
                }
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            Uri contentUri = null;
                            // indexOf returns -1 for a path not yet listed; a second row with the
                            // same DATA path gets no URI and is skipped. The lookup is linear, so
                            // the scan time grows with the square of the row count.
                            int size = existence.indexOf(cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)));
                            if (size < 0) {
                                contentUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID)));
                            }

                            if (contentUri != null) {
                                CancellationSignal cancellationSignal = null;
                                Size sizeObject = new Size(96,96);
                                cancellationSignal = new CancellationSignal();
                                Bitmap bmThumbnail = null;

                                // An IOException closes the cursor and ends run with a
                                // RuntimeException, so later images are not loaded.
                                try {
                                    bmThumbnail = Globals.getContext().getContentResolver().loadThumbnail(contentUri,
                                                    sizeObject, cancellationSignal);
                                } catch (IOException excp) {
                                    cursor.close();
                                    throw new RuntimeException(excp);
                                }

                                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                                String filename = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));

                                GalleryImage picture = new GalleryImage(
                                                                path,
                                                                bmThumbnail
                                );
                                pictureList.add(picture);
                                // Recording the path only after the image is added keeps existence
                                // and pictureList the same length, with one entry per path.
                                existence.add(cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)));
                            }

                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                }
            } else {
                // Same scan as above for releases before API 29; the path check guards the
                // thumbnail call directly, since no URI is needed.
                ArrayList<GalleryImage> pictureList = new ArrayList<>();
                ArrayList<String> existence = new ArrayList<>();
                ContentResolver contentResolver = Globals.getContext().getContentResolver();
                Cursor cursor = null;
                try {
                    cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
                } catch (Exception excp) {
                }
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            int size = existence.indexOf(cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)));
                            if (size < 0) {
                                // The thumbnail is looked up by the row's _ID, and the result goes
                                // into the GalleryImage as returned, null included.
                                Bitmap bmThumbnail = MediaStore.Images.Thumbnails.getThumbnail(
                                        contentResolver,
                                        cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID)),
                                        MediaStore.Images.Thumbnails.MICRO_KIND,
                                        null
                                );

                                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                                String filename = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));

                                GalleryImage picture = new GalleryImage(
                                        path,
                                        bmThumbnail
                                );
                                pictureList.add(picture);
                                existence.add(cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)));
                            }

                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                }
            }
        } else if (this.taskType == 1) {
            throw null;
        }
   }

    ThumbnailLoader() {
    }
}
