/*
 * Title bar that inflates common_title and then shows one of its two variants: initCommandTitle
 * reveals the title-plus-command bar, initTitleOnly the plain bar, each binding titleView to the
 * shown variant and setting a title chosen by the activity's local class name. setCommandStyle
 * sets the command label and colors its background by which of the add, edit, delete or view
 * strings it equals. One init method must run before setTitle, and initCommandTitle before the
 * command methods, since those views are null until then.
 */
package com.elvonex;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.internal.ads.AppHelper;

import theme.ThemeColors;

public class CommonTitle extends LinearLayout {

    private Context context;

    private Activity activity;

    private View rootView;

    private LinearLayout coverLayout;

    /**
     * Points to the title inside whichever variant the last init call revealed.
     */
    private FontFitView$FontFitInnerTextView titleView;

    private FontFitView$FontFitInnerTextView commandView;

    public final FontFitView$FontFitInnerTextView getCommandView() {
        return commandView;
    }

    public final String getCommandText() {
        return commandView.getText().toString();
    }

    /**
     * From API 23 the colors come from ThemeColors, and up to API 22 from fixed resources; text
     * matching none of the four strings gets a transparent background.
     */
    public final void setCommandStyle(String commandText) {
        this.commandView.setText(commandText);
        if (AppHelper.isStringEqual(this.context, R.string.add, commandText)) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1)
                this.commandView.setBackgroundColor(ThemeColors.getAddColor(this.context));
            else
                this.commandView.setBackgroundColor(this.context.getResources().getColor(R.color.lightblue));
        } else if (AppHelper.isStringEqual(this.context, R.string.edit, commandText)) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1)
                this.commandView.setBackgroundColor(ThemeColors.getEditColor(this.context));
            else
                this.commandView.setBackgroundColor(this.context.getResources().getColor(R.color.lightyellow));
        } else if (AppHelper.isStringEqual(this.context, R.string.delete, commandText)) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1)
                this.commandView.setBackgroundColor(ThemeColors.getDeleteColor(this.context));
            else
                this.commandView.setBackgroundColor(this.context.getResources().getColor(R.color.lightpink));
        } else if (AppHelper.isStringEqual(this.context, R.string.view, commandText)) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1)
                this.commandView.setBackgroundColor(ThemeColors.getViewColor(this.context));
            else
                this.commandView.setBackgroundColor(this.context.getResources().getColor(R.color.lightgreen));
        } else {
            this.commandView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public CommonTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.rootView = LayoutInflater.from(context).inflate(R.layout.common_title, this);
    }

    /**
     * A class name that matches none of the six leaves the title text as the layout defines it;
     * setTitle can set it afterwards.
     */
    public final void initCommandTitle(Activity activity) {
        this.activity = activity;
        this.rootView.findViewById(R.id.CMT_LinearLayout_Title_Command_Parent).setVisibility(View.VISIBLE);
        coverLayout = this.rootView.findViewById(R.id.CMT_LinearLayout_Title_Command_Cover);
        titleView = this.rootView.findViewById(R.id.CMT_TextView_TC_Title);
        commandView = this.rootView.findViewById(R.id.CMT_TextView_TC_Command);
        // Both variants size their cover layout the same way through ItemLayoutParams.
        coverLayout.setLayoutParams(new ItemLayoutParams(6).getLayoutParams());
        if (this.activity.getLocalClassName().equals("GroupMaintenanceActivity"))
            titleView.setText(this.context.getResources().getString(R.string.activity_name_group_maintenance));
        else if (this.activity.getLocalClassName().equals("SettingActivity"))
            titleView.setText(this.context.getResources().getString(R.string.activity_name_settings));
        else if (this.activity.getLocalClassName().equals("ScheduleCycleMaintenanceActivity"))
            titleView.setText(this.context.getResources().getString(R.string.activity_name_schedule_cycle_maintenance));
        else if (this.activity.getLocalClassName().equals("IconCollectionActivity"))
            titleView.setText(this.context.getResources().getString(R.string.activity_name_icon_collection_maintenance));
        else if (this.activity.getLocalClassName().equals("MemoActivity"))
            titleView.setText(this.context.getResources().getString(R.string.activity_name_memo_pad));
        else if (this.activity.getLocalClassName().equals("DiaryActivity"))
            titleView.setText(this.context.getResources().getString(R.string.activity_name_dialy_pad));
    }

    /**
     * showTopBorder only ever makes the top line visible; false leaves it as the layout defines
     * it.
     */
    public final void initTitleOnly(Activity activity, boolean showTopBorder) {
        this.activity = activity;
        this.rootView.findViewById(R.id.CMT_LinearLayout_Title_Only_Parent).setVisibility(View.VISIBLE);
        coverLayout = this.rootView.findViewById(R.id.CMT_LinearLayout_Title_Only_Cover);
        titleView = this.rootView.findViewById(R.id.CMT_TextView_TO_Title);
        coverLayout.setLayoutParams(new ItemLayoutParams(6).getLayoutParams());
        if (showTopBorder)
            this.rootView.findViewById(R.id.CMT_TextView_Title_Only_Top_Line).setVisibility(View.VISIBLE);
        if (this.activity.getLocalClassName().equals("RestorationActivity"))
            titleView.setText(this.context.getResources().getString(R.string.activity_name_data_restoration_tool));
        else if (this.activity.getLocalClassName().equals("WakeUpActivity"))
            titleView.setText(this.context.getResources().getString(R.string.activity_name_display_specified_time));
    }

    /**
     * Replaces any title set by an init method.
     */
    public final void setTitle(String titleText) {
        titleView.setText(titleText);
    }

}
