/*
 * Shows the sdcard_dialog layout in a dialog without a title bar; this class attaches no
 * listeners.
 */
package com.qualevik.enter;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

public class SdCardDialog extends Dialog {

	public SdCardDialog(Context context) {
		super(context);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sdcard_dialog);
	}

}
