/*
 * A dialog without a title bar that shows the intro layout and closes when its image button is
 * tapped, recording the time of that tap.
 */
package com.qualevik.enter;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;

/**This's the intro Dialog
 * 
 * Shows the intro layout and the 
 * OK button.  
 */
public class IntroDialog extends Dialog implements OnClickListener {
	ImageView okButton;
	public long systemTime;

	public IntroDialog(Context context) {
		super(context);
		// This must come before setContentView, because Android rejects window feature requests
		// once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.intro_dialog);
		okButton = (ImageView) this.findViewById(R.id.Button01);
		okButton.setOnClickListener(this);
	}

	public void onClick(View v) {
		if (v == okButton) {
			this.dismiss();
			// Stays 0 until the button is tapped, then holds epoch milliseconds.
			systemTime = System.currentTimeMillis();
		}

	}
}
