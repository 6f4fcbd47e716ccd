/*
 * Exercises BeatBangView and PlaySample directly, with sounds from raw resources checked through
 * wasResourcePlayed. BeatBangView is built by hand, measured to 800 by 480 and drawn once. Its pad
 * and button positions are worked out from its frame offsets and bitmap sizes. A pad hit plays on
 * another thread, so hit polls the shadow before asserting.
 */
package com.qualevik.enter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;

public class BeatBangViewTest extends BeatBangTestBase {

	/** Centre of control button 1..9, as the view laid them out. */
	static float[] button(BeatBangView view, int b) {
		// Buttons form a three-wide grid below the pads. For button b, x is lcdXPosition plus
		// (column + 0.5) button widths, and y is outsideFrameH plus one pad height plus (row +
		// 0.5) button heights; button 9 is column 2, row 2.
		return new float[] { view.lcdXPosition + view.playButton.getWidth() * ((b - 1) % 3 + 0.5f),
				view.outsideFrameH + view.finalPad.getHeight() + view.playButton.getHeight() * ((b - 1) / 3 + 0.5f) };
	}

	/** A finger on the pad until its PlaySample thread has played the sample. */
	static void hit(BeatBangView view, float[] pad, int sample) throws InterruptedException {
		ShadowSoundPool sounds = shadowOf(view.soundPool);
		touch(view, MotionEvent.ACTION_DOWN, pad[0], pad[1]);
		draw(view);
		// Polls up to 100 times 20 ms. The finger is lifted only after the play is seen, so the
		// touch stays down while the sample plays.
		for (int i = 0; i < 100 && !sounds.wasResourcePlayed(sample); i++) {
			Thread.sleep(20);
		}
		assertTrue(sounds.wasResourcePlayed(sample));
		touch(view, MotionEvent.ACTION_UP, pad[0], pad[1]);
	}

	@Test
	public void padsPlayTheRawKitAndButtonsSwitchKitLoadOrSayComingSoon() throws Exception {
		Main main = start();
		main.introDialog.dismiss();
		BeatBangView view = new BeatBangView(main, null);
		view.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 800, 480);
		draw(view);
		// 1.5 pad sizes past the frame offsets is the middle pad, index 4, which plays
		// shookoneskick2 in the raw kit.
		float[] padFive = { view.outsideFrameW + view.finalPad.getWidth() * 1.5f,
				view.outsideFrameH + view.finalPad.getHeight() * 1.5f };

		hit(view, padFive, R.raw.shookoneskick2);
		// a finger past the four tracked ones is let go
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1,
				new MotionEvent.PointerProperties[] { BeatBangUITest.finger(4) },
				new MotionEvent.PointerCoords[] { BeatBangUITest.at(padFive) }, 0, 0, 1, 1, 0, 0, 0, 0));

		// Same kit switch as in BeatBangUITest. After it, the middle pad must play Connection's
		// quantumsnare2 resource.
		int lastOld = view.soundId[8];
		press(view, button(view, 9));
		awaitNewKit(view.soundId, lastOld);
		assertTrue(draw(view).contains("Sample Kit Connection"));
		hit(view, padFive, R.raw.quantumsnare2);

		press(view, button(view, 7));
		assertTrue(ShadowDialog.getLatestDialog() instanceof LoadSampleDialog);
		ShadowDialog.getLatestDialog().dismiss();

		press(view, button(view, 2));
		assertTrue(draw(view).contains("Coming soon"));
	}

	@Test
	public void lowerRowsStartBelowTheTopOffset() {
		Application app = RuntimeEnvironment.getApplication();
		SoundPool pool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
		// Only indexes 3 and 6 get sounds, the first pads of the second and third rows.
		int[] soundId = { -1, -1, -1, pool.load(app, R.raw.shookonessnare2, 1), -1, -1,
				pool.load(app, R.raw.hihat1, 1), -1, -1 };
		// 100 x 100 pads, 10 from the left and 50 from the top: (60, 230) is on the first pad of the second row
		new PlaySample(new float[] { 60, -1, -1, -1 }, new float[] { 230, -1, -1, -1 }, 50, 10, 100, 100,
				new boolean[] { true, false, false, false }, soundId, pool, new float[] { 1, 1, 1, 1 }).run();

		// Rows count from the top offset, so the second row spans y 150 to 250 and 230 selects
		// index 3. Measuring from 0 would give row 2, index 6, the hihat1 pad, which must stay
		// silent.
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.shookonessnare2));
		assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.hihat1));
	}
}
