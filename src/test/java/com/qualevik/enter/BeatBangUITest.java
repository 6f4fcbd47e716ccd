/*
 * Drives Main's pad screen under Robolectric with real touch events, then checks three things: the
 * sounds the SoundPool shadow records, the LCD texts a draw pass returns, and the dialogs that
 * open. Before each test, startOnPadScreen starts Main, dismisses the intro dialog and draws the
 * view once. The helpers pad, button and centre then read the view's private grid fields to aim
 * touches at the laid-out cells. Every test uses the card the base class empties and Main refills,
 * so played matches samples by their copied path under SAMPLES.
 */
package com.qualevik.enter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

public class BeatBangUITest extends BeatBangTestBase {

	/**
	 * Default kit samples in pad order, so BEAT_BANG[i] is what pad(i) must play right after
	 * start.
	 */
	static final String[] BEAT_BANG = { "snare1", "shookoneskick", "shookhihat", "shookonessnare2",
			"shookoneskick2", "kick1", "hihat1", "foreversnare", "foreversnare2" };

	Main main;
	BeatBangUI view;
	ShadowSoundPool sounds;

	@Before
	public void startOnPadScreen() throws Exception {
		// start has already waited for the sample copies and the splash, so the view's sounds
		// point at the copied files.
		main = start();
		main.introDialog.dismiss();
		view = main.beatBangView;
		draw(view);
		// The shadow is taken on the view's own pool, so played sees every sound the pads trigger.
		sounds = shadowOf(view.soundPool);
	}

	/** Centre of pad 0..8, as the view laid them out. */
	float[] pad(int i) {
		return centre("padColumns", "padRows", i);
	}

	/** Centre of control button 1..9. */
	float[] button(int b) {
		// Buttons are numbered from 1, so button 9 is cell 8, the last of the three by three grid.
		return centre("bCol", "bRow", b - 1);
	}

	/**
	 * Cells are numbered row by row, three to a row: cell i is column i % 3 and row i / 3, and its
	 * centre is halfway between that cell's boundaries and the next ones. For i = 5, x = (c[2] +
	 * c[3]) / 2 and y = (r[1] + r[2]) / 2, so each array needs four boundaries.
	 */
	float[] centre(String columns, String rows, int i) {
		float[] c = ReflectionHelpers.getField(view, columns);
		float[] r = ReflectionHelpers.getField(view, rows);
		return new float[] { (c[i % 3] + c[i % 3 + 1]) / 2, (r[i / 3] + r[i / 3 + 1]) / 2 };
	}

	/**
	 * The match is on the full path on the card, so a sample counts only when it was loaded from
	 * its copied mp3 file.
	 */
	boolean played(String sample) {
		return sounds.wasPathPlayed(SAMPLES + sample + ".mp3");
	}

	@Test
	public void lcdShowsPatternBpmSongKitAndVelocity() {
		// The base draw records every drawText call in order, so any extra or missing text on the
		// screen fails this exact list.
		List<String> lcd = draw(view);

		assertEquals(Arrays.asList("Pattern    01", "BPM        90.0", "Song       Untitled",
				"Sample Kit Beat Bang", "Velocity   Off"), lcd);
	}

