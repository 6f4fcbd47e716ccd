package com.qualevik.enter;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

/** The host's part for the tests: an SD card, Main started, touches and draw passes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public abstract class BeatBangTestBase {

	// one card for the whole run: the views keep the samples path in a static
	static final File SDCARD = new File("target/sdcard").getAbsoluteFile();
	/**
	 * Ends in a slash, so a sample file name can be appended to it directly.
	 */
	static final String SAMPLES = SDCARD + "/Beat Bang/Samples/";

	@Before
	public void insertSdCard() {
		// Wipes and remakes the card, so every test starts empty and Main copies the samples
		// again.
		delete(SDCARD);
		SDCARD.mkdirs();
		ShadowEnvironment.setExternalStorageDirectory(SDCARD.toPath());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** Starts Main, waits for its sample copies when the card is in, lets the splash pass. */
	static Main start() throws InterruptedException {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// Main copies the samples on another thread and each copy inserts one MediaStore row,
			// so 79 inserts means all are copied; gives up after 200 x 50 ms = 10 s.
			for (int i = 0; i < 200 && inserts() < 79; i++) {
				Thread.sleep(50);
			}
		}
		// Runs the main looper 700 ms ahead so the splash's delayed steps fire without real
		// waiting.
		idle(700);
		return main;
	}

	static int inserts() {
		return shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getInsertStatements().size();
	}

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Draws the view as the screen would and returns the texts it drew. */
	static List<String> draw(View view) {
		final List<String> texts = new ArrayList<String>();
		// Canvas that records every string drawn, so a test can read the LCD lines in drawing
		// order.
		Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				texts.add(text);
				super.drawText(text, x, y, paint);
			}
		};
		view.draw(canvas);
		return texts;
	}

	static void touch(View view, int action, float x, float y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** One finger down on (x, y), a draw pass, the finger up. */
	static void press(View view, float[] at) {
		touch(view, MotionEvent.ACTION_DOWN, at[0], at[1]);
		// The draw pass falls while the finger is still down, so anything the view does while
		// drawing sees the held touch.
		draw(view);
		touch(view, MotionEvent.ACTION_UP, at[0], at[1]);
	}

	/** Waits until the kit loading thread has replaced all nine sounds. */
	static void awaitNewKit(int[] soundId, int lastOld) throws InterruptedException {
		// soundId[8] is the last slot to change; once it is above the old value the new kit has
		// reached it. Gives up after 100 x 20 ms = 2 s.
		for (int i = 0; i < 100 && soundId[8] <= lastOld; i++) {
			Thread.sleep(20);
		}
		// A little more time after the last id changes, so the loading thread can finish what
		// follows it.
		Thread.sleep(20);
	}

	private static void delete(File file) {
		// listFiles() is null for a plain file or a missing path, which ends the recursion.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}
}
