/*
 * Checks Main's start-up with and without a mounted SD card, and its wake lock. With the card in,
 * the 79 sample copies are checked, along with one media store insert each, a media scanner
 * broadcast, and the pad view replacing fl under the intro dialog. Without the card, a card state
 * dialog and a vibration come instead, and the activity finishes later.
 */
package com.qualevik.enter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

public class MainTest extends BeatBangTestBase {

	@Test
	public void startCopiesSamplesThenShowsPadScreenAndIntro() throws Exception {
		Main main = start();

		String[] copied = new File(SAMPLES).list();
		assertEquals(79, copied.length);
		// The copy of snare1 must be as long as the raw resource reports available, and its insert
		// must record its path on the card.
		assertEquals(main.getResources().openRawResource(R.raw.snare1).available(),
				new File(SAMPLES + "snare1.mp3").length());
		assertEquals(79, inserts());
		assertEquals(SAMPLES + "snare1.mp3", shadowOf(main.getContentResolver()).getInsertStatements()
				.stream().map(s -> s.getContentValues().getAsString(MediaStore.MediaColumns.DATA))
				.filter(p -> p.endsWith("/snare1.mp3")).findFirst().get());
		Application app = RuntimeEnvironment.getApplication();
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, shadowOf(app).getBroadcastIntents().get(0).getAction());

		assertEquals(View.GONE, main.findViewById(R.id.fl).getVisibility());
		assertEquals(View.VISIBLE, main.beatBangView.getVisibility());
		assertSame(main.introDialog, ShadowDialog.getLatestDialog());
		assertTrue(main.introDialog.isShowing());
	}

	@Test
	public void introOkClosesTheDialog() throws Exception {
		Main main = start();

		main.introDialog.findViewById(R.id.Button01).performClick();

		assertFalse(main.introDialog.isShowing());
	}

	@Test
	public void withoutSdCardWarnsVibratesAndFinishes() throws Exception {
		// Removing the card before start also skips start's wait for copies.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		Main main = start();

		assertTrue(main.cardStateDialog.isShowing());
		assertFalse(main.introDialog.isShowing());
		// A vibration with no delay, then 35 ms on.
		assertArrayEquals(new long[] { 0, 35 },
				shadowOf((Vibrator) main.getSystemService(Main.VIBRATOR_SERVICE)).getPattern());
		assertFalse(main.isFinishing());
		// start already idled 700 ms, so finishing comes after that and within another 8500 ms of
		// main looper time.
		idle(8500);
		assertTrue(main.isFinishing());
	}

	@Test
	public void wakeLockHeldWhileResumed() throws Exception {
		// no card, so no copy thread outlives the test
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		// setup runs through resume, so the latest wake lock is held; pausing must release it.
		ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(lock.isHeld());

		controller.pause();

		assertFalse(lock.isHeld());
	}
}