	@Test
	public void artThatIsNotSquareIsScaledWhole() {
		BeatBangUI ui = new BeatBangUI(main, null);
		for (String art : new String[] { "pad", "hit_Pad", "lcd", "lens" }) {
			// All four art fields get 64 by 48 bitmaps, wider than tall, before resizeBitmaps runs
			// for 480 by 800.
			ReflectionHelpers.setField(ui, art, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
		}

		ui.resizeBitmaps(480, 800);

		Bitmap pad = ReflectionHelpers.getField(ui, "res_Pad");
		Bitmap lcd = ReflectionHelpers.getField(ui, "finalLcd");
		assertEquals(Arrays.asList(141, 147, 296, 317),
				Arrays.asList(pad.getWidth(), pad.getHeight(), lcd.getWidth(), lcd.getHeight()));
	}

	@Test
	public void eachPadPlaysItsSampleAndSecondFingerPlaysToo() {
		// Each pad is pressed alone, with a draw pass between finger down and up, and must play
		// the sample at the same index.
		for (int i = 0; i < 9; i++) {
			press(view, pad(i));
			assertTrue(BEAT_BANG[i], played(BEAT_BANG[i]));
		}

		// Finger 0 stays down on pad 0 while a POINTER_DOWN carries pointer index 1, shifted into
		// the action's index bits. The two pointers are finger 0 on pad 0 and finger 1 on pad 4.
		// Both samples must play from the touches alone, with no draw pass in between.
		sounds.clearPlayed();
		touch(view, MotionEvent.ACTION_DOWN, pad(0)[0], pad(0)[1]);
		float[] second = pad(4);
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0,
				MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2,
				new MotionEvent.PointerProperties[] { finger(0), finger(1) },
				new MotionEvent.PointerCoords[] { at(pad(0)), at(second) }, 0, 0, 1, 1, 0, 0, 0, 0));

