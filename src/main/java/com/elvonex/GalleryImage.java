/*
 * Builds the device image list for a picker: a MediaStore query yields one entry per distinct file
 * path, each holding the path and a small thumbnail. The constructor reads the file's EXIF
 * orientation and, for a 90, 180 or 270 degree tag, replaces the thumbnail with a rotated copy so
 * it displays upright. compareTo orders the list by path, ignoring case.
 */
package com.elvonex;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.CancellationSignal;
import android.provider.MediaStore;
import android.util.Size;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

//****************************************************************************
//         マイデバイス画像クラス デバイス画像ギャラリークラス                               GalleryImage.java
//****************************************************************************
public final class GalleryImage implements Comparable<Object>{
    //変数
    private String           path = null;    //メディアストア情報
    /**
     * Either the thumbnail passed in or, when the EXIF tag asks for rotation, a rotated copy of
     * it; may be null.
     */
    private Bitmap            bitmap;
    /**
     * Degrees read from EXIF: 0, 90, 180 or 270; flipped or transposed orientations also count as
     * 0.
     */
    private int                    rotation = 0;
    //コンストラクタ
    GalleryImage(String pathname, Bitmap bitmap){
        //変数セット
        path = pathname;
        this.bitmap = bitmap;

        //画像の回転
        rotation = 0;
        // A file that cannot be read leaves rotation at 0, so the bitmap is kept as it is.
        try{
            ExifInterface exif = new ExifInterface(pathname);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL );
            final int ZERO = 0;
            rotation = (orientation == ExifInterface.ORIENTATION_ROTATE_90) ? 90
                    : (orientation == ExifInterface.ORIENTATION_ROTATE_180) ? 180
                    : (orientation == ExifInterface.ORIENTATION_ROTATE_270) ? 270  : ZERO;
        }catch (IOException e){
            ;
        }

        if(bitmap != null && rotation != 0){
            Matrix  matrix = new  Matrix();
            matrix.postRotate( rotation );
            // The rotated copy takes the rotated bounds, so 90 and 270 swap width and height; for
            // example, a 96x64 thumbnail becomes 64x96.
            this.bitmap = Bitmap.createBitmap(this.bitmap, 0, 0, this.bitmap.getWidth(), this.bitmap.getHeight(), matrix, true);
        }
    }
    //int型ゲッター
    final int getRotation(){
        return rotation;
    }
    //Stringゲッター
    final String getPath(){
        return path;
    }
    //画像情報の取得
    static ArrayList loadGalleryImages(Context context){
        //配列および変数の宣言と初期化
        ArrayList               items = new ArrayList();
        // Holds the paths already added; each row is checked against it, so a path reported twice
        // yields one entry.
        ArrayList               checkItems = new ArrayList();
        ContentResolver contentResolver = context.getContentResolver();
        Cursor                    mediaCursor = null;
        Bitmap                  thumbnail = null;
        String                     thumbnailPath = null;

        //メディアの検索
        try{
            // Queries all columns with no filter and no sort order; a failing query counts as no
            // images and gives an empty list.
            mediaCursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,null,null,null,null);
        }catch(Exception ignored){
            mediaCursor = null;
        }

        //デバイスの画像をリストに追加
        if(mediaCursor != null){
            //Captureの情報を取得
            if(mediaCursor.moveToFirst()) {
                do {
                    if(!checkItems.contains(mediaCursor.getString(mediaCursor.getColumnIndex(MediaStore.Images.Media.DATA)))){
                        // From API 29 the thumbnail is loaded through the content URI at 96x96;
                        // earlier versions use the MediaStore micro thumbnail for the row id,
                        // which can be null.
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                            long   mediaId = mediaCursor.getLong(mediaCursor.getColumnIndex(MediaStore.Images.Media._ID));
                            Uri uri = ContentUris.withAppendedId(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaId);
                            CancellationSignal cancel = new CancellationSignal();
                            try{
                                thumbnail = context.getContentResolver().loadThumbnail(uri, new Size(96, 96), cancel);
                            }catch(IOException io){
                                mediaCursor.close();
                                // A thumbnail read error closes the cursor and aborts the whole
                                // load with a RuntimeException.
                                throw new RuntimeException(io);
                            }
                        }else{
                            thumbnail = MediaStore.Images.Thumbnails.getThumbnail(contentResolver, mediaCursor.getLong(mediaCursor.getColumnIndex(MediaStore.Images.Media._ID)), MediaStore.Images.Thumbnails.MICRO_KIND, null);
                        }
                        thumbnailPath = mediaCursor.getString(mediaCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        mediaCursor.getString(mediaCursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                        items.add(new GalleryImage(thumbnailPath, thumbnail));
                        checkItems.add(mediaCursor.getString(mediaCursor.getColumnIndex(MediaStore.Images.Media.DATA)));
                    }
                } while(mediaCursor.moveToNext());
            }
            mediaCursor.close();
        }

        //ソート
        Collections.sort(items);

        return items;
    }
    //比較メソッド
    @Override
    public final int compareTo(Object object){
        // The argument must be a GalleryImage. Paths are compared as lowercase strings character
        // by character, so "img_10.jpg" sorts before "img_2.jpg".
        GalleryImage cmpDate = (GalleryImage)object;
        String myPath = this.path.toLowerCase();
        String cmpPath = cmpDate.path.toLowerCase();
        return myPath.compareTo(cmpPath);
    }
    final Bitmap getBitmap(){
        return this.bitmap;
    }
}
