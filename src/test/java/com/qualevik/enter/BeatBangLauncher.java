package com.qualevik.enter;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts Beat Bang under Robolectric, its host here: mounts the SD card,
 * launches Main in landscape, lets the 700 ms splash pass, saves what the
 * screen shows to target/beatbang.png and prints what is up.
 */
public class BeatBangLauncher extends BeatBangTestBase {

	@Test
	public void launch() throws Exception {
		Main main = start();

		View screen = main.getWindow().getDecorView();
		// The shot takes the decor view's laid-out size, which start() has produced by setting
		// Main up and letting the splash pass.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(shot);
		screen.draw(canvas);
		// Only the latest dialog is drawn over the activity; if it is null or dismissed, "none" is
		// reported.
		Dialog dialog = ShadowDialog.getLatestDialog();
		String shown = "none";
		if (dialog != null && dialog.isShowing()) {
			View top = dialog.getWindow().getDecorView();
			// Centres the dialog's window on the shot, as a dialog is placed on screen, before
			// drawing it over the activity.
			canvas.translate((shot.getWidth() - top.getWidth()) / 2f, (shot.getHeight() - top.getHeight()) / 2f);
			top.draw(canvas);
			shown = dialog.getClass().getSimpleName();
		}
		File png = new File("target/beatbang.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Beat Bang started: dialog " + shown + ", " + new File(SAMPLES).list().length
				+ " samples in " + SAMPLES + ", screen saved to " + png.getAbsolutePath());
	}
}
