/*
 * AlertDialog variants that show themselves once built and route their button and cancel listeners
 * to a target object. Two constructors show a resource-based information message that calls back a
 * Refreshable. The third asks to confirm a consent status reset. The static methods are the
 * actions that the listener classes call, and each one casts the target to the type it needs.
 */
package com.elvonex;

import android.content.Context;
import android.content.DialogInterface;

import com.google.android.gms.internal.ads.AppHelper;

import java.util.ArrayList;

final class MessageDialog extends BaseDialog {

	/**
	 * Each static action casts this object, so it must also be of the type that the action
	 * expects.
	 */
	private final Object target;

	public MessageDialog(Context context, int titleNum, ArrayList fields,
            ArrayList values, Refreshable refreshable) {
		super(context);
		this.target = refreshable;

		this.setTitle(this.buildTitle(titleNum));
		this.setMessage(this.buildMessage(titleNum, fields, values));
		this.addCode(101);

		// Labelled with the platform Cancel text, the button refreshes the target and dismisses
		// the dialog. Cancelling runs confirm, which also refreshes.
		this.setButton(
			DialogInterface.BUTTON_POSITIVE,
			context.getResources().getString(android.R.string.cancel),
			new DialogClickListener(this, 0));

		this.setCancelable(true);
		this.setOnCancelListener(new DialogCancelListener2(this, 0));

		this.show();
	}

	/**
	 * getResourceName yields "package:type/entry", so "com.elvonex:string/ST_INFO_0010" becomes
	 * "ST_INFO_0010", which replaces %1 in the title template. Other resource types keep the full
	 * name.
	 */
	private String buildTitle(int messageId) {
        String resourceName = this.context.getResources().getResourceName(messageId);
        int colonIndex = resourceName.indexOf(":string/");
        if (colonIndex >= 0) {
            resourceName = resourceName.substring(colonIndex + ":string/".length());
        }
        return this.context.getResources().getString(R.string.dialog_information_message_title)
			.replace("%1", resourceName);
    }

    /**
     * Null lists count as empty, and with no fields the message is the messageId string. Otherwise
     * each field's string becomes one line, with %1 replaced by the value at the same index when
     * one exists. Fields [A, B] with values ["x"] give A filled with x, then B unchanged. Values
     * must be CharSequence, and extra values are ignored.
     */
    private String buildMessage(int messageId, ArrayList fields, ArrayList values) {
        ArrayList fieldList = new ArrayList();
		if (fields != null) {
			fieldList.addAll(fields);
		}

        ArrayList valueList = new ArrayList();
		if (values != null) {
			valueList.addAll(values);
		}

        String message = "";
        if (fieldList.size() == 0) {
            message = this.context.getResources().getString(messageId);

        } else {
			for (int i = 0; i < fieldList.size(); i++) {
                if (i > 0) {
                    message = ClauseJoiner.startBuilder(message).append(CalendarUtils.getLineSeparator()).toString();
                }

                message = i < valueList.size()
					? ClauseJoiner.startBuilder(message)
						.append(this.context.getResources().getString(((Integer) fieldList.get(i)).intValue())
							.replace("%1", (CharSequence) valueList.get(i)))
						.toString()
					: ClauseJoiner.startBuilder(message)
						.append(this.context.getResources().getString(((Integer) fieldList.get(i)).intValue()))
						.toString();
            }
        }
        return message;
    }

	static void confirmAndDismiss(MessageDialog dialog) {
        ((Refreshable) dialog.target).refresh();
        dialog.dismiss();
    }

	static void select(int selectedIndex, MessageDialog dialog) {
        ((Refreshable) dialog.target).updateIndex(selectedIndex);
    }

	static void selectAndDismiss(MessageDialog dialog, int selectedIndex) {
        ((Refreshable) dialog.target).updateIndex(selectedIndex);
        dialog.dismiss();
    }

	static void confirm(MessageDialog dialog) {
        ((Refreshable) dialog.target).refresh();
    }

	static void cancelAction(MessageDialog dialog) {
        // Nothing to do when the reset dialog is cancelled.
    }

	/**
	 * The target must be a SettingActivity, which becomes both the context and the Refreshable of
	 * the follow-up dialog. That dialog shows itself before this one is dismissed.
	 */
	static void openSettings(MessageDialog dialog) {
        SettingActivity activity = (SettingActivity) dialog.target;
        new ConsentHelper().resetConsent();
        new MessageDialog(activity, R.string.ST_INFO_0010, null, null, activity);
        dialog.dismiss();
    }

	static void dismissSettings(MessageDialog dialog) {
        dialog.dismiss();
    }

	/**
	 * The message is fixed to CM_INFO_0221. Cancelling passes selectedIndex to the target's
	 * updateIndex through SelectionCancelListener.
	 */
	public MessageDialog(Context context, ArrayList fields,
            ArrayList values, int selectedIndex, Refreshable refreshable) {
		super(context);
		this.target = refreshable;

		this.setTitle(this.buildTitle(R.string.CM_INFO_0221));
		this.setMessage(this.buildMessage(R.string.CM_INFO_0221, fields, values));
		this.addCode(101);

		this.setButton(
			DialogInterface.BUTTON_POSITIVE,
			context.getResources().getString(android.R.string.cancel),
			new SwitchClickListener(selectedIndex, 5, this));

		this.setCancelable(true);
		this.setOnCancelListener(new SelectionCancelListener(this, selectedIndex));

		this.show();
	}

	/**
	 * OK runs openSettings, the negative button only dismisses, and cancelling runs cancelAction,
	 * which does nothing.
	 */
	public MessageDialog(Context context, MarkerInterface marker) {
		super(context);
        this.target = marker;

        StringBuilder title = new StringBuilder();
		AppHelper.appendString(this.context, R.string.dialog_setting_ump_consent_status_title, title);
        this.setTitle(title.append(" ")
				.append(this.context.getResources().getString(R.string.dialog_setting_reset)).toString());

        this.setMessage(this.context.getResources().getString(R.string.ST_WARN_0010));
        this.addCode(102);

        this.setButton(
			DialogInterface.BUTTON_POSITIVE,
			context.getResources().getString(android.R.string.ok),
			new DialogButtonListener(this, 0));

        this.setButton(
			DialogInterface.BUTTON_NEGATIVE,
			context.getResources().getString(android.R.string.cancel),
			new DialogButtonListener(this, 1));

        this.setCancelable(true);
        this.setOnCancelListener(new DialogCancelListener2(this, 1));

        this.show();
	}

}
