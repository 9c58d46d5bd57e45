/*
 * Abstract AlertDialog base that keeps the Context it was built with and collects integer codes
 * from subclasses through addCode, creating the list on the first call.
 */
package com.elvonex;

import android.app.AlertDialog;
import android.content.Context;

import java.util.ArrayList;

/**
 * ダイアログ
 */
public abstract class BaseDialog extends AlertDialog {

	public static final int DEFAULT_FLAG;

	static {
        DEFAULT_FLAG = 0;
    }

    final Context context;
    ArrayList pending;

	protected BaseDialog(Context context) {
        super(context);
        this.context = context;
    }

	final void addCode(int code) {
        if (this.pending == null) {
            this.pending = new ArrayList();
        }
        this.pending.add(Integer.valueOf(code));
    }

}
