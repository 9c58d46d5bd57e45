package com.elvonex;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.internal.ads.AppHelper;

import app.calendar.BitmapListener;
import app.calendar.BitmapLoadedListener;
import app.calendar.BitmapReadyListener;
import app.calendar.CancelListener;
import app.calendar.ColorResolver;
import app.calendar.ColorSetListener;
import app.calendar.CompletionListener;
import app.calendar.GroupListener;
import app.calendar.ImageLoadedListener;
import app.calendar.IndexChangeListener;
import app.calendar.ItemClickListener;
import app.calendar.ModeListener;
import app.calendar.OnItemSelectHandler;
import app.calendar.OptionListener;
import app.calendar.ProgressListener;
import app.calendar.RefreshListener;
import app.calendar.ScrollToTopRunnable;
import app.calendar.SelectedListener;
import app.calendar.SelectionListener;
import com.elvonex.ClauseJoiner;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

/**
 * Implements a long list of callback interfaces so that every dialog and task started here can
 * report back to this one instance. Several of these callbacks (refresh, onRefresh, onProgress,
 * and setMode with mode 1) do nothing but reopen the same image select dialog with the same
 * arguments.
 */
public class GroupMaintenanceActivity extends Activity
        implements View.OnClickListener, AdapterView.OnItemSelectedListener, ItemClickListener,
        BitmapLoadedListener, SelectionListener, BitmapReadyListener,
        GroupListener, BitmapListener, CompletionListener, Refreshable,
        OptionListener, OnItemSelectHandler, ImageLoadedListener,
        RefreshListener, ModeListener, CancelListener, ProgressListener,
        IndexChangeListener, SelectedListener, ColorSetListener {

    public static final int DEFAULT_MODE = 0;
    /**
     * Input spinners. In a read-only state each spinner is hidden, and a paired EditText or, for
     * the licenses, a TextView shows the label of the chosen item instead. The execution step
     * copies the spinner positions into those paired views before any confirmation state is shown.
     */
    private Spinner iconModeSpinner, bandModeSpinner, displaySpinner, editLicenseSpinner, copyLicenseSpinner;
    /**
     * iconModeEdit, bandModeEdit and displayEdit are read-only mirrors of the spinners. placeEdit
     * and memoEdit, like groupNameEdit, are not focusable in touch mode, so their text is entered
     * through input dialogs 15 and 16, which answer in onSelect.
     */
    private EditText iconModeEdit, bandModeEdit, displayEdit, placeEdit, memoEdit;
    /**
     * bandColorCodeView keeps the band color code as text: 2100000000 means the color from the
     * setting, and 1000000000 plus an index picks an entry of the color set. editLicenseHiddenView
     * and copyLicenseHiddenView hold 0, 1 or 20. confirmModeView holds the confirmation string
     * while the form waits for confirmation and is empty otherwise, and messageTypeView holds
     * Error, warning or nothing.
     */
    private TextView bandColorView, bandColorCodeView,
            editLicenseView, copyLicenseView, editLicenseHiddenView,
            copyLicenseHiddenView, confirmModeView, messageTypeView;
    /**
     * Command and action buttons. hidingAllButton and unhidingAllButton start hidden, and only the
     * view command for a system record shows them again, after updateFieldVisibility has counted
     * the group's records.
     */
    private CommonButton editButton, deleteButton, copyButton,
            hidingAllButton, unhidingAllButton, executionButton, iconSelectButton;
    /**
     * Hidden views that carry the calling screen's routing data (activity name, day number, grid
     * position, display key, start-from marker) so that finishWithResult and returnResult can send
     * it back. groupRowidView holds the group's ROWID, systemGroupCodeView the code used for the
     * hiding count, and recordTypeView SystemRecord or UserRecord.
     */
    private TextView startFromView, groupCodeView, activityNameView,
            juliandateView, gridPositionView, displayYyyymmddhhView,
            groupRowidView, systemGroupCodeView, defaultHidingGroupText, recordTypeView, messageView;
    private EditText groupNameEdit;
    /**
     * iconImage shows a bordered copy for display, while hiddenIconImage keeps the raw bitmap that
     * readFromViews receives and that the execution check tests for null.
     */
    private ImageView iconImage, hiddenIconImage;
    private CommonTitle commonTitle;
    /**
     * Record returned by CalendarUtil.initScreen in onCreate; onResume fills the form from it once
     * and then drops it, so a later resume does not overwrite what the user has typed.
     */
    private CalendarInfo pendingRecord;
    /**
     * Progress dialog shown while a request task runs. It is replaced, not reused, each time a
     * task starts, and the result callbacks dismiss it when it is set.
     */
    private ProgressDialogHelper progressDialog;
    private ImageSelectionRequest workTask;
    /**
     * Created lazily in initViews the first time the view fields are bound, and driven through
     * handleLifecycle with code 1 in onResume and code 3 in onDestroy.
     */
    private AdBannerController adHelper;

    /**
     * Intercepts keys for two cases: opening an input dialog for the field that
     * DateUtil.handleBackKey reports, and using the back key to leave the confirmation state
     * without closing the screen.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The index returned by DateUtil.handleBackKey is read against this list, so the order of
        // the three fields defines which field an index means.
        ArrayList<EditText> inputFields = new ArrayList<>();
        inputFields.add(groupNameEdit);
        inputFields.add(placeEdit);
        inputFields.add(memoEdit);

        // Result codes as used below: -1 means the event is consumed, 0 to 2 name a field of
        // inputFields, and -2 leads to the back-key test. Any other value falls through to the
        // platform.
        int result = DateUtil.handleBackKey(event, this, this, "GroupMaintenance",
                confirmModeView, inputFields);
        if (result == -1) return true;
        // A field index opens that field's input dialog, but only when the form is not waiting for
        // confirmation and the command is add or edit. The key is consumed in every one of these
        // cases, so the platform never sees it.
        if (result >= 0 && result < inputFields.size()) {
            if (!AppHelper.isGroupStringEqual(this, R.string.confirmation, confirmModeView.getText().toString())) {
                if (AppHelper.isGroupStringEqual(this, R.string.add, commonTitle.getCommandText()) || AppHelper.isGroupStringEqual(this, R.string.edit, commonTitle.getCommandText())) {
                    CalendarDialogs dialog = new CalendarDialogs();
                    dialog.setInputListener(this);
                    if (inputFields.get(result).equals(groupNameEdit)) {
                        // Dialog ids 14, 15 and 16 come back through onSelect and pick the
                        // field to fill, so the two places must stay in step.
                        dialog.showInputDialog(14, 1, this,
                                getResources().getString(R.string.dialog_input_group_name_title),
                                getResources().getString(R.string.group),
                                groupNameEdit.getText().toString());
                    } else if (inputFields.get(result).equals(placeEdit)) {
                        dialog.showInputDialog(15, 1, this,
                                getResources().getString(R.string.dialog_input_place_title),
                                getResources().getString(R.string.place),
                                placeEdit.getText().toString());
                    } else if (inputFields.get(result).equals(memoEdit)) {
                        dialog.showInputDialog(16, 1, this,
                                getResources().getString(R.string.dialog_input_memo_title),
                                getResources().getString(R.string.memo),
                                memoEdit.getText().toString());
                    } else {
                        return true;
                    }
                }
            }
            return true;
        }

        // Only the release of the back key while confirming restores the editable form. A back key
        // outside the confirmation state goes on to super, which lets the platform close the
        // activity.
        if (result == -2) {
            if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (AppHelper.isGroupStringEqual(this, R.string.confirmation, confirmModeView.getText().toString())) {
                    // Leave the confirmation state and return to the editable form
                    initViews();
                    // Cleared before the views are read into ci below, since confirmModeView is
                    // one of the views passed to readFromViews.
                    confirmModeView.setText("");
                    // The confirmation state is only entered when the maintenance preference is
                    // Confirmable, so going back to editing puts the confirmation label back on
                    // the execution button.
                    executionButton.setText(getResources().getString(R.string.confirmation));
                    // Resets every input to editable and every command button to visible, after
                    // which the steps below hide again what the record or its license does not
                    // allow.
                    updateFieldVisibility();
                    // Band mode 0 means no band: the stored code is reset to the setting value
                    // 2100000000 and the view shows the none label on a white background.
                    if (bandModeSpinner.getSelectedItemPosition() == 0) {
                        bandColorCodeView.setText(String.valueOf(2100000000));
                        bandColorView.setText(getResources().getString(R.string.none));
                        // The selector background is used while the command allows editing; delete
                        // and view get the plain gray border so the view does not look tappable.
                        if (!AppHelper.isGroupStringEqual(this, R.string.delete, commonTitle.getCommandText()) && !AppHelper.isGroupStringEqual(this, R.string.view, commonTitle.getCommandText()))
                            bandColorView.setBackgroundResource(R.drawable.background_white_selector_border);
                        else
                            bandColorView.setBackgroundResource(R.drawable.background_white_border_gray);
                        bandColorView.setTextColor(Color.BLACK);
                    } else {
                        // Decodes the stored color code into a color set index. For example,
                        // 1000000003 becomes 3, which labels the view with
                        // band_color_set_itemname[3] and draws the basil background with dark
                        // green text.
                        int savedColorCode = AppHelper.parseTextInt(bandColorCodeView);
                        int savedColorIndex = savedColorCode;
                        // The setting code does not name a color by itself, so
                        // CalendarInfo.findBandColorIndex supplies the index for the drawable
                        // while the label comes from band_color_setting_itemname.
                        if (savedColorCode == 2100000000) {
                            savedColorIndex = CalendarInfo.findBandColorIndex();
                            bandColorView.setText(getResources().getStringArray(R.array.band_color_setting_itemname)[0]);
                        } else {
                            savedColorIndex -= 1000000000;
                            bandColorView.setText(getResources().getStringArray(R.array.band_color_set_itemname)[savedColorIndex]);
                        }
                        // Index 0 is handled in the final else branch with the tomato background
                        // and white text; indexes 1 to 11 each pick their own drawable, and any
                        // other index leaves the background unchanged.
                        if (savedColorIndex != 0) {
                            if (savedColorIndex == 1) {
                                if (!AppHelper.isGroupStringEqual(this, R.string.delete, commonTitle.getCommandText()) && !AppHelper.isGroupStringEqual(this, R.string.view, commonTitle.getCommandText()))
                                    bandColorView.setBackgroundResource(R.drawable.background_calendar_tangerine_selector_border);
                                else
                                    bandColorView.setBackgroundResource(R.drawable.background_calendar_tangerine_border_gray);
                                // On API 22 and below the text color is read straight from the
                                // color resource; newer versions get it from ColorResolver.
                                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
                                    bandColorView.setTextColor(getResources().getColor(R.color.orangered));
                                else
                                    bandColorView.setTextColor(ColorResolver.getOrangeColor(this));
                            } else if (savedColorIndex == 2) {
                                if (!AppHelper.isGroupStringEqual(this, R.string.delete, commonTitle.getCommandText()) && !AppHelper.isGroupStringEqual(this, R.string.view, commonTitle.getCommandText()))
                                    bandColorView.setBackgroundResource(R.drawable.background_calendar_banana_selector_border);
                                else
                                    bandColorView.setBackgroundResource(R.drawable.background_calendar_banana_border_gray);
                                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
                                    bandColorView.setTextColor(getResources().getColor(R.color.orangered));
                                else
                                    bandColorView.setTextColor(ColorResolver.getOrangeColor(this));
                            } else if (savedColorIndex == 3) {
                                if (!AppHelper.isGroupStringEqual(this, R.string.delete, commonTitle.getCommandText()) && !AppHelper.isGroupStringEqual(this, R.string.view, commonTitle.getCommandText()))
                                    bandColorView.setBackgroundResource(R.drawable.background_calendar_basil_selector_border);
                                else
                                    bandColorView.setBackgroundResource(R.drawable.background_calendar_basil_border_gray);
                                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
                                    bandColorView.setTextColor(getResources().getColor(R.color.darkgreen));
                                else
                                    bandColorView.setTextColor(ColorResolver.getGreenColor(this));
                            } else if (savedColorIndex == 4) {
                                if (!AppHelper.isGroupStringEqual(this, R.string.delete, commonTitle.getCommandText()) && !AppHelper.isGroupStringEqual(this, R.string.view, commonTitle.getCommandText()))
                                    bandColorView.setBackgroundResource(R.drawable.background_calendar_sage_selector_border);
                                else
                                    bandColorView.setBackgroundResource(R.drawable.background_calendar_sage_border_gray);
                                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
                                    bandColorView.setTextColor(getResources().getColor(R.color.darkgreen));
                                else
                                    bandColorView.setTextColor(ColorResolver.getGreenColor(this));
                            } else if (savedColorIndex == 5) {
                                if (!AppHelper.isGroupStringEqual(this, R.string.delete, commonTitle.getCommandText()) && !AppHelper.isGroupStringEqual(this, R.string.view, commonTitle.getCommandText()))
                                    bandColorView.setBackgroundResource(R.drawable.background_calendar_peacock_selector_border);
                                else
                                    bandColorView.setBackgroundResource(R.drawable.background_calendar_peacock_border_gray);
                                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
                                    bandColorView.setTextColor(getResources().getColor(R.color.mediumblue));
                                else
                                    bandColorView.setTextColor(ColorResolver.getBlueColor(this));
                            } else if (savedColorIndex == 6) {
                                if (!AppHelper.isGroupStringEqual(this, R.string.delete, commonTitle.getCommandText()) && !AppHelper.isGroupStringEqual(this, R.string.view, commonTitle.getCommandText()))
                                    bandColorView.setBackgroundResource(R.drawable.background_calendar_blueberry_selector_border);
                                else
                                    bandColorView.setBackgroundResource(R.drawable.background_calendar_blueberry_border_gray);
                                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
                                    bandColorView.setTextColor(getResources().getColor(R.color.mediumblue));
                                else
                                    bandColorView.setTextColor(ColorResolver.getBlueColor(this));
                            } else if (savedColorIndex == 7) {
                                if (!AppHelper.isGroupStringEqual(this, R.string.delete, commonTitle.getCommandText()) && !AppHelper.isGroupStringEqual(this, R.string.view, commonTitle.getCommandText()))
                                    bandColorView.setBackgroundResource(R.drawable.background_calendar_lavender_selector_border);
                                else
                                    bandColorView.setBackgroundResource(R.drawable.background_calendar_lavender_border_gray);
                                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
                                    bandColorView.setTextColor(getResources().getColor(R.color.darkviolet));
                                else
                                    bandColorView.setTextColor(ColorResolver.getVioletColor(this));
                            } else if (savedColorIndex == 8) {
                                if (!AppHelper.isGroupStringEqual(this, R.string.delete, commonTitle.getCommandText()) && !AppHelper.isGroupStringEqual(this, R.string.view, commonTitle.getCommandText()))
                                    bandColorView.setBackgroundResource(R.drawable.background_calendar_grape_selector_border);
                                else
                                    bandColorView.setBackgroundResource(R.drawable.background_calendar_grape_border_gray);
                                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
                                    bandColorView.setTextColor(getResources().getColor(R.color.darkviolet));
                                else
                                    bandColorView.setTextColor(ColorResolver.getVioletColor(this));
                            } else if (savedColorIndex == 9) {
                                if (!AppHelper.isGroupStringEqual(this, R.string.delete, commonTitle.getCommandText()) && !AppHelper.isGroupStringEqual(this, R.string.view, commonTitle.getCommandText()))
                                    bandColorView.setBackgroundResource(R.drawable.background_calendar_flamingo_selector_border);
                                else
                                    bandColorView.setBackgroundResource(R.drawable.background_calendar_flamingo_border_gray);
                                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
                                    bandColorView.setTextColor(getResources().getColor(R.color.crimson));
                                else
                                    bandColorView.setTextColor(ColorResolver.getPinkColor(this));
                            } else if (savedColorIndex == 10) {
                                // The graphite and slate entries use fixed black and white text
                                // instead of a resolved color, so they do not depend on the API
                                // level.
                                if (!AppHelper.isGroupStringEqual(this, R.string.delete, commonTitle.getCommandText()) && !AppHelper.isGroupStringEqual(this, R.string.view, commonTitle.getCommandText()))
                                    bandColorView.setBackgroundResource(R.drawable.background_calendar_graphite_selector_border);
                                else
                                    bandColorView.setBackgroundResource(R.drawable.background_calendar_graphite_border_gray);
                                bandColorView.setTextColor(Color.BLACK);
                            } else if (savedColorIndex == 11) {
                                if (!AppHelper.isGroupStringEqual(this, R.string.delete, commonTitle.getCommandText()) && !AppHelper.isGroupStringEqual(this, R.string.view, commonTitle.getCommandText()))
                                    bandColorView.setBackgroundResource(R.drawable.background_calendar_slate_selector_border);
                                else
                                    bandColorView.setBackgroundResource(R.drawable.background_calendar_slate_border_gray);
                                bandColorView.setTextColor(Color.WHITE);
                            }
                        } else {
                            // Index 0 is the tomato entry with white text, the same choice that
                            // fillForm and showConfirmationState make for index 0.
                            if (!AppHelper.isGroupStringEqual(this, R.string.delete, commonTitle.getCommandText()) && !AppHelper.isGroupStringEqual(this, R.string.view, commonTitle.getCommandText()))
                                bandColorView.setBackgroundResource(R.drawable.background_calendar_tomato_selector_border);
                            else
                                bandColorView.setBackgroundResource(R.drawable.background_calendar_tomato_border_gray);
                            bandColorView.setTextColor(Color.WHITE);
                        }
                    }
                    // The view command shows no guidance text. Delete uses its own prompt
                    // (CM_INFO_0060), and add and edit get CM_INFO_0030.
                    if (!AppHelper.isGroupStringEqual(this, R.string.view, commonTitle.getCommandText())) {
                        if (!AppHelper.isGroupStringEqual(this, R.string.delete, commonTitle.getCommandText()))
                            messageView.setText(getResources().getString(R.string.CM_INFO_0030));
                        else
                            messageView.setText(getResources().getString(R.string.CM_INFO_0060));
                        messageView.setVisibility(View.VISIBLE);
                        messageView.setTextColor(Color.BLUE);
                    }
                    // Same lock rule as in fillForm, but read from the hidden views, because the
                    // CalendarInfo is not at hand here. A system record or an edit license of 20
                    // or 30 hides edit and copy and replaces the guidance message.
                    if (AppHelper.isTextEqual(recordTypeView, "SystemRecord") ||
                            editLicenseHiddenView.getText().toString().equals(String.valueOf(20)) ||
                            editLicenseHiddenView.getText().toString().equals(String.valueOf(30))) {
                        editButton.setVisibility(View.GONE);
                        copyButton.setVisibility(View.GONE);
                        // A running flash animation on the message is stopped first; otherwise the
                        // new blue text would keep blinking as if it were an error.
                        Animation messageAnimation = messageView.getAnimation();
                        if (messageAnimation != null) {
                            messageAnimation.cancel();
                            messageView.clearAnimation();
                        }
                        // While hiding or unhiding is offered, CM_INFO_0020 explains those
                        // buttons. Otherwise the text tells a license lock (CM_INFO_0170) apart
                        // from a system record (CM_INFO_0010).
                        if (hidingAllButton.getVisibility() == View.GONE && unhidingAllButton.getVisibility() == View.GONE) {
                            if (editLicenseHiddenView.getText().toString().equals(String.valueOf(20)) ||
                                    editLicenseHiddenView.getText().toString().equals(String.valueOf(30)))
                                messageView.setText(getResources().getString(R.string.CM_INFO_0170));
                            else
                                messageView.setText(getResources().getString(R.string.CM_INFO_0010));
                        } else {
                            messageView.setText(getResources().getString(R.string.CM_INFO_0020));
                        }
                        messageView.setVisibility(View.VISIBLE);
                        messageView.setTextColor(Color.BLUE);
                    }
                    // showConfirmationState changed these labels to their execution wording, so
                    // they are restored here.
                    hidingAllButton.setText(getResources().getString(R.string.btn_hiding_all_in_group));
                    unhidingAllButton.setText(getResources().getString(R.string.btn_unhiding_all_in_group));
                    // Rebuilds the record from the routing views so that fillForm, called with
                    // isJustView false, writes the same routing data and title back while the
                    // contents come from the current form.
                    CalendarInfo ci = new CalendarInfo(activityNameView.getText().toString(),
                            AppHelper.parseTextInt(juliandateView),
                            AppHelper.parseTextInt(gridPositionView),
                            displayYyyymmddhhView.getText().toString(),
                            AppHelper.parseTextInt(groupRowidView),
                            commonTitle.getCommandText(),
                            startFromView.getText().toString(),
                            groupCodeView.getText().toString()
                    );
                    ci.readFromViews(
                            confirmModeView,
                            messageTypeView,
                            commonTitle.getCommandView(),
                            startFromView,
                            groupCodeView,
                            messageView,
                            groupNameEdit,
                            iconModeSpinner,
                            hiddenIconImage,
                            bandModeSpinner,
                            bandColorCodeView,
                            displaySpinner,
                            placeEdit,
                            memoEdit,
                            editLicenseHiddenView,
                            copyLicenseHiddenView
                    );
                    fillForm(ci, false);
                    // Returns without calling super, so the back press that ends confirmation does
                    // not also close the activity.
                    return false;
                }
            }
        }
        // Every key not handled above, including back outside the confirmation state, gets the
        // platform's normal handling.
        return super.dispatchKeyEvent(event);
    }

    /**
     * Key 1 opens the image picker for the given table and date. Any other key reloads the form in
     * the view command for the row that was passed, keeping the current routing data.
     */
    @Override
    public void onItemClick2(int key, int rowid, String limitDate, String tableName, String ymdhm, int position, String dailyStartFromJuliandate) {
        if (key == 1) {
            ImagePickerDialog imageSelectDialog = new ImagePickerDialog(this, "GroupMaintenance",
                    1, DateUtil.getScreenSize(2),
                    limitDate, tableName, ymdhm);
            imageSelectDialog.setCallbacks(this, this);
            imageSelectDialog.show();
        } else {
            initViews();
            CalendarInfo info = new CalendarInfo(activityNameView.getText().toString(),
                    AppHelper.parseTextInt(juliandateView),
                    AppHelper.parseTextInt(gridPositionView),
                    displayYyyymmddhhView.getText().toString(),
                    rowid,
                    getResources().getString(R.string.view),
                    startFromView.getText().toString(),
                    groupCodeView.getText().toString()
            );
            // With isJustView true, fillForm leaves the routing fields and the title alone and
            // only fills the group name if the name field is empty.
            fillForm(info, true);
        }
    }

    /**
     * Values written to messageTypeView. fillForm only flashes a message when this text is not
     * empty, and the execution check sets MSG_TYPE_ERROR for each failed rule.
     */
    private static final String MSG_TYPE_ERROR = "Error";
    private static final String MSG_TYPE_WARNING = "warning";
    /**
     * Values written to recordTypeView: a record at level 0 is marked as a system record, and
     * dispatchKeyEvent and updateFieldVisibility read the marker back.
     */
    private static final String RECORD_TYPE_USER = "UserRecord";
    private static final String RECORD_TYPE_SYSTEM = "SystemRecord";

    /**
     * Puts the form into its confirmation state: the confirmation marker is set, the command
     * buttons are hidden, every input is locked or replaced by its read-only mirror, and the
     * execution buttons take their execution labels. A later execution tap then runs the task
     * instead of checking again.
     */
    private void showConfirmationState() {
        confirmModeView.setText(getResources().getString(R.string.confirmation));
        // Clears the alert type so the form in confirmation state is not marked as an error or
        // warning.
        messageTypeView.setText("");
        editButton.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);
        copyButton.setVisibility(View.GONE);
        Animation messageAnimation = messageView.getAnimation();
        if (messageAnimation != null) {
            messageAnimation.cancel();
            messageView.clearAnimation();
        }
        // Replaces whatever message was showing with the prompt to confirm, in steady blue text
        // after any flash has been stopped.
        messageView.setText(getResources().getString(R.string.CM_INFO_0040));
        messageView.setVisibility(View.VISIBLE);
        messageView.setTextColor(Color.BLUE);
        // The input fields lose focusability and their hints, so a tap no longer opens an input
        // dialog for them; onClick also refuses them while the marker is set.
        groupNameEdit.setFocusable(false);
        groupNameEdit.setHint("");
        iconModeSpinner.setVisibility(View.GONE);
        iconModeEdit.setVisibility(View.VISIBLE);
        iconSelectButton.setVisibility(View.GONE);
        bandModeSpinner.setVisibility(View.GONE);
        bandModeEdit.setVisibility(View.VISIBLE);
        // The band color view stops reacting to taps, so the color dialog cannot be reopened while
        // confirming.
        bandColorView.setSoundEffectsEnabled(false);
        bandColorView.setClickable(false);
        bandColorView.setFocusable(false);
        bandColorView.setFocusableInTouchMode(false);
        // Band color is drawn the same way as in fillForm, but always with the gray border
        // drawables, because nothing can be edited in this state.
        if (bandModeSpinner.getSelectedItemPosition() == 0) {
            bandColorCodeView.setText(String.valueOf(2100000000));
            bandColorView.setText(getResources().getString(R.string.none));
            bandColorView.setBackgroundResource(R.drawable.background_white_selector_border);
            bandColorView.setTextColor(Color.BLACK);
        } else {
            // Decodes the code just as fillForm does: 2100000000 takes the setting's index, and
            // any other code minus 1000000000 is a color set index; for example, 1000000009 gives
            // 9, the flamingo entry.
            int bandColorCode = AppHelper.parseTextInt(bandColorCodeView);
            int colorIndex = bandColorCode;
            if (bandColorCode == 2100000000) {
                colorIndex = CalendarInfo.findBandColorIndex();
                bandColorView.setText(getResources().getStringArray(R.array.band_color_setting_itemname)[0]);
            } else {
                colorIndex -= 1000000000;
                bandColorView.setText(getResources().getStringArray(R.array.band_color_set_itemname)[colorIndex]);
            }
            if (colorIndex != 0) {
                if (colorIndex == 1) {
                    bandColorView.setBackgroundResource(R.drawable.background_calendar_tangerine_border_gray);
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
                        bandColorView.setTextColor(getResources().getColor(R.color.orangered));
                    else
                        bandColorView.setTextColor(ColorResolver.getOrangeColor(this));
                } else if (colorIndex == 2) {
                    bandColorView.setBackgroundResource(R.drawable.background_calendar_banana_border_gray);
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
                        bandColorView.setTextColor(getResources().getColor(R.color.orangered));
                    else
                        bandColorView.setTextColor(ColorResolver.getOrangeColor(this));
                } else if (colorIndex == 3) {
                    bandColorView.setBackgroundResource(R.drawable.background_calendar_basil_border_gray);
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
                        bandColorView.setTextColor(getResources().getColor(R.color.darkgreen));
                    else
                        bandColorView.setTextColor(ColorResolver.getGreenColor(this));
                } else if (colorIndex == 4) {
                    bandColorView.setBackgroundResource(R.drawable.background_calendar_sage_border_gray);
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
                        bandColorView.setTextColor(getResources().getColor(R.color.darkgreen));
                    else
                        bandColorView.setTextColor(ColorResolver.getGreenColor(this));
                } else if (colorIndex == 5) {
                    bandColorView.setBackgroundResource(R.drawable.background_calendar_peacock_border_gray);
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
                        bandColorView.setTextColor(getResources().getColor(R.color.mediumblue));
                    else
                        bandColorView.setTextColor(ColorResolver.getBlueColor(this));
                } else if (colorIndex == 6) {
                    bandColorView.setBackgroundResource(R.drawable.background_calendar_blueberry_border_gray);
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
                        bandColorView.setTextColor(getResources().getColor(R.color.mediumblue));
                    else
                        bandColorView.setTextColor(ColorResolver.getBlueColor(this));
                } else if (colorIndex == 7) {
                    bandColorView.setBackgroundResource(R.drawable.background_calendar_lavender_border_gray);
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
                        bandColorView.setTextColor(getResources().getColor(R.color.darkviolet));
                    else
                        bandColorView.setTextColor(ColorResolver.getVioletColor(this));
                } else if (colorIndex == 8) {
                    bandColorView.setBackgroundResource(R.drawable.background_calendar_grape_border_gray);
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
                        bandColorView.setTextColor(getResources().getColor(R.color.darkviolet));
                    else
                        bandColorView.setTextColor(ColorResolver.getVioletColor(this));
                } else if (colorIndex == 9) {
                    bandColorView.setBackgroundResource(R.drawable.background_calendar_flamingo_border_gray);
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
                        bandColorView.setTextColor(getResources().getColor(R.color.crimson));
                    else
                        bandColorView.setTextColor(ColorResolver.getPinkColor(this));
                } else if (colorIndex == 10) {
                    bandColorView.setBackgroundResource(R.drawable.background_calendar_graphite_border_gray);
                    bandColorView.setTextColor(Color.BLACK);
                } else if (colorIndex == 11) {
                    bandColorView.setBackgroundResource(R.drawable.background_calendar_slate_border_gray);
                    bandColorView.setTextColor(Color.WHITE);
                }
            } else {
                // Index 0 takes the tomato background with white text.
                bandColorView.setBackgroundResource(R.drawable.background_calendar_tomato_border_gray);
                bandColorView.setTextColor(Color.WHITE);
            }
        }
        // Display and licenses are frozen as well: the display spinner gives way to its text
        // mirror, and the license spinners stay visible but stop taking clicks.
        displaySpinner.setVisibility(View.GONE);
        displayEdit.setVisibility(View.VISIBLE);
        placeEdit.setFocusable(false);
        placeEdit.setHint("");
        memoEdit.setFocusable(false);
        memoEdit.setHint("");
        editLicenseSpinner.setClickable(false);
        copyLicenseSpinner.setClickable(false);
        // The labels now say execution; the back key in dispatchKeyEvent restores the earlier
        // labels.
        executionButton.setText(getResources().getString(R.string.btn_execution));
        hidingAllButton.setText(getResources().getString(R.string.btn_execution_hiding));
        unhidingAllButton.setText(getResources().getString(R.string.btn_execution_unhiding));
    }

    /**
     * One of several bitmap callbacks with the same body: the raw bitmap goes into the hidden view
     * that is read when the form is saved, and a bordered copy made by
     * CalendarUtils.drawBorderedBitmap with size 100 is shown.
     */
    @Override
    public void onBitmapReady(Bitmap bitmap, int i) {
        // The view fields may not be bound when a dialog calls back, so initViews runs before they
        // are touched.
        initViews();
        hiddenIconImage.setImageBitmap(bitmap);
        iconImage.setImageBitmap(CalendarUtils.drawBorderedBitmap(100, Boolean.FALSE, bitmap));
    }

    /**
     * Deletes a group row and then the records that carry its group code. The author of the group
     * row has to be read first, since the member delete filters on it and the row is gone
     * afterwards.
     */
    public static void deleteGroup(final CalendarInfo groupItem) {
        final CalendarDao dbHelper = new CalendarDao();
        String creatorColumn = "calendars_author";
        String creatorFilter = "";
        // The read runs with database mode 0, and both deletes reopen the database with mode 1.
        dbHelper.openDatabase(0);
        Cursor creatorCursor = dbHelper.queryCalendars(
                new String[]{creatorColumn},
                "ROWID = " + groupItem.getRowId(),
                null, null);
        // Keeps the author of the last row returned; if the ROWID does not exist, creatorFilter
        // stays empty.
        boolean hasCreator = creatorCursor.moveToFirst();
        while (hasCreator) {
            creatorFilter = creatorCursor.getString(0);
            hasCreator = creatorCursor.moveToNext();
        }
        creatorCursor.close();
        dbHelper.close();

        dbHelper.openDatabase(1);
        // Removes the group row itself by its ROWID before the member records are cleared.
        dbHelper.deleteById(groupItem.getRowId());
        dbHelper.close();

        // Remove the member records of the group as well
        String deleteCriteria = AppHelper.appendIntAndGetString(1, new StringBuilder("calendars_level = "), " and application_type <> 0 and ");
        String[] deleteArgs = null;
        // The author and group code conditions are only appended when the display name is not
        // empty. Without them deleteArgs stays null and the criteria has no placeholders to bind.
        if (groupItem.getDisplayName().length() > 0) {
            deleteCriteria = deleteCriteria + "calendars_author = ? and calendars_groupe_code = ?";
            deleteArgs = new String[]{String.valueOf(creatorFilter), groupItem.getDisplayName()};
        }

        dbHelper.openDatabase(1);
        dbHelper.deleteWhere(deleteCriteria, deleteArgs);
        dbHelper.close();
    }

    /**
     * A default hiding flag of 0 deletes the system effect row; any other flag adds it together
     * with the flag.
     */
    public static void updateGroupHiding(CalendarInfo groupItem) {
        // The group's default hiding flag decides between removing and adding the system effect
        // row that is keyed by the group code.
        int hidingFlag = CalendarInfo.getDefaultHidingFlag(groupItem.getRowId());
        String groupCode = groupItem.getGroupCode();
        if (hidingFlag == 0) {
            DateUtil.deleteSystemEffect(2415021, groupCode, null);
        } else {
            DateUtil.addSystemEffect(hidingFlag, 2415021, groupCode, null);
        }
    }

    /**
     * Inserts a new group row from the given record, with the icon stored as a PNG blob and the
     * display name passed to several name and code arguments.
     */
    public static void insertGroup(final CalendarInfo in) {
        // Icon styles 0, 1 and 2 are kept as they are, and any other value is stored as 0. The
        // band flag keeps 0 or 1 and otherwise also falls back to 0.
        int iconStyle = 0;
        if (in.getIconStyle() == 0)
            iconStyle = 0;
        else if (in.getIconStyle() == 1)
            iconStyle = 1;
        else if (in.getIconStyle() == 2)
            iconStyle = 2;
        // A missing icon stores a null blob. Otherwise the bitmap is compressed to PNG, and since
        // PNG is lossless the quality value of 100 has no effect on the result.
        byte[] iconBlob = null;
        if (in.getIcon() != null) {
            ByteArrayOutputStream baos;
            baos = new ByteArrayOutputStream();
            in.getIcon().compress(Bitmap.CompressFormat.PNG, 100, baos);
            iconBlob = baos.toByteArray();
        }
        int bandChoice = 0;
        if (in.getBandFlag() == 0)
            bandChoice = 0;
        else if (in.getBandFlag() == 1)
            bandChoice = 1;
        // Only a display setting of exactly 1 is stored as enabled; every other value becomes 0.
        int displayFlag = 0;
        if (in.getDisplayEnabled() == 1)
            displayFlag = 1;
        CalendarDao dbHelper;
        // AppHelper.openDao(1) returns the DAO already opened for writing, which is why there is
        // no separate openDatabase call before the insert.
        dbHelper = AppHelper.openDao(1);
        dbHelper.insertCalendar(1, 0, 0, "", "", 0, in.getDisplayName(), in.getDisplayName(), 2415021, 2488434, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0.0d, "", 0, 0, 0, 0, displayFlag, iconStyle, in.getDisplayName(), in.getDisplayName(), in.getDisplayName(), in.getDisplayName(), in.getExtraMemo(), in.getSubtitle(), in.getBandColor(), bandChoice, 0, in.getSendLicense(), in.getEditLicense(), 0, 0, 0, 0, 0, "", "", 0, "", "", "", iconBlob);
        dbHelper.close();
    }

    /**
     * Updates the group row and then copies its settings down to the records that carry its group
     * code. The author and the icon_group_flag value are read first, so updateCalendar writes them
     * back unchanged, and a rename of the group code runs before the other member updates.
     */
    public static void saveGroup(CalendarInfo updateData) {
        // Normalizes the same way insertGroup does: display becomes 1 or 0, icon mode 0, 1 or 2,
        // and band flag 1 or 0.
        int displayFlag = 0;
        if (updateData.getDisplayEnabled() == 1) {
            displayFlag = 1;
        }
        int iconMode = 0;
        if (updateData.getIconStyle() != 0) {
            if (updateData.getIconStyle() == 1) {
                iconMode = 1;
            } else if (updateData.getIconStyle() == 2) {
                iconMode = 2;
            }
        }
        byte[] iconBlob = null;
        if (updateData.getIcon() != null) {
            ByteArrayOutputStream baos;
            baos = new ByteArrayOutputStream();
            updateData.getIcon().compress(Bitmap.CompressFormat.PNG, 100, baos);
            iconBlob = baos.toByteArray();
        }
        int bandColor = 0;
        if (updateData.getBandFlag() == 1) {
            bandColor = 1;
        }
        // Reads the stored author and icon_group_flag of the group row. If the row is missing they
        // stay as an empty string and 0 and are written in that form.
        CalendarDao dbHelper = new CalendarDao();
        String resolvedCreator = "";
        int counter = 0;
        dbHelper.openDatabase(0);
        Cursor cursor = dbHelper.queryCalendars(
                new String[]{"calendars_author", "icon_group_flag"},
                "ROWID = " + updateData.getRowId(),
                null, null);
        boolean hasNext = cursor.moveToFirst();
        while (hasNext) {
            resolvedCreator = cursor.getString(0);
            counter = cursor.getInt(1);
            hasNext = cursor.moveToNext();
        }
        cursor.close();
        dbHelper.close();
        String groupKey = updateData.getDisplayName();
        dbHelper.openDatabase(1);
        // Writes the group row, using the new display name for every name and code argument and
        // passing back the counter and author read above.
        dbHelper.updateCalendar(updateData.getRowId(), 1, 0, groupKey, groupKey, 2415021, 2488434, 0, 0, 0, 0, 0, 0, 0, 0.0d, "", 0, 0, 0, displayFlag, iconMode, groupKey, groupKey, groupKey, groupKey, updateData.getExtraMemo(), updateData.getSubtitle(), updateData.getBandColor(), bandColor, 0, updateData.getSendLicense(), updateData.getEditLicense(), 0, 0, counter, resolvedCreator, iconBlob);
        // Propagate the group's settings to the records that belong to it
        Calendar calendar = Calendar.getInstance();
        // calendar is taken once, so every update in this method stamps the same date and time.
        // The time is HOUR_OF_DAY*10000 + MINUTE*100 + SECOND, so 14:05:09 packs to 140509. The
        // date adds DAY_OF_MONTH to the result of AppHelper.getFieldKey.
        String targetMin = updateData.getGroupCode();
        // When the name changed, the member records still carry the old code, so they are renamed
        // first. The updates that follow match members by the new display name; for example, a
        // group code Work renamed to Office moves every member coded Work with that author over to
        // Office.
        if (!updateData.getGroupCode().equals(updateData.getDisplayName())) {
            final ContentValues cv = new ContentValues();
            int yearMonth = AppHelper.getFieldKey(calendar, Calendar.MONTH, 1, 100, calendar.get(Calendar.YEAR) * 10000);
            int dateSum = calendar.get(Calendar.DAY_OF_MONTH) + yearMonth;
            cv.put("last_update_date", dateSum);
            int hourPart = calendar.get(Calendar.HOUR_OF_DAY) * 10000;
            int timeSum = hourPart + calendar.get(Calendar.MINUTE) * 100;
            cv.put("last_update_time", timeSum + calendar.get(Calendar.SECOND));
            cv.put("calendars_groupe_code", updateData.getDisplayName());
            dbHelper.updateWhere(cv, "calendars_level = " + String.valueOf(1) + " and calendars_author = ? and application_type >= " + String.valueOf(11) + " and application_type <= " + String.valueOf(1401) + " and calendars_groupe_code = ?",
                    new String[]{String.valueOf(resolvedCreator), String.valueOf(targetMin)});
        }
        // displayFlag is 0 or 1 at this point, so normalDisplay is 10 and the dsp_flag written is
        // 10 or 11.
        int normalDisplay = displayFlag < 0 ? -10 : 10;
        final ContentValues cv = new ContentValues();
        int yearMonth0 = AppHelper.getFieldKey(calendar, Calendar.MONTH, 1, 100, calendar.get(Calendar.YEAR) * 10000);
        int dateSum = calendar.get(Calendar.DAY_OF_MONTH) + yearMonth0;
        cv.put("last_update_date", dateSum);
        int hourPart = calendar.get(Calendar.HOUR_OF_DAY) * 10000;
        int timeSum = hourPart + calendar.get(Calendar.MINUTE) * 100;
        cv.put("last_update_time", timeSum + calendar.get(Calendar.SECOND));
        cv.put("dsp_flag", displayFlag + normalDisplay);
        // Only members whose dsp_flag is 10 or more, or exactly -11, and whose application type
        // lies between 11 and 1401, receive the group's display setting.
        dbHelper.updateWhere(cv, "calendars_level = " + String.valueOf(1) + " and calendars_author = ? and application_type >= " + String.valueOf(11) + " and application_type <= " + String.valueOf(1401) +
                " and (dsp_flag >= " + String.valueOf(10) + " or dsp_flag = " + String.valueOf(-11) + ") and calendars_groupe_code = ?",
                new String[]{String.valueOf(resolvedCreator), String.valueOf(updateData.getDisplayName())});
        cv.clear();
        int yearMonth1 = AppHelper.getFieldKey(calendar, Calendar.MONTH, 1, 100, calendar.get(Calendar.YEAR) * 10000);
        int dateTotal = calendar.get(Calendar.DAY_OF_MONTH) + yearMonth1;
        cv.put("last_update_date", dateTotal);
        int hourPart1 = calendar.get(Calendar.HOUR_OF_DAY) * 10000;
        int totalTime = hourPart1 + calendar.get(Calendar.MINUTE) * 100;
        cv.put("last_update_time", totalTime + calendar.get(Calendar.SECOND));
        // Icon mode is stored as mode plus 10, so mode 2 becomes 12. Only members whose icon_mode
        // is already 10 or more, with application type 11 to 100, take the group's icon mode and
        // image.
        int iconModeLevel = iconMode + 10;
        cv.put("icon_mode", iconModeLevel);
        cv.put("calendars_object_image", iconBlob);
        dbHelper.updateWhere(cv, "calendars_level = " + String.valueOf(1) + " and calendars_author = ? and application_type >= " + String.valueOf(11) + " and application_type <= " + String.valueOf(100) + " and calendars_groupe_code = ?" + " and icon_mode >= " + String.valueOf(10),
                new String[]{String.valueOf(resolvedCreator), String.valueOf(updateData.getDisplayName())});
        cv.clear();
        int yearMonth2 = AppHelper.getFieldKey(calendar, Calendar.MONTH, 1, 100, calendar.get(Calendar.YEAR) * 10000);
        int dateTotal2 = calendar.get(Calendar.DAY_OF_MONTH) + yearMonth2;
        cv.put("last_update_date", dateTotal2);
        int hourPart2 = calendar.get(Calendar.HOUR_OF_DAY) * 10000;
        int totalTime2 = hourPart2 + calendar.get(Calendar.MINUTE) * 100;
        cv.put("last_update_time", totalTime2 + calendar.get(Calendar.SECOND));
        // The band flag is stored as flag plus 10, so enabled becomes 11. Only members whose
        // band_code is already 10 or more are changed.
        int bandColorLevel = bandColor + 10;
        cv.put("band_code", bandColorLevel);
        dbHelper.updateWhere(cv, "calendars_level = " + String.valueOf(1) + " and calendars_author = ? and application_type >= " + String.valueOf(11) + " and application_type <= " + String.valueOf(100) + " and calendars_groupe_code = ?" + " and band_code >= " + String.valueOf(10),
                new String[]{String.valueOf(resolvedCreator), String.valueOf(updateData.getDisplayName())});
        cv.clear();
        int colorCode;
        // A band color of 100000000 is written as 2100000000. Any other value gets 1000000000
        // added; for example, 1000000005 becomes 2000000005, because the int addition wraps past
        // the maximum and the subtraction brings it back.
        if (updateData.getBandColor() == 100000000) {
            colorCode = 2100000000;
        } else {
            colorCode = updateData.getBandColor() + 2000000000 - 1000000000;
        }
        int yearMonth3 = AppHelper.getFieldKey(calendar, Calendar.MONTH, 1, 100, calendar.get(Calendar.YEAR) * 10000);
        int dateTotal3 = calendar.get(Calendar.DAY_OF_MONTH) + yearMonth3;
        cv.put("last_update_date", dateTotal3);
        int hourPart3 = calendar.get(Calendar.HOUR_OF_DAY) * 10000;
        int totalTime3 = hourPart3 + calendar.get(Calendar.MINUTE) * 100;
        cv.put("last_update_time", totalTime3 + calendar.get(Calendar.SECOND));
        cv.put("color_code", colorCode);
        // Only members whose color_code is already at least 2000000000 take the new code.
        dbHelper.updateWhere(cv, "calendars_level = " + String.valueOf(1) + " and calendars_author = ? and application_type >= " + String.valueOf(11) + " and application_type <= " + String.valueOf(100) + " and calendars_groupe_code = ?" + " and color_code >= " + String.valueOf(2000000000),
                new String[]{String.valueOf(resolvedCreator), String.valueOf(updateData.getDisplayName())});
        cv.clear();
        int yearMonth4 = AppHelper.getFieldKey(calendar, Calendar.MONTH, 1, 100, calendar.get(Calendar.YEAR) * 10000);
        int dateTotal4 = calendar.get(Calendar.DAY_OF_MONTH) + yearMonth4;
        cv.put("last_update_date", dateTotal4);
        int hourPart4 = calendar.get(Calendar.HOUR_OF_DAY) * 10000;
        int totalTime4 = hourPart4 + calendar.get(Calendar.MINUTE) * 100;
        cv.put("last_update_time", totalTime4 + calendar.get(Calendar.SECOND));
        // Both licenses are stored as value plus 10, so a license of 1 becomes 11. This update has
        // no filter on the licenses already stored, so every member in the type range with this
        // author and name is changed.
        cv.put("beyond_edit_license", updateData.getEditLicense() + 10);
        cv.put("beyond_send_license", updateData.getSendLicense() + 10);
        dbHelper.updateWhere(cv, "calendars_level = " + String.valueOf(1) + " and calendars_author = ? and application_type >= " + String.valueOf(11) + " and application_type <= " + String.valueOf(100)
                + " and calendars_groupe_code = ?", new String[]{String.valueOf(resolvedCreator), String.valueOf(updateData.getDisplayName())});
        dbHelper.close();
    }

    /**
     * Starts the background request for the current form. Action 1 maps the command to task 6 for
     * add, 7 for edit and 8 for delete, action 2 to task 9 and action 3 to task 10; anything else
     * leaves task 0.
     */
    private void startGroupTask(int action, CalendarInfo item) {
        initViews();
        int taskExecution = 0;
        if (action == 1) {
            if (AppHelper.isGroupStringEqual(this, R.string.add, commonTitle.getCommandText())) {
                taskExecution = 6;
            } else if (AppHelper.isGroupStringEqual(this, R.string.edit, commonTitle.getCommandText())) {
                taskExecution = 7;
            } else if (AppHelper.isGroupStringEqual(this, R.string.delete, commonTitle.getCommandText())) {
                taskExecution = 8;
            }
        } else if (action == 2) {
            taskExecution = 9;
        } else if (action == 3) {
            taskExecution = 10;
        }
        // Copies the current view state into the record just before the task gets it, so the task
        // works with exactly what is on screen.
        item.readFromViews(
                confirmModeView,
                messageTypeView,
                commonTitle.getCommandView(),
                startFromView,
                groupCodeView,
                messageView,
                groupNameEdit,
                iconModeSpinner,
                hiddenIconImage,
                bandModeSpinner,
                bandColorCodeView,
                displaySpinner,
                placeEdit,
                memoEdit,
                editLicenseHiddenView,
                copyLicenseHiddenView
        );
        // A fresh progress dialog is made for each task; the dialog shown here is dismissed when a
        // result callback arrives.
        progressDialog = null;
        progressDialog = new ProgressDialogHelper(this);
        progressDialog.show();
        // The task reports to this activity through setGroupListener, so its result comes back to
        // an instance that still holds the form.
        ImageSelectionRequest groupTask = new ImageSelectionRequest("GroupMaintenance", taskExecution);
        groupTask.setCalendarInfo(item);
        groupTask.setGroupListener(this);
        groupTask.start();
    }

    /**
     * Mode 1 opens the image select dialog with the same listeners and arguments as the icon
     * button; other modes are ignored.
     */
    @Override
    public void setMode(int mode) {
        if (mode == 1) {
            CalendarDialogs dialogs = new CalendarDialogs();
            dialogs.setImageSelectListener(this);
            dialogs.setImageOptionListener(this);
            dialogs.setImageCancelListener(this);
            dialogs.setImageRefreshListener(this);
            dialogs.setImageProgressListener(this);
            dialogs.showImageSelectDialog(this, "GroupMaintenance", 1, 1, 1, 0, DateUtil.getScreenSize(2));
        }
    }

    /**
     * Writes a record into the form and then decides what is editable and which message to show.
     * With isJustView false it also writes the routing data, the command title, the group code and
     * the record type; with true it keeps those and only overwrites an empty group name.
     */
    private void fillForm(CalendarInfo info, boolean isJustView) {
        if (info != null) {
            if (!isJustView) {
                startFromView.setText(info.getDetail());
                groupCodeView.setText(info.getNote());
                activityNameView.setText(info.getName());
                juliandateView.setText(String.valueOf(info.getSortOrder()));
                gridPositionView.setText(String.valueOf(info.getGroupId()));
                displayYyyymmddhhView.setText(info.getCode());
                groupRowidView.setText(String.valueOf(info.getRowId()));
                commonTitle.setCommandStyle(info.getTitle());
                systemGroupCodeView.setText(info.getGroupCode());

                recordTypeView.setText(info.getLevel() == 0 ? RECORD_TYPE_SYSTEM : RECORD_TYPE_USER);
                // A default hiding flag of 0 hides the default hiding notice, and this method does
                // not make it visible again.
                if (CalendarInfo.getDefaultHidingFlag(info.getRowId()) == 0)
                    defaultHidingGroupText.setVisibility(View.GONE);
            }

            // Alert level 1 marks the record's message as an error and 2 as a warning; any other
            // level leaves the type empty, and then the message is not flashed.
            if (info.getAlertLevel() == 1)
                messageTypeView.setText(MSG_TYPE_ERROR);
            else if (info.getAlertLevel() == 2)
                messageTypeView.setText(MSG_TYPE_WARNING);
            else
                messageTypeView.setText("");
            messageView.setText(info.getExtraText());
            // An empty message hides the view. A message with an alert type blinks in red, using a
            // 50 ms fade between transparent and opaque that is repeated in reverse without end.
            if (info.getExtraText().length() == 0) messageView.setVisibility(View.GONE);
            else {
                if (AppHelper.getTextLength(messageTypeView) > 0) {
                    messageView.setVisibility(View.VISIBLE);
                    AlphaAnimation messageFlash = AppHelper.setColorAndFade(messageView, Color.RED, 0.0f, 1.0f);
                    messageFlash.setDuration(50);
                    AppHelper.setStartAndRepeat(messageFlash, 20L, Animation.REVERSE, Animation.INFINITE);
                    messageView.startAnimation(messageFlash);
                }
            }
            // The name is overwritten unless the form is only being viewed and the user has
            // already typed a name.
            if (!isJustView || (isJustView && AppHelper.getEditTextLength(groupNameEdit) == 0))
                groupNameEdit.setText(info.getDisplayName());
            // The icon style is used directly as the spinner position and as the index into
            // icon_mode_group, so it has to lie inside that array.
            iconModeSpinner.setSelection(info.getIconStyle());
            iconModeEdit.setText(getResources().getStringArray(R.array.icon_mode_group)[info.getIconStyle()]);
            // A null icon clears the hidden bitmap and shows an empty bordered frame; otherwise
            // both views get the record's bitmap.
            if (info.getIcon() == null) {
                hiddenIconImage.setImageBitmap(null);
                iconImage.setImageBitmap(CalendarUtils.drawBorderedBitmap(100, Boolean.FALSE, null));
            } else {
                hiddenIconImage.setImageBitmap(info.getIcon());
                iconImage.setImageBitmap(CalendarUtils.drawBorderedBitmap(100, Boolean.FALSE, info.getIcon()));
            }
            // The band flag is used as both spinner position and label index, so 0 means no band
            // and 1 means a band.
            bandModeSpinner.setSelection(info.getBandFlag());
            bandModeEdit.setText(getResources().getStringArray(R.array.band_mode_group)[info.getBandFlag()]);
            if (info.getBandFlag() != 0) {
                // Codes outside the known color sets fall back to the setting's default color
                int colorSetting;
                // Only the setting code or a code inside the color set keeps its value. With n
                // entries in setting_band_color_set_itemvalue, 1000000000 up to 1000000000 + n - 1
                // pass, and a value such as 999999999 falls back to 2100000000.
                if (2100000000 == info.getBandColor()) {
                    colorSetting = 2100000000;
                } else if (1000000000 <= info.getBandColor() && info.getBandColor() < 1000000000 + getResources().getStringArray(R.array.setting_band_color_set_itemvalue).length) {
                    colorSetting = info.getBandColor();
                } else {
                    colorSetting = 2100000000;
                }
                bandColorCodeView.setText(String.valueOf(colorSetting));
                // Decodes the checked code into an index for the label and the drawable. The
                // setting code asks findBandColorIndex, and any other code has 1000000000
                // subtracted.
                int indexRef = colorSetting;
                if (colorSetting == 2100000000) {
                    indexRef = CalendarInfo.findBandColorIndex();
                    bandColorView.setText(getResources().getStringArray(R.array.band_color_setting_itemname)[0]);
                } else {
                    indexRef -= 1000000000;
                    bandColorView.setText(getResources().getStringArray(R.array.band_color_set_itemname)[indexRef]);
                }
                if (indexRef != 0) {
                    if (indexRef == 1) {
                        // While the command is neither delete nor view, the selector drawable
                        // marks the color as tappable; otherwise the gray border drawable is used.
                        if (!AppHelper.isGroupStringEqual(this, R.string.delete, commonTitle.getCommandText()) && !AppHelper.isGroupStringEqual(this, R.string.view, commonTitle.getCommandText()))
                            bandColorView.setBackgroundResource(R.drawable.background_calendar_tangerine_selector_border);
                        else
                            bandColorView.setBackgroundResource(R.drawable.background_calendar_tangerine_border_gray);
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
                            bandColorView.setTextColor(getResources().getColor(R.color.orangered));
                        else
                            bandColorView.setTextColor(ColorResolver.getOrangeColor(this));
                    } else if (indexRef == 2) {
                        if (!AppHelper.isGroupStringEqual(this, R.string.delete, commonTitle.getCommandText()) && !AppHelper.isGroupStringEqual(this, R.string.view, commonTitle.getCommandText()))
                            bandColorView.setBackgroundResource(R.drawable.background_calendar_banana_selector_border);
                        else
                            bandColorView.setBackgroundResource(R.drawable.background_calendar_banana_border_gray);
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
                            bandColorView.setTextColor(getResources().getColor(R.color.orangered));
                        else
                            bandColorView.setTextColor(ColorResolver.getOrangeColor(this));
                    } else if (indexRef == 3) {
                        if (!AppHelper.isGroupStringEqual(this, R.string.delete, commonTitle.getCommandText()) && !AppHelper.isGroupStringEqual(this, R.string.view, commonTitle.getCommandText()))
                            bandColorView.setBackgroundResource(R.drawable.background_calendar_basil_selector_border);
                        else
                            bandColorView.setBackgroundResource(R.drawable.background_calendar_basil_border_gray);
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
                            bandColorView.setTextColor(getResources().getColor(R.color.darkgreen));
                        else
                            bandColorView.setTextColor(ColorResolver.getGreenColor(this));
                    } else if (indexRef == 4) {
                        if (!AppHelper.isGroupStringEqual(this, R.string.delete, commonTitle.getCommandText()) && !AppHelper.isGroupStringEqual(this, R.string.view, commonTitle.getCommandText()))
                            bandColorView.setBackgroundResource(R.drawable.background_calendar_sage_selector_border);
                        else
                            bandColorView.setBackgroundResource(R.drawable.background_calendar_sage_border_gray);
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
                            bandColorView.setTextColor(getResources().getColor(R.color.darkgreen));
                        else
                            bandColorView.setTextColor(ColorResolver.getGreenColor(this));
                    } else if (indexRef == 5) {
                        if (!AppHelper.isGroupStringEqual(this, R.string.delete, commonTitle.getCommandText()) && !AppHelper.isGroupStringEqual(this, R.string.view, commonTitle.getCommandText()))
                            bandColorView.setBackgroundResource(R.drawable.background_calendar_peacock_selector_border);
                        else
                            bandColorView.setBackgroundResource(R.drawable.background_calendar_peacock_border_gray);
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
                            bandColorView.setTextColor(getResources().getColor(R.color.mediumblue));
                        else
                            bandColorView.setTextColor(ColorResolver.getBlueColor(this));
                    } else if (indexRef == 6) {
                        if (!AppHelper.isGroupStringEqual(this, R.string.delete, commonTitle.getCommandText()) && !AppHelper.isGroupStringEqual(this, R.string.view, commonTitle.getCommandText()))
                            bandColorView.setBackgroundResource(R.drawable.background_calendar_blueberry_selector_border);
                        else
                            bandColorView.setBackgroundResource(R.drawable.background_calendar_blueberry_border_gray);
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
                            bandColorView.setTextColor(getResources().getColor(R.color.mediumblue));
                        else
                            bandColorView.setTextColor(ColorResolver.getBlueColor(this));
                    } else if (indexRef == 7) {
                        if (!AppHelper.isGroupStringEqual(this, R.string.delete, commonTitle.getCommandText()) && !AppHelper.isGroupStringEqual(this, R.string.view, commonTitle.getCommandText()))
                            bandColorView.setBackgroundResource(R.drawable.background_calendar_lavender_selector_border);
                        else
                            bandColorView.setBackgroundResource(R.drawable.background_calendar_lavender_border_gray);
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
                            bandColorView.setTextColor(getResources().getColor(R.color.darkviolet));
                        else
                            bandColorView.setTextColor(ColorResolver.getVioletColor(this));
                    } else if (indexRef == 8) {
                        if (!AppHelper.isGroupStringEqual(this, R.string.delete, commonTitle.getCommandText()) && !AppHelper.isGroupStringEqual(this, R.string.view, commonTitle.getCommandText()))
                            bandColorView.setBackgroundResource(R.drawable.background_calendar_grape_selector_border);
                        else
                            bandColorView.setBackgroundResource(R.drawable.background_calendar_grape_border_gray);
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
                            bandColorView.setTextColor(getResources().getColor(R.color.darkviolet));
                        else
                            bandColorView.setTextColor(ColorResolver.getVioletColor(this));
                    } else if (indexRef == 9) {
                        if (!AppHelper.isGroupStringEqual(this, R.string.delete, commonTitle.getCommandText()) && !AppHelper.isGroupStringEqual(this, R.string.view, commonTitle.getCommandText()))
                            bandColorView.setBackgroundResource(R.drawable.background_calendar_flamingo_selector_border);
                        else
                            bandColorView.setBackgroundResource(R.drawable.background_calendar_flamingo_border_gray);
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
                            bandColorView.setTextColor(getResources().getColor(R.color.crimson));
                        else
                            bandColorView.setTextColor(ColorResolver.getPinkColor(this));
                    } else if (indexRef == 10) {
                        if (!AppHelper.isGroupStringEqual(this, R.string.delete, commonTitle.getCommandText()) && !AppHelper.isGroupStringEqual(this, R.string.view, commonTitle.getCommandText()))
                            bandColorView.setBackgroundResource(R.drawable.background_calendar_graphite_selector_border);
                        else
                            bandColorView.setBackgroundResource(R.drawable.background_calendar_graphite_border_gray);
                        bandColorView.setTextColor(Color.BLACK);
                    } else if (indexRef == 11) {
                        if (!AppHelper.isGroupStringEqual(this, R.string.delete, commonTitle.getCommandText()) && !AppHelper.isGroupStringEqual(this, R.string.view, commonTitle.getCommandText()))
                            bandColorView.setBackgroundResource(R.drawable.background_calendar_slate_selector_border);
                        else
                            bandColorView.setBackgroundResource(R.drawable.background_calendar_slate_border_gray);
                        bandColorView.setTextColor(Color.WHITE);
                    }
                } else {
                    if (!AppHelper.isGroupStringEqual(this, R.string.delete, commonTitle.getCommandText()) && !AppHelper.isGroupStringEqual(this, R.string.view, commonTitle.getCommandText()))
                        bandColorView.setBackgroundResource(R.drawable.background_calendar_tomato_selector_border);
                    else
                        bandColorView.setBackgroundResource(R.drawable.background_calendar_tomato_border_gray);
                    bandColorView.setTextColor(Color.WHITE);
                }
            } else {
                // With no band the code is reset to 2100000000, so turning the band on later
                // starts from the setting's color.
                bandColorCodeView.setText(String.valueOf(2100000000));
                bandColorView.setText(getResources().getString(R.string.none));
                if (!AppHelper.isGroupStringEqual(this, R.string.delete, commonTitle.getCommandText()) && !AppHelper.isGroupStringEqual(this, R.string.view, commonTitle.getCommandText()))
                    bandColorView.setBackgroundResource(R.drawable.background_white_selector_border);
                else
                    bandColorView.setBackgroundResource(R.drawable.background_white_border_gray);
                bandColorView.setTextColor(Color.BLACK);
            }
            // The display setting is used both as spinner position and as an index into
            // enable_disable_itemname, so it has to be 0 or 1.
            displaySpinner.setSelection(info.getDisplayEnabled());
            displayEdit.setText(getResources().getStringArray(R.array.enable_disable_itemname)[info.getDisplayEnabled()]);
            placeEdit.setText(info.getSubtitle());
            memoEdit.setText(info.getExtraMemo());
            // Licenses 1 and 11 show as allowed at spinner 0, and 0 and 10 as not allowed at
            // spinner 1. 20 and 30 are stored as 20 with label 2, and the spinner is parked at
            // position 1. Any other value leaves the hidden view as it was.
            if (info.getEditLicense() == 1 || info.getEditLicense() == 11) {
                editLicenseHiddenView.setText(String.valueOf(1));
                editLicenseView.setText(getResources().getStringArray(R.array.license_expanded_select)[0]);
                editLicenseSpinner.setSelection(0);
            } else if (info.getEditLicense() == 0 || info.getEditLicense() == 10) {
                editLicenseHiddenView.setText(String.valueOf(0));
                editLicenseView.setText(getResources().getStringArray(R.array.license_expanded_select)[1]);
                editLicenseSpinner.setSelection(1);
            } else if (info.getEditLicense() == 20 || info.getEditLicense() == 30) {
                editLicenseHiddenView.setText(String.valueOf(20));
                editLicenseView.setText(getResources().getStringArray(R.array.license_expanded_select)[2]);
                editLicenseSpinner.setSelection(1);
            }
            if (info.getSendLicense() == 1 || info.getSendLicense() == 11) {
                copyLicenseHiddenView.setText(String.valueOf(1));
                copyLicenseView.setText(getResources().getStringArray(R.array.license_expanded_select)[0]);
                copyLicenseSpinner.setSelection(0);
            } else if (info.getSendLicense() == 0 || info.getSendLicense() == 10) {
                copyLicenseHiddenView.setText(String.valueOf(0));
                copyLicenseView.setText(getResources().getStringArray(R.array.license_expanded_select)[1]);
                copyLicenseSpinner.setSelection(1);
            } else if (info.getSendLicense() == 20 || info.getSendLicense() == 30) {
                copyLicenseHiddenView.setText(String.valueOf(20));
                copyLicenseView.setText(getResources().getStringArray(R.array.license_expanded_select)[2]);
                copyLicenseSpinner.setSelection(1);
            }

            // Has to run after the license views are set, because it reads them to choose between
            // spinner and text. It also has to run before the lock step below, since it makes the
            // command buttons visible again.
            updateFieldVisibility();

            // System records (level 0) and records whose edit license is 20 or 30 lose edit and
            // copy; only system records lose delete as well.
            if (info.getLevel() == 0 || info.getEditLicense() == 20 || info.getEditLicense() == 30) {
                editButton.setVisibility(View.GONE);
                copyButton.setVisibility(View.GONE);
                if (info.getLevel() == 0) {
                    deleteButton.setVisibility(View.GONE);
                }
                Animation ml = messageView.getAnimation();
                if (ml != null) {
                    ml.cancel();
                    messageView.clearAnimation();
                }
                // The hide and unhide buttons were just set by updateFieldVisibility, so this
                // choice follows whether hiding is being offered for a system record in the view
                // command.
                if (hidingAllButton.getVisibility() == View.GONE && unhidingAllButton.getVisibility() == View.GONE) {
                    if (info.getEditLicense() == 20 || info.getEditLicense() == 30)
                        messageView.setText(getResources().getString(R.string.CM_INFO_0170));
                    else
                        messageView.setText(getResources().getString(R.string.CM_INFO_0010));
                } else {
                    messageView.setText(getResources().getString(R.string.CM_INFO_0020));
                }
                messageView.setVisibility(View.VISIBLE);
                messageView.setTextColor(Color.BLUE);
            }
            // A confirmed record only reopens in the confirmation state when the preference is
            // Confirmable; otherwise the marker is cleared and the button label follows the
            // preference.
            if (info.isConfirmed() && CalendarUtils.getPreferenceValue(getResources().getString(R.string.setting_maintenance_confirmation_mode_key)).equals("Confirmable")) {
                showConfirmationState();
            } else {
                confirmModeView.setText("");
                if (CalendarUtils.getPreferenceValue(getResources().getString(R.string.setting_maintenance_confirmation_mode_key)).equals("Confirmable"))
                    executionButton.setText(getResources().getString(R.string.confirmation));
                else
                    executionButton.setText(getResources().getString(R.string.btn_execution));
                // When no other message is showing and the command is not view, a guidance line is
                // shown: CM_INFO_0030 or 0060 with confirmation, CM_INFO_0050 or 0070 without it,
                // with the second of each pair used for delete.
                if (messageView.getText().length() == 0 && !AppHelper.isGroupStringEqual(this, R.string.view, info.getTitle())) {
                    Animation messageFlash = messageView.getAnimation();
                    if (messageFlash != null) {
                        messageFlash.cancel();
                    }
                    if (CalendarUtils.getPreferenceValue(getResources().getString(R.string.setting_maintenance_confirmation_mode_key)).equals("Confirmable")) {
                        if (!AppHelper.isGroupStringEqual(this, R.string.delete, info.getTitle()))
                            messageView.setText(getResources().getString(R.string.CM_INFO_0030));
                        else
                            messageView.setText(getResources().getString(R.string.CM_INFO_0060));
                    } else {
                        if (!AppHelper.isGroupStringEqual(this, R.string.delete, info.getTitle()))
                            messageView.setText(getResources().getString(R.string.CM_INFO_0050));
                        else
                            messageView.setText(getResources().getString(R.string.CM_INFO_0070));
                    }
                    messageView.setVisibility(View.VISIBLE);
                    messageView.setTextColor(Color.BLUE);
                }
            }
        }
    }

    /**
     * Sets a baseline in which everything is editable, the command buttons are visible and the
     * hide and unhide buttons are gone, then narrows it by command. The same steps run from
     * fillForm and from the back key in dispatchKeyEvent.
     */
    private void updateFieldVisibility() {
        hidingAllButton.setVisibility(View.GONE);
        hidingAllButton.setText(getResources().getString(R.string.btn_hiding_all_in_group));
        unhidingAllButton.setVisibility(View.GONE);
        unhidingAllButton.setText(getResources().getString(R.string.btn_unhiding_all_in_group));
        editButton.setVisibility(View.VISIBLE);
        deleteButton.setVisibility(View.VISIBLE);
        copyButton.setVisibility(View.VISIBLE);
        groupNameEdit.setSoundEffectsEnabled(true);
        groupNameEdit.setFocusable(true);
        // Focusable but not focusable in touch mode: a tap goes to onClick, which opens the input
        // dialog, and does not place a text cursor.
        groupNameEdit.setFocusableInTouchMode(false);
        groupNameEdit.setHint(getResources().getString(R.string.hnt_input_group_name));
        iconModeSpinner.setVisibility(View.VISIBLE);
        iconModeEdit.setVisibility(View.GONE);
        iconSelectButton.setVisibility(View.VISIBLE);
        bandModeSpinner.setVisibility(View.VISIBLE);
        bandModeEdit.setVisibility(View.GONE);
        bandColorView.setSoundEffectsEnabled(true);
        bandColorView.setClickable(true);
        bandColorView.setFocusable(true);
        bandColorView.setFocusableInTouchMode(false);
        displaySpinner.setVisibility(View.VISIBLE);
        displayEdit.setVisibility(View.GONE);
        placeEdit.setSoundEffectsEnabled(true);
        placeEdit.setFocusable(true);
        placeEdit.setFocusableInTouchMode(false);
        placeEdit.setHint(getResources().getString(R.string.hnt_input_place));
        memoEdit.setSoundEffectsEnabled(true);
        memoEdit.setFocusable(true);
        memoEdit.setFocusableInTouchMode(false);
        memoEdit.setHint(getResources().getString(R.string.hnt_input_memo));
        // A stored license of 20 cannot be changed here, so its text label is shown instead of the
        // spinner.
        if (AppHelper.parseTextInt(editLicenseHiddenView) == 20) {
            editLicenseView.setVisibility(View.VISIBLE);
            editLicenseSpinner.setVisibility(View.GONE);
        } else {
            editLicenseView.setVisibility(View.GONE);
            editLicenseSpinner.setVisibility(View.VISIBLE);
            editLicenseSpinner.setClickable(true);
        }
        if (AppHelper.parseTextInt(copyLicenseHiddenView) == 20) {
            copyLicenseView.setVisibility(View.VISIBLE);
            copyLicenseSpinner.setVisibility(View.GONE);
        } else {
            copyLicenseView.setVisibility(View.GONE);
            copyLicenseSpinner.setVisibility(View.VISIBLE);
            copyLicenseSpinner.setClickable(true);
        }
        executionButton.setVisibility(View.VISIBLE);
        // Add hides edit and delete, and edit hides the edit button. Delete and view lock every
        // input and switch to the read-only mirrors, and view also removes the execution button.
        if (AppHelper.isGroupStringEqual(this, R.string.add, commonTitle.getCommandText())) {
            editButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
        } else if (AppHelper.isGroupStringEqual(this, R.string.edit, commonTitle.getCommandText())) {
            editButton.setVisibility(View.GONE);
        } else if (AppHelper.isGroupStringEqual(this, R.string.delete, commonTitle.getCommandText())) {
            deleteButton.setVisibility(View.GONE);
            copyButton.setVisibility(View.GONE);
            groupNameEdit.setHint("");
            groupNameEdit.setSoundEffectsEnabled(false);
            groupNameEdit.setFocusable(false);
            groupNameEdit.setFocusableInTouchMode(false);
            iconModeSpinner.setVisibility(View.GONE);
            iconModeEdit.setVisibility(View.VISIBLE);
            iconSelectButton.setVisibility(View.GONE);
            bandModeSpinner.setVisibility(View.GONE);
            bandModeEdit.setVisibility(View.VISIBLE);
            bandColorView.setSoundEffectsEnabled(false);
            bandColorView.setClickable(false);
            bandColorView.setFocusable(false);
            bandColorView.setFocusableInTouchMode(false);
            displaySpinner.setVisibility(View.GONE);
            displayEdit.setVisibility(View.VISIBLE);
            placeEdit.setHint("");
            placeEdit.setSoundEffectsEnabled(false);
            placeEdit.setFocusable(false);
            placeEdit.setFocusableInTouchMode(false);
            memoEdit.setHint("");
            memoEdit.setSoundEffectsEnabled(false);
            memoEdit.setFocusable(false);
            memoEdit.setFocusableInTouchMode(false);
            editLicenseView.setVisibility(View.VISIBLE);
            editLicenseSpinner.setVisibility(View.GONE);
            copyLicenseView.setVisibility(View.VISIBLE);
            copyLicenseSpinner.setVisibility(View.GONE);
        } else if (AppHelper.isGroupStringEqual(this, R.string.view, commonTitle.getCommandText())) {
            copyButton.setVisibility(View.GONE);
            groupNameEdit.setHint("");
            groupNameEdit.setSoundEffectsEnabled(false);
            groupNameEdit.setFocusable(false);
            groupNameEdit.setFocusableInTouchMode(false);
            iconModeSpinner.setVisibility(View.GONE);
            iconModeEdit.setVisibility(View.VISIBLE);
            iconSelectButton.setVisibility(View.GONE);
            bandModeSpinner.setVisibility(View.GONE);
            bandModeEdit.setVisibility(View.VISIBLE);
            bandColorView.setSoundEffectsEnabled(false);
            bandColorView.setClickable(false);
            bandColorView.setFocusable(false);
            bandColorView.setFocusableInTouchMode(false);
            displaySpinner.setVisibility(View.GONE);
            displayEdit.setVisibility(View.VISIBLE);
            placeEdit.setHint("");
            placeEdit.setSoundEffectsEnabled(false);
            placeEdit.setFocusable(false);
            placeEdit.setFocusableInTouchMode(false);
            memoEdit.setHint("");
            memoEdit.setSoundEffectsEnabled(false);
            memoEdit.setFocusable(false);
            memoEdit.setFocusableInTouchMode(false);
            editLicenseView.setVisibility(View.VISIBLE);
            editLicenseSpinner.setVisibility(View.GONE);
            copyLicenseView.setVisibility(View.VISIBLE);
            copyLicenseSpinner.setVisibility(View.GONE);
            executionButton.setVisibility(View.GONE);
            // For a system group in the view command, the buttons depend on the default hiding
            // flag and on the result of DateUtil.countCalendarEntries. With flag 0, a result of 10
            // shows both buttons; with flag 1, a result of 110 shows both.
            if (AppHelper.isTextEqual(recordTypeView, RECORD_TYPE_SYSTEM)) {
                // System groups offer hiding/unhiding all of their records instead of editing
                int hidingCalendarFlag = CalendarInfo.getDefaultHidingFlag(AppHelper.parseTextInt(groupRowidView));
                int existGroupFlag = DateUtil.countCalendarEntries(hidingCalendarFlag, 2415021, systemGroupCodeView.getText().toString(), null);
                // With hiding flag 0, results 0 and 10 offer hiding, and 1, 10 and 11 offer
                // unhiding.
                if (hidingCalendarFlag == 0 && (existGroupFlag == 0 || existGroupFlag == 10))
                    hidingAllButton.setVisibility(View.VISIBLE);
                if (hidingCalendarFlag == 0 && (existGroupFlag == 1 || existGroupFlag == 10 || existGroupFlag == 11))
                    unhidingAllButton.setVisibility(View.VISIBLE);
                // With hiding flag 1, results 100 and 110 offer unhiding, and 101, 110 and 111
                // offer hiding.
                if (hidingCalendarFlag == 1 && (existGroupFlag == 100 || existGroupFlag == 110))
                    unhidingAllButton.setVisibility(View.VISIBLE);
                if (hidingCalendarFlag == 1 && (existGroupFlag == 101 || existGroupFlag == 110 || existGroupFlag == 111))
                    hidingAllButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Reopens the image select dialog with this activity registered for all five of its callbacks.
     */
    @Override
    public void refresh() {
        CalendarDialogs dialogs = new CalendarDialogs();
        dialogs.setImageSelectListener(this);
        dialogs.setImageOptionListener(this);
        dialogs.setImageCancelListener(this);
        dialogs.setImageRefreshListener(this);
        dialogs.setImageProgressListener(this);
        dialogs.showImageSelectDialog(this, "GroupMaintenance", 1, 1, 1, 0, DateUtil.getScreenSize(2));
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, int i) {
        initViews();
        hiddenIconImage.setImageBitmap(bitmap);
        iconImage.setImageBitmap(CalendarUtils.drawBorderedBitmap(100, Boolean.FALSE, bitmap));
    }

    @Override
    public void onSelected(int btn) {
        // Button 0 switches to the setting's color, code 2100000000. Any other button opens the
        // color set picker, which answers in onColorSetSelected.
        if (btn == 0) {
            // The setting's index picks the drawable, from 0 for tomato with white text to 11 for
            // slate with white text; the label comes from the setting name list, not from the
            // color set.
            int colorIndex = CalendarInfo.findBandColorIndex();
            bandColorCodeView.setText(String.valueOf(2100000000));
            bandColorView.setText(getResources().getStringArray(R.array.band_color_setting_itemname)[0]);
            if (colorIndex == 0) {
                bandColorView.setBackgroundResource(R.drawable.background_calendar_tomato_selector_border);
                bandColorView.setTextColor(Color.WHITE);
            } else if (colorIndex == 1) {
                bandColorView.setBackgroundResource(R.drawable.background_calendar_tangerine_selector_border);
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
                    bandColorView.setTextColor(getResources().getColor(R.color.orangered));
                else
                    bandColorView.setTextColor(ColorResolver.getOrangeColor(this));
            } else if (colorIndex == 2) {
                bandColorView.setBackgroundResource(R.drawable.background_calendar_banana_selector_border);
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
                    bandColorView.setTextColor(getResources().getColor(R.color.orangered));
                else
                    bandColorView.setTextColor(ColorResolver.getOrangeColor(this));
            } else if (colorIndex == 3) {
                bandColorView.setBackgroundResource(R.drawable.background_calendar_basil_selector_border);
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
                    bandColorView.setTextColor(getResources().getColor(R.color.darkgreen));
                else
                    bandColorView.setTextColor(ColorResolver.getGreenColor(this));
            } else if (colorIndex == 4) {
                bandColorView.setBackgroundResource(R.drawable.background_calendar_sage_selector_border);
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
                    bandColorView.setTextColor(getResources().getColor(R.color.darkgreen));
                else
                    bandColorView.setTextColor(ColorResolver.getGreenColor(this));
            } else if (colorIndex == 5) {
                bandColorView.setBackgroundResource(R.drawable.background_calendar_peacock_selector_border);
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
                    bandColorView.setTextColor(getResources().getColor(R.color.mediumblue));
                else
                    bandColorView.setTextColor(ColorResolver.getBlueColor(this));
            } else if (colorIndex == 6) {
                bandColorView.setBackgroundResource(R.drawable.background_calendar_blueberry_selector_border);
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
                    bandColorView.setTextColor(getResources().getColor(R.color.mediumblue));
                else
                    bandColorView.setTextColor(ColorResolver.getBlueColor(this));
            } else if (colorIndex == 7) {
                bandColorView.setBackgroundResource(R.drawable.background_calendar_lavender_selector_border);
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
                    bandColorView.setTextColor(getResources().getColor(R.color.darkviolet));
                else
                    bandColorView.setTextColor(ColorResolver.getVioletColor(this));
            } else if (colorIndex == 8) {
                bandColorView.setBackgroundResource(R.drawable.background_calendar_grape_selector_border);
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
                    bandColorView.setTextColor(getResources().getColor(R.color.darkviolet));
                else
                    bandColorView.setTextColor(ColorResolver.getVioletColor(this));
            } else if (colorIndex == 9) {
                bandColorView.setBackgroundResource(R.drawable.background_calendar_flamingo_selector_border);
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
                    bandColorView.setTextColor(getResources().getColor(R.color.crimson));
                else
                    bandColorView.setTextColor(ColorResolver.getPinkColor(this));
            } else if (colorIndex == 10) {
                bandColorView.setBackgroundResource(R.drawable.background_calendar_graphite_selector_border);
                bandColorView.setTextColor(Color.BLACK);
            } else if (colorIndex == 11) {
                bandColorView.setBackgroundResource(R.drawable.background_calendar_slate_selector_border);
                bandColorView.setTextColor(Color.WHITE);
            }
        } else {
            // The picker answers through onColorSetSelected, which stores a code of 1000000000
            // plus the set's index.
            ColorSetPicker colorSetDialog = new ColorSetPicker(0, 1, DateUtil.getScreenSize(2), this, "GroupMaintenance");
            colorSetDialog.setListener(this);
            colorSetDialog.showDialog();
        }
    }

    /**
     * onResume registers only the band mode spinner with this listener, so the id check is what
     * keeps other spinners from reaching this code.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapter, View view, int position, long arg3) {
        if (adapter.getId() == R.id.GM_Spinner_Band_Mode) {
            // Position 0 turns the band off and resets the code to the setting's 2100000000, so
            // switching back on shows the setting's color and not the set color chosen before.
            if (position == 0) {
                bandColorCodeView.setText(String.valueOf(2100000000));
                bandColorView.setText(getResources().getString(R.string.none));
                bandColorView.setBackgroundResource(R.drawable.background_white_selector_border);
                bandColorView.setTextColor(Color.BLACK);
            } else {
                // Any other position redraws from the stored code, using the same decoding as
                // fillForm; for example, 1000000007 gives index 7, the lavender entry with violet
                // text.
                int colorCode = AppHelper.parseTextInt(bandColorCodeView);
                int colorSpinnerPos = colorCode;
                if (colorCode == 2100000000) {
                    colorSpinnerPos = CalendarInfo.findBandColorIndex();
                    bandColorView.setText(getResources().getStringArray(R.array.band_color_setting_itemname)[0]);
                } else {
                    colorSpinnerPos -= 1000000000;
                    bandColorView.setText(getResources().getStringArray(R.array.band_color_set_itemname)[colorSpinnerPos]);
                }
                if (colorSpinnerPos == 0) {
                    bandColorView.setBackgroundResource(R.drawable.background_calendar_tomato_selector_border);
                    bandColorView.setTextColor(Color.WHITE);
                } else if (colorSpinnerPos == 1) {
                    bandColorView.setBackgroundResource(R.drawable.background_calendar_tangerine_selector_border);
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
                        bandColorView.setTextColor(getResources().getColor(R.color.orangered));
                    else
                        bandColorView.setTextColor(ColorResolver.getOrangeColor(this));
                } else if (colorSpinnerPos == 2) {
                    bandColorView.setBackgroundResource(R.drawable.background_calendar_banana_selector_border);
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
                        bandColorView.setTextColor(getResources().getColor(R.color.orangered));
                    else
                        bandColorView.setTextColor(ColorResolver.getOrangeColor(this));
                } else if (colorSpinnerPos == 3) {
                    bandColorView.setBackgroundResource(R.drawable.background_calendar_basil_selector_border);
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
                        bandColorView.setTextColor(getResources().getColor(R.color.darkgreen));
                    else
                        bandColorView.setTextColor(ColorResolver.getGreenColor(this));
                } else if (colorSpinnerPos == 4) {
                    bandColorView.setBackgroundResource(R.drawable.background_calendar_sage_selector_border);
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
                        bandColorView.setTextColor(getResources().getColor(R.color.darkgreen));
                    else
                        bandColorView.setTextColor(ColorResolver.getGreenColor(this));
                } else if (colorSpinnerPos == 5) {
                    bandColorView.setBackgroundResource(R.drawable.background_calendar_peacock_selector_border);
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
                        bandColorView.setTextColor(getResources().getColor(R.color.mediumblue));
                    else
                        bandColorView.setTextColor(ColorResolver.getBlueColor(this));
                } else if (colorSpinnerPos == 6) {
                    bandColorView.setBackgroundResource(R.drawable.background_calendar_blueberry_selector_border);
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
                        bandColorView.setTextColor(getResources().getColor(R.color.mediumblue));
                    else
                        bandColorView.setTextColor(ColorResolver.getBlueColor(this));
                } else if (colorSpinnerPos == 7) {
                    bandColorView.setBackgroundResource(R.drawable.background_calendar_lavender_selector_border);
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
                        bandColorView.setTextColor(getResources().getColor(R.color.darkviolet));
                    else
                        bandColorView.setTextColor(ColorResolver.getVioletColor(this));
                } else if (colorSpinnerPos == 8) {
                    bandColorView.setBackgroundResource(R.drawable.background_calendar_grape_selector_border);
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
                        bandColorView.setTextColor(getResources().getColor(R.color.darkviolet));
                    else
                        bandColorView.setTextColor(ColorResolver.getVioletColor(this));
                } else if (colorSpinnerPos == 9) {
                    bandColorView.setBackgroundResource(R.drawable.background_calendar_flamingo_selector_border);
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
                        bandColorView.setTextColor(getResources().getColor(R.color.crimson));
                    else
                        bandColorView.setTextColor(ColorResolver.getPinkColor(this));
                } else if (colorSpinnerPos == 10) {
                    bandColorView.setBackgroundResource(R.drawable.background_calendar_graphite_selector_border);
                    bandColorView.setTextColor(Color.BLACK);
                } else if (colorSpinnerPos == 11) {
                    bandColorView.setBackgroundResource(R.drawable.background_calendar_slate_selector_border);
                    bandColorView.setTextColor(Color.WHITE);
                }
            }
        }
    }

    /**
     * Index changes are not used by this screen, so the callback does nothing.
     */
    @Override
    public void updateIndex(int i2) {

    }

    /**
     * Removing the icon clears the hidden bitmap, which the execution check then reads as no icon,
     * and shows an empty bordered frame.
     */
    @Override
    public void onOption(int i) {
        initViews();
        hiddenIconImage.setImageBitmap(null);
        iconImage.setImageBitmap(CalendarUtils.drawBorderedBitmap(100, Boolean.FALSE, null));
    }

    /**
     * Opens the cycle select dialog for the current date, passing DateUtil.toJulianDayNumber of
     * the current calendar. It differs from onItemSelect only in the second of the three trailing
     * flags (true here).
     */
    @Override
    public void onButtonClick() {
        CalendarDialogs dialog = new CalendarDialogs();
        dialog.setCycleSelectListener(this);
        dialog.setCycleCancelListener(this);
        int dateCode = DateUtil.toJulianDayNumber(Calendar.getInstance());
        dialog.showCycleSelectDialog(this, this, 5, "GroupMaintenance", dateCode, 1, 0, 0, 0, 0, 0, 0, 0, 0, 1, "StartFromOther", false, true, false);
    }

    /**
     * Binds the views first, so that the pending record and the click listeners find bound fields,
     * and so that adHelper exists before its lifecycle call.
     */
    @Override
    public void onResume() {
        super.onResume();
        initViews();
        // Fills the form once from the record given by onCreate and clears it, so a resume after
        // the user has typed keeps the typed values.
        if (pendingRecord != null) {
            fillForm(pendingRecord, false);
            pendingRecord = null;
        }
        // Click listeners are set on every resume; only the band mode spinner gets the item
        // selection listener.
        editButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        hidingAllButton.setOnClickListener(this);
        unhidingAllButton.setOnClickListener(this);
        groupNameEdit.setOnClickListener(this);
        iconSelectButton.setOnClickListener(this);
        bandModeSpinner.setOnItemSelectedListener(this);
        bandColorView.setOnClickListener(this);
        placeEdit.setOnClickListener(this);
        memoEdit.setOnClickListener(this);
        executionButton.setOnClickListener(this);
        // adHelper was created by initViews above, so it is not null here; handleLifecycle gets
        // code 1 on resume.
        AdBannerController bannerController = adHelper;
        bannerController.handleLifecycle(this, 1);
    }

    /**
     * Result of request task 12, which onActivityResult starts for a picked document. The progress
     * dialog from that step is dismissed before the bitmap goes into the form.
     */
    @Override
    public void onBitmapResult(final Bitmap bitmap, int i) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        initViews();
        hiddenIconImage.setImageBitmap(bitmap);
        iconImage.setImageBitmap(CalendarUtils.drawBorderedBitmap(100, Boolean.FALSE, bitmap));
    }

    /**
     * Input dialog ids 14, 15 and 16 write to the group name, the place and the memo; other ids
     * are ignored. An empty reply clears the field.
     */
    @Override
    public void onSelect(int i, String s) {
        TextView target;
        if (i == 14) {
            target = groupNameEdit;
        } else if (i == 15) {
            target = placeEdit;
        } else if (i == 16) {
            target = memoEdit;
        } else {
            return;
        }
        target.setText(s.length() > 0 ? s : "");
    }

    @Override
    public void onImageLoaded(Bitmap bitmap) {
        initViews();
        hiddenIconImage.setImageBitmap(bitmap);
        iconImage.setImageBitmap(CalendarUtils.drawBorderedBitmap(100, Boolean.FALSE, bitmap));
    }

    /**
     * Task results come back as a list; the progress dialog is closed and an image picker is
     * opened over that list, reporting through both of its listeners.
     */
    @Override
    public void onImagesLoaded(int i, ArrayList list) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        ImagePickerDialog imageSelectDialog = new ImagePickerDialog(this, "GroupMaintenance", 1, DateUtil.getScreenSize(2), list);
        imageSelectDialog.setBitmapListener(this);
        imageSelectDialog.setListener(this);
        imageSelectDialog.show();
    }

    @Override
    public void onRefresh() {
        CalendarDialogs dialogs = new CalendarDialogs();
        dialogs.setImageSelectListener(this);
        dialogs.setImageOptionListener(this);
        dialogs.setImageCancelListener(this);
        dialogs.setImageRefreshListener(this);
        dialogs.setImageProgressListener(this);
        dialogs.showImageSelectDialog(this, "GroupMaintenance", 1, 1, 1, 0, DateUtil.getScreenSize(2));
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    /**
     * Calls super first so the platform's own view state is kept, then binds the views, because
     * this can run before any other handler has called initViews.
     */
    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        initViews();
        // The form is the only copy of the record being edited. It is collected from the views and
        // saved under interface_group_maintenance, and onCreate passes the saved bundle to
        // CalendarUtil.initScreen.
        CalendarInfo info = new CalendarInfo(activityNameView.getText().toString(),
                AppHelper.parseTextInt(juliandateView),
                AppHelper.parseTextInt(gridPositionView),
                displayYyyymmddhhView.getText().toString(),
                AppHelper.parseTextInt(groupRowidView),
                commonTitle.getCommandText(),
                startFromView.getText().toString(),
                groupCodeView.getText().toString()
        );
        info.readFromViews(
                confirmModeView,
                messageTypeView,
                commonTitle.getCommandView(),
                startFromView,
                groupCodeView,
                messageView,
                groupNameEdit,
                iconModeSpinner,
                hiddenIconImage,
                bandModeSpinner,
                bandColorCodeView,
                displaySpinner,
                placeEdit,
                memoEdit,
                editLicenseHiddenView,
                copyLicenseHiddenView
        );
        bundle.putParcelable(getResources().getString(R.string.interface_group_maintenance), info);
    }

    /**
     * Builds the screen through CalendarUtil.initScreen with the saved bundle. The record it
     * returns is held until onResume, which fills the form from it once the layout exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pendingRecord = (CalendarInfo) CalendarUtil.initScreen(
                savedInstanceState, this, this, "GroupMaintenance", R.layout.activity_group_maintenance);
    }

    /**
     * adHelper may still be null here if initViews never ran, so it is checked before lifecycle
     * code 3 is sent.
     */
    @Override
    public void onDestroy() {
        AdBannerController bannerController = adHelper;
        if (bannerController != null) {
            bannerController.handleLifecycle(this, 3);
        }
        super.onDestroy();
    }

    /**
     * Hands the progress dialog and the banner controller to CalendarUtil.releaseScreen when the
     * screen pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        CalendarUtil.releaseScreen(this, progressDialog, adHelper);
    }

    @Override
    public void onProgress(int i) {
        CalendarDialogs dialogs = new CalendarDialogs();
        dialogs.setImageSelectListener(this);
        dialogs.setImageOptionListener(this);
        dialogs.setImageCancelListener(this);
        dialogs.setImageRefreshListener(this);
        dialogs.setImageProgressListener(this);
        dialogs.showImageSelectDialog(this, "GroupMaintenance", 1, 1, 1, 0, DateUtil.getScreenSize(2));
    }

    /**
     * Opens an image from the device in one of three ways. On API 19 and above with an app that
     * handles ACTION_OPEN_DOCUMENT, the document picker starts with request code 11. Otherwise
     * missing permissions are requested with code 5001, and with permissions granted task 13 loads
     * the images.
     */
    @Override
    public void onIndex(int i) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            // resolveActivity returns null when no app handles the intent, and that case falls
            // back to the permission path instead of failing to start.
            if (intent.resolveActivity(getPackageManager()) == null) {
                intent = null;
            }
        } else {
            intent = null;
        }
        if (intent != null) {
            startActivityForResult(intent, 11);
        } else if (!DateUtil.hasRequiredPermissions(1)) {
            // The answer comes to onRequestPermissionsResult, which runs onIndex again once the
            // permissions are granted.
            DateUtil.requestPermissions(this, 5001, 1);
        } else {
            progressDialog = null;
            progressDialog = new ProgressDialogHelper(this);
            progressDialog.show();
            // The task is kept in workTask, and its completion listener is this activity.
            workTask = new ImageSelectionRequest("GroupMaintenance", 13);
            workTask.setCompletionListener(this);
            workTask.start();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PERMISSION_GRANTED is 0, so a result that DateUtil.isAllZero accepts means every
        // permission was granted, and the image request is tried again.
        if (DateUtil.isAllZero(grantResults)) {
            if (requestCode == 5001) onIndex(1);
        } else {
            initViews();
            if (requestCode == 5001) {
                // On API 30 and above a refusal is shown in a MessageDialog that names the device
                // image option. Older versions show a centered toast with that option put in for
                // %1 and then reopen the image select dialog.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    new MessageDialog(this, R.string.CM_INFO_0221
                            , new ArrayList<>(Collections.singletonList(R.string.CM_INFO_0221))
                            , new ArrayList<>(Collections.singletonList(getResources().getString(R.string.select_from_device_image)))
                            , this);
                } else {
                    Toast msg = Toast.makeText(this, getResources().getString(R.string.CM_INFO_0200).replaceAll("%1", getResources().getString(R.string.select_from_device_image)), Toast.LENGTH_LONG);
                    msg.setGravity(Gravity.CENTER, 0, 0);
                    msg.show();
                    CalendarDialogs dialogs = new CalendarDialogs();
                    dialogs.setImageSelectListener(this);
                    dialogs.setImageOptionListener(this);
                    dialogs.setImageCancelListener(this);
                    dialogs.setImageRefreshListener(this);
                    dialogs.setImageProgressListener(this);
                    dialogs.showImageSelectDialog(this, "GroupMaintenance", 1, 1, 1, 0, DateUtil.getScreenSize(2));
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        // Code 11 is the document picker started in onIndex. A picked image is decoded in task 12
        // and arrives in onBitmapResult. A cancel reopens the image select dialog, and an OK
        // without data does nothing.
        if (requestCode == 11) {
            // Only an OK result with an intent starts decoding; the Uri from getData is handed to
            // task 12 as it is.
            if (resultCode == RESULT_OK) {
                if (resultData != null) {
                    Uri uri = resultData.getData();
                    progressDialog = null;
                    progressDialog = new ProgressDialogHelper(this);
                    progressDialog.show();
                    workTask = new ImageSelectionRequest("GroupMaintenance", 12);
                    workTask.setImageUri(uri);
                    workTask.setBitmapListener(this);
                    workTask.start();
                }
            } else {
                // Any result other than OK, such as a cancel, brings back the image select dialog
                // so the user can choose another source.
                CalendarDialogs dialogs = new CalendarDialogs();
                dialogs.setImageSelectListener(this);
                dialogs.setImageOptionListener(this);
                dialogs.setImageCancelListener(this);
                dialogs.setImageRefreshListener(this);
                dialogs.setImageProgressListener(this);
                dialogs.showImageSelectDialog(this, "GroupMaintenance", 1, 1, 1, 0, DateUtil.getScreenSize(2));
            }
        }
    }

    /**
     * Handles every registered view. Edit, delete and the hide and unhide buttons require Globals
     * to report no flag and a selection of -1 or -9; otherwise they show a toast built from
     * entries 1, 2 and 4 of sql_installation_notes.
     */
    @Override
    public void onClick(View view) {
        initViews();
        if (view.getId() == R.id.GM_CommonButton_Edit_Button) {
            if (!((Globals) getApplicationContext()).getFlag() && (((Globals) getApplicationContext()).getSelected() == -1 || ((Globals) getApplicationContext()).getSelected() == -9)) {
                // Reloads the form for the same row under the edit command; fillForm then makes
                // the inputs editable and shows the edit guidance.
                CalendarInfo info = new CalendarInfo(activityNameView.getText().toString(),
                        AppHelper.parseTextInt(juliandateView),
                        AppHelper.parseTextInt(gridPositionView),
                        displayYyyymmddhhView.getText().toString(),
                        AppHelper.parseTextInt(groupRowidView),
                        getResources().getString(R.string.edit),
                        startFromView.getText().toString(),
                        groupCodeView.getText().toString()
                );
                fillForm(info, false);
            } else {
                Toast msg = Toast.makeText(this,
                        getResources().getStringArray(R.array.sql_installation_notes)[1] +
                                CalendarUtils.getLineSeparator() +
                                getResources().getStringArray(R.array.sql_installation_notes)[2] +
                                CalendarUtils.getLineSeparator() +
                                getResources().getStringArray(R.array.sql_installation_notes)[4], Toast.LENGTH_LONG);
                msg.setGravity(Gravity.CENTER, 0, 0);
                msg.show();
            }
        } else if (view.getId() == R.id.GM_CommonButton_Delete_Button) {
            // The delete button goes through the same Globals check and reloads the form under the
            // delete command, which locks the inputs and shows the delete prompt.
            if (!((Globals) getApplicationContext()).getFlag() && (((Globals) getApplicationContext()).getSelected() == -1 || ((Globals) getApplicationContext()).getSelected() == -9)) {
                CalendarInfo info = new CalendarInfo(activityNameView.getText().toString(),
                        AppHelper.parseTextInt(juliandateView),
                        AppHelper.parseTextInt(gridPositionView),
                        displayYyyymmddhhView.getText().toString(),
                        AppHelper.parseTextInt(groupRowidView),
                        getResources().getString(R.string.delete),
                        startFromView.getText().toString(),
                        groupCodeView.getText().toString()
                );
                fillForm(info, false);
            } else {
                Toast msg = Toast.makeText(this,
                        getResources().getStringArray(R.array.sql_installation_notes)[1] +
                                CalendarUtils.getLineSeparator() +
                                getResources().getStringArray(R.array.sql_installation_notes)[2] +
                                CalendarUtils.getLineSeparator() +
                                getResources().getStringArray(R.array.sql_installation_notes)[4], Toast.LENGTH_LONG);
                msg.setGravity(Gravity.CENTER, 0, 0);
                msg.show();
            }
        } else if (view.getId() == R.id.GM_CommonButton_Copy_Button) {
            // Copy only opens the cycle select dialog while not confirming and when the command is
            // add or edit. The dialog gets 2 in the two places where the other cycle dialogs pass
            // 1.
            if (!AppHelper.isGroupStringEqual(this, R.string.confirmation, confirmModeView.getText().toString()))
                if (AppHelper.isGroupStringEqual(this, R.string.add, commonTitle.getCommandText()) || AppHelper.isGroupStringEqual(this, R.string.edit, commonTitle.getCommandText())) {
                    Calendar today = Calendar.getInstance();
                    CalendarDialogs dialogs = new CalendarDialogs();
                    dialogs.setCycleSelectListener(this);
                    dialogs.showCycleSelectDialog(this, this, 5, "GroupMaintenance", DateUtil.toJulianDayNumber(today), 2, 0, 0, 0, 0, 0, 0, 0, 0, 2, "StartFromOther", false, true, false);
                }
        } else if (view.getId() == R.id.GM_CommonButton_Hiding_All_In_The_Group_Button) {
            // This test is the negation of the one used by edit and delete, so the toast appears
            // in exactly the cases where those buttons refuse.
            if (((Globals) getApplicationContext()).getFlag() || ((Globals) getApplicationContext()).getSelected() != -1 && ((Globals) getApplicationContext()).getSelected() != -9) {
                Toast msg = Toast.makeText(this,
                        getResources().getStringArray(R.array.sql_installation_notes)[1] +
                                CalendarUtils.getLineSeparator() +
                                getResources().getStringArray(R.array.sql_installation_notes)[2] +
                                CalendarUtils.getLineSeparator() +
                                getResources().getStringArray(R.array.sql_installation_notes)[4],
                        Toast.LENGTH_LONG);
                msg.setGravity(Gravity.CENTER, 0, 0);
                msg.show();
            } else {
                // The opposite button is hidden and a blue progress message is shown before either
                // running the task or asking for confirmation.
                unhidingAllButton.setVisibility(View.GONE);
                messageView.setText(getResources().getString(R.string.CM_INFO_0150));
                messageView.setVisibility(View.VISIBLE);
                messageView.setTextColor(Color.BLUE);
                CalendarInfo info = new CalendarInfo(activityNameView.getText().toString(),
                        AppHelper.parseTextInt(juliandateView),
                        AppHelper.parseTextInt(gridPositionView),
                        displayYyyymmddhhView.getText().toString(),
                        AppHelper.parseTextInt(groupRowidView),
                        commonTitle.getCommandText(),
                        startFromView.getText().toString(),
                        groupCodeView.getText().toString()
                );
                // The task runs at once when the form is already confirming or the preference is
                // not Confirmable; otherwise the first tap only enters the confirmation state.
                if (AppHelper.isGroupStringEqual(this, R.string.confirmation, confirmModeView.getText().toString()) ||
                        !CalendarUtils.getPreferenceValue(getResources().getString(R.string.setting_maintenance_confirmation_mode_key)).equals("Confirmable")) {
                    startGroupTask(2, info);
                } else {
                    showConfirmationState();
                }
            }
        } else if (view.getId() == R.id.GM_CommonButton_Unhiding_All_In_The_Group_Button) {
            if (((Globals) getApplicationContext()).getFlag() || ((Globals) getApplicationContext()).getSelected() != -1 && ((Globals) getApplicationContext()).getSelected() != -9) {
                Toast msg = Toast.makeText(this,
                        getResources().getStringArray(R.array.sql_installation_notes)[1] +
                                CalendarUtils.getLineSeparator() +
                                getResources().getStringArray(R.array.sql_installation_notes)[2] +
                                CalendarUtils.getLineSeparator() +
                                getResources().getStringArray(R.array.sql_installation_notes)[4], Toast.LENGTH_LONG);
                msg.setGravity(Gravity.CENTER, 0, 0);
                msg.show();
            } else {
                hidingAllButton.setVisibility(View.GONE);
                messageView.setText(getResources().getString(R.string.CM_INFO_0150));
                messageView.setVisibility(View.VISIBLE);
                messageView.setTextColor(Color.BLUE);
                CalendarInfo info = new CalendarInfo(activityNameView.getText().toString(),
                        AppHelper.parseTextInt(juliandateView),
                        AppHelper.parseTextInt(gridPositionView),
                        displayYyyymmddhhView.getText().toString(),
                        AppHelper.parseTextInt(groupRowidView),
                        commonTitle.getCommandText(),
                        startFromView.getText().toString(),
                        groupCodeView.getText().toString()
                );
                if (AppHelper.isGroupStringEqual(this, R.string.confirmation, confirmModeView.getText().toString()) ||
                        !CalendarUtils.getPreferenceValue(getResources().getString(R.string.setting_maintenance_confirmation_mode_key)).equals("Confirmable")) {
                    startGroupTask(3, info);
                } else {
                    showConfirmationState();
                }
            }
        } else if (view.getId() == R.id.GM_EditText_GroupName) {
            // Taps on the name, place or memo field are ignored while confirming or when the
            // command is neither add nor edit; otherwise they open input dialog 14, 15 or 16.
            if (AppHelper.isGroupStringEqual(this, R.string.confirmation, confirmModeView.getText().toString()) || (!AppHelper.isGroupStringEqual(this, R.string.add, commonTitle.getCommandText()) && !AppHelper.isGroupStringEqual(this, R.string.edit, commonTitle.getCommandText()))
            ) {
                return;
            } else {
                CalendarDialogs dialog = new CalendarDialogs();
                dialog.setInputListener(this);
                dialog.showInputDialog(14, 1, this,
                        getResources().getString(R.string.dialog_input_group_name_title),
                        getResources().getString(R.string.group),
                        groupNameEdit.getText().toString());
            }
        } else if (view.getId() == R.id.GM_CommonButton_Icon_Select_Button) {
            // The icon button opens the image select dialog without any command check, so it also
            // works outside add and edit.
            CalendarDialogs dialogs = new CalendarDialogs();
            dialogs.setImageSelectListener(this);
            dialogs.setImageOptionListener(this);
            dialogs.setImageCancelListener(this);
            dialogs.setImageRefreshListener(this);
            dialogs.setImageProgressListener(this);
            dialogs.showImageSelectDialog(this, "GroupMaintenance", 1, 1, 1, 0, DateUtil.getScreenSize(2));
        } else if (view.getId() == R.id.GM_TextView_Band_Color) {
            if (AppHelper.isGroupStringEqual(this, R.string.confirmation, confirmModeView.getText().toString()) || (!AppHelper.isGroupStringEqual(this, R.string.add, commonTitle.getCommandText()) && !AppHelper.isGroupStringEqual(this, R.string.edit, commonTitle.getCommandText()))
            ) {
                return;
            } else {
                // A band color can only be picked while the band mode spinner is at position 1;
                // otherwise GM_ERROR_0100 is shown as a toast.
                if (bandModeSpinner.getSelectedItemPosition() == 1) {
                    CalendarDialogs bandColorSetDialog = new CalendarDialogs();
                    bandColorSetDialog.setColorSelectListener(this);
                    bandColorSetDialog.showBandColorDialog(this, true);
                } else {
                    Toast msg = Toast.makeText(this, getResources().getString(R.string.GM_ERROR_0100), Toast.LENGTH_LONG);
                    msg.setGravity(Gravity.CENTER, 0, 0);
                    msg.show();
                }
            }
        } else if (view.getId() == R.id.GM_EditText_Place) {
            if (AppHelper.isGroupStringEqual(this, R.string.confirmation, confirmModeView.getText().toString()) || (!AppHelper.isGroupStringEqual(this, R.string.add, commonTitle.getCommandText()) && !AppHelper.isGroupStringEqual(this, R.string.edit, commonTitle.getCommandText()))
            ) {
                return;
            } else {
                CalendarDialogs dialog = new CalendarDialogs();
                dialog.setInputListener(this);
                dialog.showInputDialog(15, 1, this,
                        getResources().getString(R.string.dialog_input_place_title),
                        getResources().getString(R.string.place),
                        placeEdit.getText().toString());
            }
        } else if (view.getId() == R.id.GM_EditText_Memo) {
            if (AppHelper.isGroupStringEqual(this, R.string.confirmation, confirmModeView.getText().toString()) || (!AppHelper.isGroupStringEqual(this, R.string.add, commonTitle.getCommandText()) && !AppHelper.isGroupStringEqual(this, R.string.edit, commonTitle.getCommandText()))
            ) {
                return;
            } else {
                CalendarDialogs dialog = new CalendarDialogs();
                dialog.setInputListener(this);
                dialog.showInputDialog(16, 1, this,
                        getResources().getString(R.string.dialog_input_memo_title),
                        getResources().getString(R.string.memo),
                        memoEdit.getText().toString());
            }
        } else if (view.getId() == R.id.GM_CommonButton_Execution_Button) {
            // Hides the soft keyboard and posts a scroll to the top so the message area, where the
            // result or errors appear, can be seen.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            ScrollView scrollView = (ScrollView) this.findViewById(R.id.GM_ScrollView_Parent);
            scrollView.post(new ScrollToTopRunnable(scrollView, 1));
            CalendarInfo info = new CalendarInfo(activityNameView.getText().toString(),
                    AppHelper.parseTextInt(juliandateView),
                    AppHelper.parseTextInt(gridPositionView),
                    displayYyyymmddhhView.getText().toString(),
                    AppHelper.parseTextInt(groupRowidView),
                    commonTitle.getCommandText(),
                    startFromView.getText().toString(),
                    groupCodeView.getText().toString()
            );
            // In the confirmation state the execution tap starts task action 1 right away, without
            // checking the input again.
            if (AppHelper.isGroupStringEqual(this, R.string.confirmation, confirmModeView.getText().toString())) {
                startGroupTask(1, info);
            } else {
                // Validate the input and collect all error messages
                int count = 0;
                // count is the number of failed rules and result the collected messages. Messages
                // after the first are separated by a line separator.
                String result = "";
                messageTypeView.setText("");
                messageView.setText(result);
                messageView.setVisibility(View.GONE);
                // An empty name stops the name checks: only GM_ERROR_0010 is recorded, and the
                // lookup and length checks are skipped.
                if (AppHelper.getEditTextLength(groupNameEdit) == 0) {
                    messageTypeView.setText(MSG_TYPE_ERROR);
                    result = "" + getResources().getString(R.string.GM_ERROR_0010);
                    count = 1;
                } else {
                    String groupName = groupNameEdit.getText().toString();
                    String author = "";
                    CalendarDao dbHelper = new CalendarDao();
                    // For commands other than add, the author of the current row is read so that
                    // the duplicate lookup below stays within that author; for add, the author
                    // stays empty.
                    if (!AppHelper.isGroupStringEqual(this, R.string.add, commonTitle.getCommandText())) {
                        String[] queryCols = {"calendars_author"};
                        dbHelper.openDatabase(0);
                        Cursor c = dbHelper.queryCalendars(
                                queryCols,
                                "ROWID = " + groupRowidView.getText().toString(),
                                null, null);
                        boolean have = c.moveToFirst();
                        while (have) {
                            author = c.getString(0);
                            have = c.moveToNext();
                        }
                        c.close();
                        dbHelper.close();
                    }
                    // Finds a visible group (application type 0, dsp_flag of 0 or more) with this
                    // author and name. The last ROWID found wins, and -1 means none was found.
                    int existingGroupId = -1;
                    String[] queryCols = {"ROWID"};
                    dbHelper.openDatabase(0);
                    Cursor cursor = dbHelper.queryCalendars(
                            queryCols,
                            "calendars_author = ? and dsp_flag >= 0 and application_type = 0 and calendars_groupe_code = ?",
                            new String[]{String.valueOf(author), String.valueOf(groupName)},
                            null);
                    boolean next = cursor.moveToFirst();
                    while (next) {
                        existingGroupId = cursor.getInt(0);
                        next = cursor.moveToNext();
                    }
                    cursor.close();
                    dbHelper.close();
                    if (!AppHelper.isGroupStringEqual(this, R.string.add, commonTitle.getCommandText())) {
                        if (AppHelper.isGroupStringEqual(this, R.string.edit, commonTitle.getCommandText())) {
                            // Editing with a changed name fails when the new name already exists.
                            // With an unchanged name the group must exist and must be this row; if
                            // none exists, -1 differs from the row id, so both GM_ERROR_0030 and
                            // GM_ERROR_0050 are recorded and count becomes 2.
                            if (!groupNameEdit.getText().toString().equals(info.getGroupCode())) {
                                if (existingGroupId > -1) {
                                    count++;
                                    messageTypeView.setText(MSG_TYPE_ERROR);
                                    result = result + "" + getResources().getString(R.string.GM_ERROR_0020);
                                }
                            } else {
                                if (existingGroupId < 0) {
                                    count++;
                                    result = result + "" + getResources().getString(R.string.GM_ERROR_0030);
                                    messageTypeView.setText(MSG_TYPE_ERROR);
                                }
                                if (AppHelper.parseTextInt(groupRowidView) != existingGroupId) {
                                    count++;
                                    messageTypeView.setText(MSG_TYPE_ERROR);
                                    if (count > 1)
                                        result = ClauseJoiner.newBuilder(result).append(CalendarUtils.getLineSeparator()).toString();
                                    result = result + getResources().getString(R.string.GM_ERROR_0050);
                                }
                            }
                        } else if (AppHelper.isGroupStringEqual(this, R.string.delete, commonTitle.getCommandText())) {
                            // Delete needs the named group to exist and to be the row on screen,
                            // with the same two checks as an edit that keeps the name.
                            if (existingGroupId < 0) {
                                count++;
                                result = result + "" + getResources().getString(R.string.GM_ERROR_0030);
                                messageTypeView.setText(MSG_TYPE_ERROR);
                            }
                            if (AppHelper.parseTextInt(groupRowidView) != existingGroupId) {
                                count++;
                                messageTypeView.setText(MSG_TYPE_ERROR);
                                if (count > 1)
                                    result = ClauseJoiner.newBuilder(result).append(CalendarUtils.getLineSeparator()).toString();
                                result = result + getResources().getString(R.string.GM_ERROR_0050);
                            }
                        }
                    } else {
                        // Adding fails when a visible group with the same name and an empty author
                        // already exists.
                        if (existingGroupId > -1) {
                            count++;
                            messageTypeView.setText(MSG_TYPE_ERROR);
                            result = result + "" + getResources().getString(R.string.GM_ERROR_0020);
                        }
                    }

                    String nameText = groupNameEdit.getText().toString();
                    // Names longer than 30 characters fail; GM_ERROR_0040 has 30 put in for %1.
                    if (nameText != null && nameText.length() > 30) {
                        count++;
                        messageTypeView.setText(MSG_TYPE_ERROR);
                        if (count > 1)
                            result = ClauseJoiner.newBuilder(result).append(CalendarUtils.getLineSeparator()).toString();
                        result = ClauseJoiner.newBuilder(result).append(getResources().getString(R.string.GM_ERROR_0040).replaceAll("%1", String.valueOf(30))).toString();
                    }
                    // A name that DateUtil.isReservedCalendarName rejects adds GM_ERROR_0060.
                    if (!DateUtil.isReservedCalendarName(this, groupNameEdit.getText().toString())) {
                        count++;
                        messageTypeView.setText(MSG_TYPE_ERROR);
                        if (count > 1)
                            result = ClauseJoiner.newBuilder(result).append(CalendarUtils.getLineSeparator()).toString();
                        result = ClauseJoiner.newBuilder(result).append(getResources().getString(R.string.GM_ERROR_0060)).toString();
                    }
                }

                // The hidden image's bitmap is null after onOption or after fillForm with a record
                // that has no icon, and that is what marks the form as having no icon.
                boolean isNoIcon = ((BitmapDrawable) hiddenIconImage.getDrawable()).getBitmap() == null;
                // Icon mode 0 must not carry an image (GM_ERROR_0080), while modes 1 and 2 need
                // one (GM_ERROR_0070).
                if (iconModeSpinner.getSelectedItemPosition() == 0 && !isNoIcon) {
                    count++;
                    messageTypeView.setText(MSG_TYPE_ERROR);
                    if (count > 1)
                        result = ClauseJoiner.newBuilder(result).append(CalendarUtils.getLineSeparator()).toString();
                    result = ClauseJoiner.newBuilder(result).append(getResources().getString(R.string.GM_ERROR_0080)).toString();
                }
                if (iconModeSpinner.getSelectedItemPosition() == 1 && isNoIcon ||
                        iconModeSpinner.getSelectedItemPosition() == 2 && isNoIcon) {
                    count++;
                    messageTypeView.setText(MSG_TYPE_ERROR);
                    if (count > 1)
                        result = ClauseJoiner.newBuilder(result).append(CalendarUtils.getLineSeparator()).toString();
                    result = ClauseJoiner.newBuilder(result).append(getResources().getString(R.string.GM_ERROR_0070)).toString();
                }

                // The spinner choices are copied into the read-only mirrors so that the
                // confirmation state, which shows the mirrors, displays current values.
                iconModeEdit.setText(getResources().getStringArray(R.array.icon_mode_group)[iconModeSpinner.getSelectedItemPosition()]);
                bandModeEdit.setText(getResources().getStringArray(R.array.band_mode_group)[bandModeSpinner.getSelectedItemPosition()]);
                displayEdit.setText(getResources().getStringArray(R.array.enable_disable_itemname)[displaySpinner.getSelectedItemPosition()]);
                // Redraws the band color from the stored code with the editable selector
                // drawables, using the same decoding as onItemSelected.
                if (bandModeSpinner.getSelectedItemPosition() == 0) {
                    bandColorCodeView.setText(String.valueOf(2100000000));
                    bandColorView.setText(getResources().getString(R.string.none));
                    bandColorView.setBackgroundResource(R.drawable.background_white_selector_border);
                    bandColorView.setTextColor(Color.BLACK);
                } else {
                    int bandColorCode = AppHelper.parseTextInt(bandColorCodeView);
                    int colorIndex = bandColorCode;
                    if (bandColorCode == 2100000000) {
                        colorIndex = CalendarInfo.findBandColorIndex();
                        bandColorView.setText(getResources().getStringArray(R.array.band_color_setting_itemname)[0]);
                    } else {
                        colorIndex -= 1000000000;
                        bandColorView.setText(getResources().getStringArray(R.array.band_color_set_itemname)[colorIndex]);
                    }
                    if (colorIndex == 0) {
                        bandColorView.setBackgroundResource(R.drawable.background_calendar_tomato_selector_border);
                        bandColorView.setTextColor(Color.WHITE);
                    } else if (colorIndex == 1) {
                        bandColorView.setBackgroundResource(R.drawable.background_calendar_tangerine_selector_border);
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
                            bandColorView.setTextColor(getResources().getColor(R.color.orangered));
                        else
                            bandColorView.setTextColor(ColorResolver.getOrangeColor(this));
                    } else if (colorIndex == 2) {
                        bandColorView.setBackgroundResource(R.drawable.background_calendar_banana_selector_border);
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
                            bandColorView.setTextColor(getResources().getColor(R.color.orangered));
                        else
                            bandColorView.setTextColor(ColorResolver.getOrangeColor(this));
                    } else if (colorIndex == 3) {
                        bandColorView.setBackgroundResource(R.drawable.background_calendar_basil_selector_border);
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
                            bandColorView.setTextColor(getResources().getColor(R.color.darkgreen));
                        else
                            bandColorView.setTextColor(ColorResolver.getGreenColor(this));
                    } else if (colorIndex == 4) {
                        bandColorView.setBackgroundResource(R.drawable.background_calendar_sage_selector_border);
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
                            bandColorView.setTextColor(getResources().getColor(R.color.darkgreen));
                        else
                            bandColorView.setTextColor(ColorResolver.getGreenColor(this));
                    } else if (colorIndex == 5) {
                        bandColorView.setBackgroundResource(R.drawable.background_calendar_peacock_selector_border);
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
                            bandColorView.setTextColor(getResources().getColor(R.color.mediumblue));
                        else
                            bandColorView.setTextColor(ColorResolver.getBlueColor(this));
                    } else if (colorIndex == 6) {
                        bandColorView.setBackgroundResource(R.drawable.background_calendar_blueberry_selector_border);
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
                            bandColorView.setTextColor(getResources().getColor(R.color.mediumblue));
                        else
                            bandColorView.setTextColor(ColorResolver.getBlueColor(this));
                    } else if (colorIndex == 7) {
                        bandColorView.setBackgroundResource(R.drawable.background_calendar_lavender_selector_border);
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
                            bandColorView.setTextColor(getResources().getColor(R.color.darkviolet));
                        else
                            bandColorView.setTextColor(ColorResolver.getVioletColor(this));
                    } else if (colorIndex == 8) {
                        bandColorView.setBackgroundResource(R.drawable.background_calendar_grape_selector_border);
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
                            bandColorView.setTextColor(getResources().getColor(R.color.darkviolet));
                        else
                            bandColorView.setTextColor(ColorResolver.getVioletColor(this));
                    } else if (colorIndex == 9) {
                        bandColorView.setBackgroundResource(R.drawable.background_calendar_flamingo_selector_border);
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
                            bandColorView.setTextColor(getResources().getColor(R.color.crimson));
                        else
                            bandColorView.setTextColor(ColorResolver.getPinkColor(this));
                    } else if (colorIndex == 10) {
                        bandColorView.setBackgroundResource(R.drawable.background_calendar_graphite_selector_border);
                        bandColorView.setTextColor(Color.BLACK);
                    } else if (colorIndex == 11) {
                        bandColorView.setBackgroundResource(R.drawable.background_calendar_slate_selector_border);
                        bandColorView.setTextColor(Color.WHITE);
                    }
                }
                if (AppHelper.parseTextInt(editLicenseHiddenView) == 1) {
                    Integer.parseInt(copyLicenseHiddenView.getText().toString());
                }
                // The license spinners are written back to the hidden views, with position 0
                // giving 1 and position 1 giving 0, because readFromViews receives the hidden
                // views and not the spinners.
                if (editLicenseSpinner.getSelectedItemPosition() == 0) {
                    editLicenseHiddenView.setText(String.valueOf(1));
                    editLicenseView.setText(getResources().getStringArray(R.array.license_expanded_select)[0]);
                } else if (editLicenseSpinner.getSelectedItemPosition() == 1) {
                    editLicenseHiddenView.setText(String.valueOf(0));
                    editLicenseView.setText(getResources().getStringArray(R.array.license_expanded_select)[1]);
                }
                if (copyLicenseSpinner.getSelectedItemPosition() == 0) {
                    copyLicenseHiddenView.setText(String.valueOf(1));
                    copyLicenseView.setText(getResources().getStringArray(R.array.license_expanded_select)[0]);
                } else if (copyLicenseSpinner.getSelectedItemPosition() == 1) {
                    copyLicenseHiddenView.setText(String.valueOf(0));
                    copyLicenseView.setText(getResources().getStringArray(R.array.license_expanded_select)[1]);
                }

                // Clears the message and stops any flash, so a passing check does not leave the
                // earlier errors visible.
                messageView.setText("");
                Animation messageAnim = messageView.getAnimation();
                if (messageAnim != null) {
                    messageAnim.cancel();
                    messageView.clearAnimation();
                }
                // With errors, the guidance line that fits the preference and the command is added
                // after the collected messages, and the whole text blinks in red.
                if (count > 0) {
                    if (CalendarUtils.getPreferenceValue(getResources().getString(R.string.setting_maintenance_confirmation_mode_key)).equals("Confirmable")) {
                        if (!AppHelper.isGroupStringEqual(this, R.string.delete, commonTitle.getCommandText()))
                            result = ClauseJoiner.newBuilder(result).append(CalendarUtils.getLineSeparator()).toString() + getResources().getString(R.string.CM_INFO_0030);
                        else
                            result = ClauseJoiner.newBuilder(result).append(CalendarUtils.getLineSeparator()).toString() + getResources().getString(R.string.CM_INFO_0060);
                    } else {
                        if (!AppHelper.isGroupStringEqual(this, R.string.delete, commonTitle.getCommandText()))
                            result = ClauseJoiner.newBuilder(result).append(CalendarUtils.getLineSeparator()).toString() + getResources().getString(R.string.CM_INFO_0050);
                        else
                            result = ClauseJoiner.newBuilder(result).append(CalendarUtils.getLineSeparator()).toString() + getResources().getString(R.string.CM_INFO_0070);
                    }
                    messageView.setText(result);
                    messageView.setVisibility(View.VISIBLE);
                    AlphaAnimation messageFlash = AppHelper.setColorAndFade(messageView, Color.RED, 0.0f, 1.0f);
                    messageFlash.setDuration(50);
                    AppHelper.setStartAndRepeat(messageFlash, 20L, Animation.REVERSE, Animation.INFINITE);
                    messageView.startAnimation(messageFlash);
                }
                // With no errors, the Confirmable preference first shows the confirmation state,
                // and the next execution tap runs the task; otherwise task action 1 starts at
                // once.
                if (count < 1) {
                    if (CalendarUtils.getPreferenceValue(getResources().getString(R.string.setting_maintenance_confirmation_mode_key)).equals("Confirmable")) {
                        showConfirmationState();
                    } else {
                        startGroupTask(1, info);
                    }
                }
            }
        }
    }

    /**
     * Gives access to the banner controller; it is null until initViews has run once.
     */
    public AdBannerController getAdHelper() {
        return adHelper;
    }

    /**
     * Stores the picked color set as 1000000000 plus its position, and the decoding elsewhere
     * subtracts the same amount again. For example, ColorSetLightBlues stores 1000000005, which
     * draws as index 5, the peacock entry. A set name not listed leaves the form unchanged.
     */
    @Override
    public void onColorSetSelected(int i, String set, String name) {
        if (set.equals("ColorSetReds")) {
            bandColorCodeView.setText(String.valueOf(1000000000));
            bandColorView.setText(getResources().getStringArray(R.array.band_color_set_itemname)[0]);
            bandColorView.setBackgroundResource(R.drawable.background_calendar_tomato_selector_border);
            bandColorView.setTextColor(Color.WHITE);
        } else if (set.equals("ColorSetDarkYellows")) {
            bandColorCodeView.setText(String.valueOf(1000000001));
            bandColorView.setText(getResources().getStringArray(R.array.band_color_set_itemname)[1]);
            bandColorView.setBackgroundResource(R.drawable.background_calendar_tangerine_selector_border);
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
                bandColorView.setTextColor(getResources().getColor(R.color.orangered));
            else
                bandColorView.setTextColor(ColorResolver.getOrangeColor(this));
        } else if (set.equals("ColorSetYellows")) {
            bandColorCodeView.setText(String.valueOf(1000000002));
            bandColorView.setText(getResources().getStringArray(R.array.band_color_set_itemname)[2]);
            bandColorView.setBackgroundResource(R.drawable.background_calendar_banana_selector_border);
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
                bandColorView.setTextColor(getResources().getColor(R.color.orangered));
            else
                bandColorView.setTextColor(ColorResolver.getOrangeColor(this));
        } else if (set.equals("ColorSetDarkGreens")) {
            bandColorCodeView.setText(String.valueOf(1000000003));
            bandColorView.setText(getResources().getStringArray(R.array.band_color_set_itemname)[3]);
            bandColorView.setBackgroundResource(R.drawable.background_calendar_basil_selector_border);
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
                bandColorView.setTextColor(getResources().getColor(R.color.darkgreen));
            else
                bandColorView.setTextColor(ColorResolver.getGreenColor(this));
        } else if (set.equals("ColorSetGreens")) {
            bandColorCodeView.setText(String.valueOf(1000000004));
            bandColorView.setText(getResources().getStringArray(R.array.band_color_set_itemname)[4]);
            bandColorView.setBackgroundResource(R.drawable.background_calendar_sage_selector_border);
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
                bandColorView.setTextColor(getResources().getColor(R.color.darkgreen));
            else
                bandColorView.setTextColor(ColorResolver.getGreenColor(this));
        } else if (set.equals("ColorSetLightBlues")) {
            bandColorCodeView.setText(String.valueOf(1000000005));
            bandColorView.setText(getResources().getStringArray(R.array.band_color_set_itemname)[5]);
            bandColorView.setBackgroundResource(R.drawable.background_calendar_peacock_selector_border);
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
                bandColorView.setTextColor(getResources().getColor(R.color.mediumblue));
            else
                bandColorView.setTextColor(ColorResolver.getBlueColor(this));
        } else if (set.equals("ColorSetBlues")) {
            bandColorCodeView.setText(String.valueOf(1000000006));
            bandColorView.setText(getResources().getStringArray(R.array.band_color_set_itemname)[6]);
            bandColorView.setBackgroundResource(R.drawable.background_calendar_blueberry_selector_border);
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
                bandColorView.setTextColor(getResources().getColor(R.color.mediumblue));
            else
                bandColorView.setTextColor(ColorResolver.getBlueColor(this));
        } else if (set.equals("ColorSetViolets")) {
            bandColorCodeView.setText(String.valueOf(1000000007));
            bandColorView.setText(getResources().getStringArray(R.array.band_color_set_itemname)[7]);
            bandColorView.setBackgroundResource(R.drawable.background_calendar_lavender_selector_border);
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
                bandColorView.setTextColor(getResources().getColor(R.color.darkviolet));
            else
                bandColorView.setTextColor(ColorResolver.getVioletColor(this));
        } else if (set.equals("ColorSetPurples")) {
            bandColorCodeView.setText(String.valueOf(1000000008));
            bandColorView.setText(getResources().getStringArray(R.array.band_color_set_itemname)[8]);
            bandColorView.setBackgroundResource(R.drawable.background_calendar_grape_selector_border);
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
                bandColorView.setTextColor(getResources().getColor(R.color.darkviolet));
            else
                bandColorView.setTextColor(ColorResolver.getVioletColor(this));
        } else if (set.equals("ColorSetPinks")) {
            bandColorCodeView.setText(String.valueOf(1000000009));
            bandColorView.setText(getResources().getStringArray(R.array.band_color_set_itemname)[9]);
            bandColorView.setBackgroundResource(R.drawable.background_calendar_flamingo_selector_border);
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
                bandColorView.setTextColor(getResources().getColor(R.color.crimson));
            else
                bandColorView.setTextColor(ColorResolver.getPinkColor(this));
        } else if (set.equals("ColorSetLightGrays")) {
            bandColorCodeView.setText(String.valueOf(1000000010));
            bandColorView.setText(getResources().getStringArray(R.array.band_color_set_itemname)[10]);
            bandColorView.setBackgroundResource(R.drawable.background_calendar_graphite_selector_border);
            bandColorView.setTextColor(Color.BLACK);
        } else if (set.equals("ColorSetGrays")) {
            bandColorCodeView.setText(String.valueOf(1000000011));
            bandColorView.setText(getResources().getStringArray(R.array.band_color_set_itemname)[11]);
            bandColorView.setBackgroundResource(R.drawable.background_calendar_slate_selector_border);
            bandColorView.setTextColor(Color.WHITE);
        }
    }

    /**
     * Opens the cycle select dialog for the current date with the same arguments as onButtonClick,
     * except that the second trailing flag is false.
     */
    @Override
    public void onItemSelect(String limitDate, String table, String juliandate) {
        CalendarDialogs dialog = new CalendarDialogs();
        dialog.setCycleSelectListener(this);
        dialog.setCycleCancelListener(this);
        dialog.showCycleSelectDialog(this, this, 5, "GroupMaintenance", DateUtil.toJulianDayNumber(Calendar.getInstance()), 1, 0, 0, 0, 0, 0, 0, 0, 0, 1, "StartFromOther", false, false, false);
    }

    /**
     * Ends the screen with RESULT_OK after a task finished. It dismisses the progress dialog,
     * refreshes all daily widgets and builds a result that fits the calling screen, which is read
     * from the hidden activity name.
     */
    public void finishWithResult(CalendarInfo info) {
        if (progressDialog != null) progressDialog.dismiss();
        initViews();
        DailyWidgetProvider.updateAllWidgets(this);
        Intent result = new Intent();
        if (AppHelper.isTextEqual(activityNameView, "DailyActivity") || AppHelper.isTextEqual(activityNameView, "WeeklyActivity") || AppHelper.isTextEqual(activityNameView, "MonthlyActivity")) {
            // Day, week and month screens get a CalendarResult built from the record, with the
            // record's sort order passed in both day positions.
            CalendarResult r = new CalendarResult(
                    info.getSortOrder(),
                    info.getGroupId(),
                    info.getSortOrder(),
                    info.getCode(),
                    false
            );
            result.putExtra(getResources().getString(R.string.interface_common_calendar), r);
        } else if (AppHelper.isTextEqual(activityNameView, "ScheduleCycleMaintenance")) {
            // The schedule cycle screen receives the entered group name, passed twice in a
            // RecordData.
            RecordData rd = new RecordData(groupNameEdit.getText().toString(), groupNameEdit.getText().toString());
            result.putExtra(getResources().getString(R.string.interface_result_for_schedule_maintenance), rd);
        }
        // Any other caller still receives RESULT_OK, with an intent that carries no extra.
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * Ends the screen with RESULT_CANCELED and gives the routing data back unchanged, so the
     * calling screen can return to the same day and position.
     */
    public void returnResult() {
        initViews();
        Intent result = new Intent();
        if (AppHelper.isTextEqual(activityNameView, "DailyActivity") || AppHelper.isTextEqual(activityNameView, "WeeklyActivity") || AppHelper.isTextEqual(activityNameView, "MonthlyActivity")) {
            // The row id is sent only when the hidden view has text; otherwise -1 goes back.
            CalendarResult r = new CalendarResult(
                    AppHelper.parseTextInt(juliandateView),
                    AppHelper.parseTextInt(gridPositionView),
                    AppHelper.parseTextInt(juliandateView),
                    displayYyyymmddhhView.getText().toString(),
                    startFromView.getText().toString(),
                    (groupRowidView != null && AppHelper.getTextLength(groupRowidView) >= 1) ? AppHelper.parseTextInt(groupRowidView) : -1
            );
            result.putExtra(getResources().getString(R.string.interface_common_calendar), r);
        } else if (AppHelper.isTextEqual(activityNameView, "ScheduleCycleMaintenance")) {
            // The schedule cycle screen gets a RecordData that names this screen as the source,
            // with the hidden start-from value and -1.
            RecordData rd = new RecordData("GroupMaintenance", false, "", "", 0.0d, startFromView.getText().toString(), -1);
            result.putExtra(getResources().getString(R.string.interface_result_for_schedule_maintenance), rd);
        }
        // Any caller that is not listed gets RESULT_CANCELED with an empty intent.
        setResult(RESULT_CANCELED, result);
        finish();
    }

    /**
     * Applies the current language, writes the two red note texts, and binds every view field from
     * the layout. Because most handlers call it first, fields set here are never read while still
     * unbound from a handler that calls it.
     */
    public void initViews() {
        CalendarUtils.applyLanguageChange(this);
        ((TextView) findViewById(R.id.GM_TextView_Image_Notes)).setText("\u203B" + getResources().getStringArray(R.array.image_use_notes)[0]);
        // Up to API 22 the note color is read from the resource, and later versions get it through
        // ColorResolver, the same split as for the band colors.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
            ((TextView) findViewById(R.id.GM_TextView_Image_Notes)).setTextColor(getResources().getColor(R.color.red));
        else
            ((TextView) findViewById(R.id.GM_TextView_Image_Notes)).setTextColor(ColorResolver.getRedColor(this));
        ((TextView) findViewById(R.id.GM_TextView_Icon_mode_Notes)).setText("\u203B" + getResources().getStringArray(R.array.icon_text_notes)[0] + CalendarUtils.getLineSeparator() + getResources().getStringArray(R.array.icon_text_notes)[1] + CalendarUtils.getLineSeparator() + getResources().getStringArray(R.array.icon_text_notes)[2]);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
            ((TextView) findViewById(R.id.GM_TextView_Icon_mode_Notes)).setTextColor(getResources().getColor(R.color.red));
        else
            ((TextView) findViewById(R.id.GM_TextView_Icon_mode_Notes)).setTextColor(ColorResolver.getRedColor(this));
        startFromView = (TextView) findViewById(R.id.GM_TextView_Hidden_Start_From_Dialog);
        groupCodeView = (TextView) findViewById(R.id.GM_TextView_Hidden_Indicated_Group_Code);
        activityNameView = (TextView) findViewById(R.id.GM_TextView_Hidden_From_Activity_Name);
        juliandateView = (TextView) findViewById(R.id.GM_TextView_Hidden_From_Activity_Juliandate);
        gridPositionView = (TextView) findViewById(R.id.GM_TextView_Hidden_From_Activity_GridView_Position);
        displayYyyymmddhhView = (TextView) findViewById(R.id.GM_TextView_Hidden_From_Activity_Display_YYYYMMDDHH);
        groupRowidView = (TextView) findViewById(R.id.GM_TextView_Hidden_GroupROWID);
        systemGroupCodeView = (TextView) findViewById(R.id.GM_TextView_Hidden_System_Group_Code);
        recordTypeView = (TextView) findViewById(R.id.GM_TextView_Hidden_Record_Type);
        editLicenseHiddenView = (TextView) findViewById(R.id.GM_TextView_Hidden_Edit_License);
        copyLicenseHiddenView = (TextView) findViewById(R.id.GM_TextView_Hidden_Copy_License);
        confirmModeView = (TextView) findViewById(R.id.GM_TextView_Hidden_ConfirmMode);
        messageTypeView = (TextView) findViewById(R.id.GM_TextView_Hidden_Message_Type);
        commonTitle = (CommonTitle) findViewById(R.id.GM_Common_Title);
        // The title is set up again on every call, and its command text is what every add, edit,
        // delete or view check in this class reads.
        commonTitle.initCommandTitle(this);
        editButton = (CommonButton) findViewById(R.id.GM_CommonButton_Edit_Button);
        deleteButton = (CommonButton) findViewById(R.id.GM_CommonButton_Delete_Button);
        copyButton = (CommonButton) findViewById(R.id.GM_CommonButton_Copy_Button);
        hidingAllButton = (CommonButton) findViewById(R.id.GM_CommonButton_Hiding_All_In_The_Group_Button);
        unhidingAllButton = (CommonButton) findViewById(R.id.GM_CommonButton_Unhiding_All_In_The_Group_Button);
        messageView = (TextView) findViewById(R.id.GM_TextView_Message);
        groupNameEdit = (EditText) findViewById(R.id.GM_EditText_GroupName);
        defaultHidingGroupText = (TextView) findViewById(R.id.GM_TextView_Default_Hiding_Group_Text);
        iconModeSpinner = (Spinner) findViewById(R.id.GM_Spinner_Icon_Mode);
        iconModeEdit = (EditText) findViewById(R.id.GM_EditText_Icon_Mode);
        iconImage = (ImageView) findViewById(R.id.GM_ImageView_Icon);
        hiddenIconImage = (ImageView) findViewById(R.id.GM_ImageView_Hidden_Icon);
        iconSelectButton = (CommonButton) findViewById(R.id.GM_CommonButton_Icon_Select_Button);
        bandModeSpinner = (Spinner) findViewById(R.id.GM_Spinner_Band_Mode);
        bandModeEdit = (EditText) findViewById(R.id.GM_EditText_Band_Mode);
        bandColorCodeView = (TextView) findViewById(R.id.GM_TextView_Hidden_Band_Color_Code);
        bandColorView = (TextView) findViewById(R.id.GM_TextView_Band_Color);
        displaySpinner = (Spinner) findViewById(R.id.GM_Spinner_Display);
        displayEdit = (EditText) findViewById(R.id.GM_EditText_Display);
        placeEdit = (EditText) findViewById(R.id.GM_EditText_Place);
        memoEdit = (EditText) findViewById(R.id.GM_EditText_Memo);
        editLicenseView = (TextView) findViewById(R.id.GM_TextView_Edit_License);
        editLicenseSpinner = (Spinner) findViewById(R.id.GM_Spinner_Edit_License);
        copyLicenseView = (TextView) findViewById(R.id.GM_TextView_Copy_License);
        copyLicenseSpinner = (Spinner) findViewById(R.id.GM_Spinner_Copy_License);
        executionButton = (CommonButton) findViewById(R.id.GM_CommonButton_Execution_Button);
        // The banner controller is created only once, so repeated calls to initViews keep the same
        // instance that onResume, onPause and onDestroy drive.
        if (adHelper == null) {
            adHelper = new AdBannerController(
                    (LinearLayout) findViewById(R.id.GM_LinearLayout_For_Advertisement_Phone),
                    (LinearLayout) findViewById(R.id.GM_LinearLayout_For_Advertisement_Tablet),
                    (TextView) findViewById(R.id.GM_TextView_For_Dummy_Space_Phone),
                    (TextView) findViewById(R.id.GM_TextView_For_Dummy_Space_Tablet)
            );
        }
    }
}
