/*
 * Shows a three-column grid dialog for picking an image, in one of two modes fixed by the
 * constructor. Mode 0 lists device images; a click shows a progress dialog and starts an
 * ImageSelectionRequest, and deliverBitmap passes a bitmap on to the BitmapReadyListener. Mode 1
 * loads icons for an author and group code from the calendar database; a click hands the bitmap to
 * the ImageLoadedListener, and cancel calls the RefreshListener. Several untyped fields hold
 * different objects depending on the mode and on which setter has run, so show() must read its
 * constructor values before the setters replace them.
 */
package com.elvonex;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.core.content.res.ResourcesCompat;

import java.util.ArrayList;
import java.util.Collections;

//****************************************************************************
//         デバイス画像ギャラリーダイアログクラス                               ImagePickerDialog.java
//****************************************************************************
public final class ImagePickerDialog implements DialogInterface.OnClickListener,AdapterView.OnItemClickListener{
    //変数
    //モード(0:デバイス画像ギャラリー、1:アイコンコレクション)
    public final int                            mode;
    /**
     * In mode 0, the image list from the constructor, read by show(); setCallbacks replaces it
     * with a RefreshListener, which mode 1's cancel uses.
     */
    private Object selectionCallback = null;
    /**
     * In mode 0, the ProgressDialogHelper shown on a click; otherwise the ImageLoadedListener from
     * setCallbacks.
     */
    private Object imageCallback = null;
    /**
     * In mode 0, the current ImageSelectionRequest; in mode 1, the icon grid adapter built by
     * show().
     */
    private Object                             iconAdapter = null;
    Context                         context = null;
    private String                             sourceName;
    /**
     * In mode 0, the grid adapter built by show(); in mode 1, the author string used in the query.
     */
    private Object                             author = null;
    /**
     * In mode 1, the group code string for the query; setBitmapListener replaces it with the
     * listener that deliverBitmap calls.
     */
    private Object                             groupCode = null;
    /**
     * In mode 1, the collection name shown in the title; setListener replaces it with the listener
     * that notifyListener calls.
     */
    private Object                             callback = null;
    int                                     gridSize;
    /**
     * Set by show() and used by clicks to close the dialog; clicks come only from the grid that
     * show() creates, so it is set when they run.
     */
    private AlertDialog dialog = null;
    private int                                     requestCode = 0;
    //コンストラクタ(デバイス画像ギャラリー)
    public ImagePickerDialog(Context context,String sourceName,int requestCode,int itemSize,ArrayList imageItems){
        mode = 0;
        this.context = context;
        this.sourceName = sourceName;
        this.requestCode = requestCode;
        dialog = null;
        author = null;
        groupCode = null;
        callback = null;
        iconAdapter = null;
        selectionCallback = null;
        selectionCallback = imageItems;

        // Drops the last digit, multiplies by 7 and subtracts 10, adds 30, then divides by 3,
        // discarding the remainder. Example: itemSize 300 gives 30, 200, 230, then 76.
        gridSize = itemSize;
        gridSize = (gridSize - (gridSize % 10)) / 10;
        gridSize = (gridSize * 7) - 10;
        gridSize = gridSize + 20 + 10;
        gridSize = (gridSize - (gridSize % 3)) / 3;
    }
    //コンストラクタ(アイコンコレクション)
    public ImagePickerDialog(Context context,String sourceName,int requestCode,int itemSize,String author,String groupCode,String collection){
        mode = 1;
        this.context = context;
        this.sourceName = sourceName;
        this.requestCode = requestCode;
        this.author = author;
        this.groupCode = groupCode;
        callback = collection;
        iconAdapter = null;
        dialog = null;
        imageCallback = null;
        selectionCallback = null;

        // Same derivation as the gallery constructor.
        gridSize = itemSize;
        gridSize = (gridSize - (gridSize % 10)) / 10;
        gridSize = (gridSize * 7) - 10;
        gridSize = gridSize + 20 + 10;
        gridSize = (gridSize - (gridSize % 3)) / 3;
    }
    /**
     * Reads callback as a ProgressListener and passes it the request code; callback must be null
     * or set by setListener, since in mode 1 the constructor stores the collection name there.
     */
    public static void notifyListener(ImagePickerDialog picker){
        app.calendar.ProgressListener listener  = (app.calendar.ProgressListener)picker.callback;
        if(listener != null){
            listener.onProgress(picker.requestCode);
        }
    }
    /**
     * Dismisses the progress dialog and the picker before handing the bitmap and request code to
     * the listener from setBitmapListener.
     */
    public final void deliverBitmap(Bitmap bitmap){
        if(imageCallback != null){
            ((ProgressDialogHelper)imageCallback).dismiss();
        }
        if(dialog != null){
            dialog.dismiss();
            dialog = null;
        }
        ((app.calendar.BitmapReadyListener)groupCode).onBitmapReady(bitmap,requestCode);
    }
    final void setListener(app.calendar.ProgressListener listener){
        callback = listener;
    }
    final void setBitmapListener(app.calendar.BitmapReadyListener listener){
        groupCode = listener;
    }
    final void setCallbacks(app.calendar.ImageLoadedListener iloadListener,app.calendar.RefreshListener rListener){
        imageCallback = iloadListener;
        selectionCallback = rListener;
    }
    //****************************************************************アイテムを押した時の処理
    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id){
        if(mode == 0){
            int                 destination = 4;
            // The caller name picks the destination code: GroupMaintenance 1,
            // ScheduleCycleMaintenance 2, MemoPad 3, IconCollection 5, any other 4.
            if(sourceName.equals("GroupMaintenance")){
                destination = 1;
            }else if(sourceName.equals("ScheduleCycleMaintenance")){
                destination = 2;
            }else if(sourceName.equals("IconCollection")){
                destination = 5;
            }else if(sourceName.equals("MemoPad")){
                destination = 3;
            }
            imageCallback = null;
            // The progress dialog stays up until deliverBitmap or the mode 0 branch of onClick
            // dismisses it.
            imageCallback = new ProgressDialogHelper(context);
            ((ProgressDialogHelper)imageCallback).show();
            iconAdapter = null;
            // Each click builds a new request, given the clicked file item and this picker.
            iconAdapter =  new ImageSelectionRequest("DeviceImageSelectionDialog",destination);
            ((ImageSelectionRequest)iconAdapter).setGalleryImage(((MixedItemAdapter)author).getFileItem(position));
            ((ImageSelectionRequest)iconAdapter).setImagePickerDialog(this);
            ((ImageSelectionRequest)iconAdapter).start();
        }else{
            // Mode 1 returns the clicked icon's bitmap and closes the picker; no progress dialog
            // is involved.
            LabeledBitmap item = ((MixedItemAdapter) this.iconAdapter).getIconItem(position);
            if(imageCallback != null){
                ((app.calendar.ImageLoadedListener)imageCallback).onImageLoaded(item.getBitmap());
            }
            dialog.dismiss();
        }
    }
    //****************************************************************
    @Override
    public final void onClick(DialogInterface dlg, int which) {
        // Mode 0's own cancel button uses a DialogClickListener, so the other branch serves mode
        // 1's cancel.
        if(mode == 0){
            if(imageCallback != null){
                ((ProgressDialogHelper)imageCallback).dismiss();
            }
        }else{
            if(selectionCallback != null){
                ((app.calendar.RefreshListener)selectionCallback).onRefresh();
            }
            dialog.dismiss();
        }
    }
    //ダイアログの表示
    public final void show() {
        if (mode == 0) {
            // The image list must still be in selectionCallback here, so in this mode setCallbacks
            // has to follow show().
            author = new MixedItemAdapter(this, (ArrayList)selectionCallback, 1);
            String dialogTitle = context.getResources().getString(R.string.dialog_select_image_in_device);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            LinearLayout parentView = new LinearLayout(context);
            GridView gridView = new GridView(context);
            gridView.setNumColumns(3);
            gridView.setHorizontalSpacing(10);
            gridView.setVerticalSpacing(10);
            gridView.setGravity(Gravity.CENTER);
            gridView.setOnItemClickListener(this);
            gridView.setAdapter((MixedItemAdapter) author);
            gridView.setSelector(ResourcesCompat.getDrawable(context.getResources(), R.drawable.background_gridview_unmargin_selector_lightblue, null));
            parentView.setPadding(10,10,10,10);
            parentView.setGravity(Gravity.CENTER);
            parentView.addView(gridView);
            builder.setTitle(dialogTitle);
            // An empty list still shows the grid, with a no-image message above it.
            if (((ArrayList) selectionCallback).size() == 0) {
                builder.setMessage(context.getResources().getString(R.string.no_image));
            }
            builder.setPositiveButton(android.R.string.cancel, new DialogClickListener(this,1));
            builder.setView(parentView);
            dialog = builder.show();
        } else {
            ArrayList<LabeledBitmap> collectionData = new ArrayList<>();
            ArrayList<String> collectionTag = new ArrayList<>();
            boolean             b = false;
            String displayName = "";
            String languageCode = CalendarUtils.getLanguageCode();
            CalendarDao query = new CalendarDao();
            // Database 0 is queried for icons whose author and group code match and whose
            // application_type is between 1501 and 1530, both inclusive.
            query.openDatabase(0);
            String[] columnsToReturn = {"ROWID","application_type","calendars_language","code_name_long","general_code_name_long","calendars_object_image"};
            String                 whereClause  = "calendars_author = ? and calendars_groupe_code = ? and application_type >= " + String.valueOf(1501) + " and application_type <= " + String.valueOf(1530);
            // author and groupCode must still hold the constructor strings here; after
            // setBitmapListener the group code cast fails.
            String[] whereParopts = new String[]{(String) author, (String) groupCode};
            Cursor                cursor = query.queryCalendars(columnsToReturn,whereClause,whereParopts,null);
            for(b = cursor.moveToFirst();b;b=cursor.moveToNext()){
                // The long name is used when the row's language matches the current language code;
                // otherwise the general long name is used.
                displayName = languageCode.equals(cursor.getString(2))?cursor.getString(3):cursor.getString(4);
                cursor.getInt(0);
                // Each icon's label key is its application_type as text, and its bitmap is decoded
                // from the stored image blob.
                collectionData.add(new LabeledBitmap(cursor.getInt(1)+"",displayName,BitmapFactory.decodeByteArray(cursor.getBlob(5),0,cursor.getBlob(5).length)));
                collectionTag.add(cursor.getInt(1)+"");
            }
            cursor.close();
            query.close();
            Collections.sort(collectionData);
            iconAdapter = new MixedItemAdapter(this,collectionData,2);
            // The title is the collection heading, a dash, a line break, then the collection name
            // held in callback.
            String dialogTitle = context.getResources().getString(R.string.dialog_icon_collection)+"-"+CalendarUtils.getLineSeparator()+(String)callback;
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            LinearLayout parentView = new LinearLayout(context);
            GridView gridView = new GridView(context);
            gridView.setNumColumns(3);
            gridView.setHorizontalSpacing(10);
            gridView.setVerticalSpacing(10);
            gridView.setGravity(Gravity.CENTER);
            gridView.setOnItemClickListener(this);
            gridView.setAdapter((MixedItemAdapter)iconAdapter);
            gridView.setSelector(ResourcesCompat.getDrawable(context.getResources(), R.drawable.background_gridview_unmargin_selector_lightblue, null));
            parentView.setPadding(10,10,10,10);
            parentView.setGravity(Gravity.CENTER);
            parentView.addView(gridView);
            builder.setTitle(dialogTitle);
            // Here the picker itself handles cancel, which runs the mode 1 branch of onClick.
            builder.setPositiveButton(android.R.string.cancel, this);
            builder.setView(parentView);
            dialog = builder.show();
        }
    }
}
