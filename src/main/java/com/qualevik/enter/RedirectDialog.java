/*
 * An untitled dialog that can be cancelled with the back button or a tap outside. Its single
 * button closes the dialog and opens this app's store listing through a market URI, falling back
 * to the web store address when no activity handles that URI.
 */
package com.qualevik.enter;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;

public class RedirectDialog extends Dialog implements View.OnClickListener {

	private Button downloadButton;
	/**
	 * Kept for the package name and for starting activities in onClick.
	 */
	private Context ctx;

	public RedirectDialog(Context context) {
		super(context);

		ctx = context;

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCancelable(true);
		setCanceledOnTouchOutside(true);

		setContentView(R.layout.redirect_dialog);

		// The lookup must come after setContentView; before the layout is set, the button is not
		// found.
		downloadButton = (Button) findViewById(R.id.donwloadbutton);
		downloadButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Compared by identity, so clicks from any other view are ignored.
		if (downloadButton == v) {
			// close the dialog
			dismiss();

			// open the store page, falling back to the web store
			Uri uri = Uri.parse("market://details?id=" + ctx.getPackageName());
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			try {
				ctx.startActivity(goToMarket);
			} catch (ActivityNotFoundException e) {

				ctx.startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id="
								+ ctx.getPackageName())));
			}
		}
	}

}