		assertTrue(played("snare1"));
		assertTrue(played("shookoneskick2"));
	}

	/**
	 * Only the pointer id is set. BeatBangViewTest also uses this helper to build its multi-finger
	 * events.
	 */
	static MotionEvent.PointerProperties finger(int id) {
		MotionEvent.PointerProperties p = new MotionEvent.PointerProperties();
		p.id = id;
		return p;
	}

	static MotionEvent.PointerCoords at(float[] xy) {
		MotionEvent.PointerCoords c = new MotionEvent.PointerCoords();
		c.x = xy[0];
		c.y = xy[1];
		return c;
	}

	@Test
	public void padWithoutSoundPlaysNothing() {
		// A sound id of -1 marks the pad empty. Pressing it must play nothing and leave load_i at
		// -1.
		view.soundId[4] = -1;

		press(view, pad(4));

		assertFalse(played("shookoneskick2"));
		assertEquals(-1, view.load_i);
	}

	@Test
	public void buttonNineStepsThroughTheKitsAndBack() throws Exception {
		// Kits in the order button 9 cycles through them, ending back on Beat Bang. Each switch
		// loads on another thread, so awaitNewKit polls until soundId[8] rises past its old value
		// before the LCD is read. The last press of pad 8 checks that the default kit came back
		// whole.
		String[] kits = { "Connection", "Sinister", "Severe", "The Polymath", "Division", "Bang Out",
				"Klang Drums", "Beat Bang" };
		for (String kit : kits) {
			int lastOld = view.soundId[8];
			press(view, button(9));
			awaitNewKit(view.soundId, lastOld);
			assertTrue(kit, draw(view).contains("Sample Kit " + kit));
			if (kit.equals("Connection")) {
				press(view, pad(0));
				press(view, pad(8));
				assertTrue(played("quantumsnare"));
				assertTrue(played("quantumkick5"));
			}
		}
		press(view, pad(8));
		assertTrue(played("foreversnare2"));
	}

	/**
	 * The pad is pressed first so it is the pad a load goes onto. The cast fails if button 7
	 * opened some other dialog.
	 */
	LoadSampleDialog openLoadDialog(int padIndex) {
		press(view, pad(padIndex));
		press(view, button(7));
		return (LoadSampleDialog) ShadowDialog.getLatestDialog();
	}

	static List<String> items(LoadSampleDialog dialog) {
		ListAdapter adapter = dialog.listView.getAdapter();
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			items.add((String) adapter.getItem(i));
		}
		return items;
	}

	static void pick(LoadSampleDialog dialog, String name) {
		ListView list = dialog.listView;
		int position = items(dialog).indexOf(name);
		// The clicked item's row view comes from the adapter, and its position doubles as the id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	@Test
	public void buttonSevenLoadsAPickedSampleOntoTheLastHitPad() {
		LoadSampleDialog dialog = openLoadDialog(2);
		assertTrue(dialog.isShowing());
		// The list must be exactly the folder's files in reverse of File.list order.
		List<String> expected = new ArrayList<String>(Arrays.asList(new File(SAMPLES).list()));
		Collections.reverse(expected);
		assertEquals(expected, items(dialog));

		pick(dialog, "wwshake.mp3");
		// Preview plays the picked file. clearPlayed then makes sure the later pad check sees only
		// the loaded sample.
		dialog.previewButton.performClick();
		assertTrue(played("wwshake"));
		sounds.clearPlayed();
		dialog.load_Button.performClick();
		assertFalse(dialog.isShowing());

		press(view, pad(2));
		assertTrue(played("wwshake"));
		assertFalse(played("shookhihat"));
	}

	@Test
	public void cancelOrLoadWithNothingPickedLeavesThePad() {
		LoadSampleDialog dialog = openLoadDialog(2);
		// Load with nothing picked keeps the dialog open. Cancel after a pick closes it, and pad 2
		// keeps its old sample.
		dialog.load_Button.performClick();
		assertTrue(dialog.isShowing());

		pick(dialog, "wwshake.mp3");
		dialog.loadButtonCancel.performClick();
		assertFalse(dialog.isShowing());

		sounds.clearPlayed();
		press(view, pad(2));
		assertTrue(played("shookhihat"));
		assertFalse(played("wwshake"));
	}

	@Test
	public void loadDialogListsOnlyMp3FilesReversed() throws Exception {
		File samples = new File(SAMPLES);
		for (File f : samples.listFiles()) {
			f.delete();
		}
		// With the folder removed, a new dialog has no adapter at all. The refilled folder then
		// holds two mp3 files, a text file and a directory with an mp3 name, and only a.mp3 and
		// b.mp3 may be listed, in reverse order.
		samples.delete();
		assertNull(new LoadSampleDialog(main, view.soundPool).listView.getAdapter());
		samples.mkdir();
		new File(samples, "a.mp3").createNewFile();
		new File(samples, "b.mp3").createNewFile();
		new File(samples, "notes.txt").createNewFile();
		new File(samples, "old.mp3").mkdir();

		List<String> items = items(new LoadSampleDialog(main, view.soundPool));

		List<String> files = new ArrayList<String>(Arrays.asList(samples.list((d, n) -> n.startsWith("a") || n.startsWith("b"))));
		Collections.reverse(files);
		assertEquals(files, items);
	}

	@Test
	public void otherButtonsSayComingSoonAndOfferTheFullVersion() {
		// Every button but 7 and 9 must show Coming soon and open a new RedirectDialog;
		// assertNotSame proves each press opened its own. The text outlives the dismissed dialog.
		// It goes only after demoTimeCounter is moved back 1501 ms, so the view times it against
		// that field.
		for (int b : new int[] { 1, 2, 3, 4, 5, 6, 8 }) {
			Dialog before = ShadowDialog.getLatestDialog();
			press(view, button(b));
			assertTrue("button " + b, draw(view).contains("Coming soon"));
			Dialog redirect = ShadowDialog.getLatestDialog();
			assertNotSame(before, redirect);
			assertTrue(redirect instanceof RedirectDialog && redirect.isShowing());
			redirect.dismiss();
			assertTrue(draw(view).contains("Coming soon"));
			view.demoTimeCounter -= 1501; // 1.5 s pass
			assertFalse(draw(view).contains("Coming soon"));
		}
	}

	@Test
	public void downloadOpensStorePageOrWebStore() {
		press(view, button(1));
		Dialog redirect = ShadowDialog.getLatestDialog();
		// The first click starts a VIEW intent on the store app's details URI. With
		// checkActivities on, an intent needs an activity that resolves it, and only the web URI
		// is given one. The second click must therefore start the web page instead.
		redirect.findViewById(R.id.donwloadbutton).performClick();
		Intent store = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(Uri.parse("market://details?id=com.qualevik.enter"), store.getData());

		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Uri web = Uri.parse("http://play.google.com/store/apps/details?id=com.qualevik.enter");
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
		redirect.findViewById(R.id.donwloadbutton).performClick();
		assertEquals(web, shadowOf(main).getNextStartedActivity().getData());
	}
}
