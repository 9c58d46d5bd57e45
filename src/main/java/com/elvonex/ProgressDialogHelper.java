/*
 * Wraps a full-screen, untitled, non-cancelable dialog built from the dialog_progress layout, with
 * an AdBannerController attached to its phone and tablet ad containers. The showing flag turns
 * repeated show or dismiss calls into no-ops. dismiss drops the dialog, so after a dismiss, show
 * only sets the flag and displays nothing; a new helper is needed to display it again. The ad
 * controller gets lifecycle code 1 on show, and 2 then 3 on dismiss.
 */
package com.elvonex;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

public final class ProgressDialogHelper {

   private boolean showing;
   private Context context;
   private Dialog dialog;
   private AdBannerController progressAd;

   public final void dismiss() {
      if (this.showing) {
         this.showing = false;
         if (this.dialog != null) {
            if (this.progressAd != null) {
               this.progressAd.handleLifecycle(this.context, 2);
            }
            if (this.progressAd != null) {
               this.progressAd.handleLifecycle(this.context, 3);
            }
            this.dialog.dismiss();
            this.dialog = null;
         }
      }
   }

   public final void show() {
      if (!this.showing) {
         this.showing = true;
         if (this.dialog != null) {
            this.dialog.show();
            // Window attributes are set after show(). A value of -1 is MATCH_PARENT, so the dialog
            // fills the screen, and ColorDrawable(0) gives it a transparent background.
            WindowManager.LayoutParams layoutParams = this.dialog.getWindow().getAttributes();
            layoutParams.width = -1;
            layoutParams.height = -1;
            this.dialog.getWindow().setAttributes(layoutParams);
            this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            this.progressAd.handleLifecycle(this.context, 1);
         }
      }
   }

   public ProgressDialogHelper(Context context) {
      this.context = context;
      this.dialog = new Dialog(context);
      this.showing = false;
      LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      View progressDialog = null;
      if (inflater != null) {
         progressDialog = inflater.inflate(R.layout.dialog_progress, null);
      }

      // If the inflater or the layout is missing, the dialog stays empty and no ad controller is
      // made.
      if (progressDialog != null) {
         this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
         this.dialog.setContentView(progressDialog);
         this.dialog.setCancelable(false);

         if (this.progressAd == null) {
            progressAd = new AdBannerController(
                    (LinearLayout) this.dialog.findViewById(R.id.DP_LinearLayout_For_Advertisement_Phone),
                    (LinearLayout) this.dialog.findViewById(R.id.DP_LinearLayout_For_Advertisement_Tablet),
                    null, null);
         }

      }
   }
   
}
