package com.qualevik.enter;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The Main activity The Dialogs are called here....
 * 
 * */

public class Main extends Activity {

	IntroDialog introDialog;
	SdCardDialog cardStateDialog;
	/** PowerManager and WakeLock(to keep the screen bright) */
	private PowerManager pm;
	private WakeLock mWakeLock;
	/** The Splash Screen Layer is FrameLayout */
	private FrameLayout frameL;
	/** The handler */
	private Handler handler;
	/** Reference to BeatBangUI */
	BeatBangUI beatBangView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// set full screen and no title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// The volume keys adjust the music stream even while nothing is playing.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// set main layout
		setContentView(R.layout.main);

		// grab bts view from layout
		beatBangView = (BeatBangUI) findViewById(R.id.beat_bang_view);

		// grab the splash screen layer from the XML
		frameL = (FrameLayout) this.findViewById(R.id.fl);

		// grab the state of sdcard
		String state = Environment.getExternalStorageState();
		
		// initialise the carState dialog
		cardStateDialog = new SdCardDialog(this);

		// if state of the card is mounted copy the mp3 from
		// the raw folder to the SDcard
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			// The copies run off the UI thread so the 700 ms splash and the intro dialog are not
			// held up. A LoadSampleDialog built before this finishes lists only the files copied
			// so far.
			Thread dirThread = new Thread() {
				@Override
				public void run() {
					// The folder must exist before any copySample, because FileOutputStream does
					// not create parent directories.
					createDir();
					// Each file is named after the resource entry name plus .mp3, for example
					// kick1.mp3. A failed copy returns false, which is ignored, and the rest still
					// run.
					copySample(R.raw.ascendingclap);
					copySample(R.raw.ascendingkick);
					copySample(R.raw.badnevilkick);
					copySample(R.raw.badnevilsnare);
					copySample(R.raw.beautifulkick);
					copySample(R.raw.beautifulsnare);
					copySample(R.raw.bme);
					copySample(R.raw.bmesnare);
					copySample(R.raw.breakoutsnare);
					copySample(R.raw.ckick);
					copySample(R.raw.csnare);
					copySample(R.raw.dbkick);
					copySample(R.raw.dbsnare);
					copySample(R.raw.dhat);
					copySample(R.raw.dopehihat);
					copySample(R.raw.dopekick);
					copySample(R.raw.dopekick2);
					copySample(R.raw.dopesnare);
					copySample(R.raw.dopesnare2);
					copySample(R.raw.fbsnare);
					copySample(R.raw.gkick);
					copySample(R.raw.gsnare);
					copySample(R.raw.hihat1);
					copySample(R.raw.hit1);
					copySample(R.raw.jbsnare);
					copySample(R.raw.kasnare);
					copySample(R.raw.kick1);
					copySample(R.raw.quantumhihat);
					copySample(R.raw.quantumkick);
					copySample(R.raw.quantumkick3);
					copySample(R.raw.quantumkick4);
					copySample(R.raw.quantumkick5);
					copySample(R.raw.quantumsnap);
					copySample(R.raw.quantumsnare);
					copySample(R.raw.quantumsnare2);
					copySample(R.raw.sample1);
					copySample(R.raw.sample2);
					copySample(R.raw.sample3);
					copySample(R.raw.sample4);
					copySample(R.raw.sample5);
					copySample(R.raw.sample6);
					copySample(R.raw.sample7);
					copySample(R.raw.sample8);
					copySample(R.raw.sample9);
					copySample(R.raw.sampleb1);
					copySample(R.raw.sampleb2);
					copySample(R.raw.sampleb3);
					copySample(R.raw.sampleb4);
					copySample(R.raw.sampleb5);
					copySample(R.raw.sampleb6);
					copySample(R.raw.sampleb7);
					copySample(R.raw.sampleb8);
					copySample(R.raw.sampleb9);
					copySample(R.raw.seven);
					copySample(R.raw.sinistreclap);
					copySample(R.raw.sinistrehat);
					copySample(R.raw.sinistrehat2);
					copySample(R.raw.sinistrehihat);
					copySample(R.raw.sinistrekick);
					copySample(R.raw.sinistrekick2);
					copySample(R.raw.sinistrekick3);
					copySample(R.raw.sinistresnare);
					copySample(R.raw.sinistresnare2);
					copySample(R.raw.snare1);
					copySample(R.raw.wwguiro);
					copySample(R.raw.wwkick1);
					copySample(R.raw.wwkick2);
					copySample(R.raw.wwkick3);
					copySample(R.raw.wwshake);
					copySample(R.raw.wwsnare);
					copySample(R.raw.wwsnare2);
					copySample(R.raw.hiphopsnare);
					copySample(R.raw.shookoneskick);
					copySample(R.raw.shookhihat);
					copySample(R.raw.shookonessnare2);
					copySample(R.raw.shookoneskick2);
					copySample(R.raw.foreversnare);
					copySample(R.raw.foreversnare2);
					copySample(R.raw.quantumkick2);

				}
			};
			dirThread.start();
		}
		// initialise the INTRODialog
		introDialog = new IntroDialog(this);

		// hide the splash screen and show the UI and a dialog afterwards
		handler = new Handler();
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				// Runs on the UI thread 700 ms after onCreate. state is the card state read once
				// at startup and is not checked again here.
				frameL.setVisibility(View.GONE);
				beatBangView.setVisibility(View.VISIBLE);
				//if sdcard not mounted finish the app in 8500 ms
				if (!state.equals(Environment.MEDIA_MOUNTED)) {
					// Without a card the app finishes itself 8500 ms later, after the phone buzzes
					// and the card dialog is shown.
					stopAct(); 
					vibrator();
					cardStateDialog.show();
				}

				else {
					introDialog.show();
				}
			}
		};
		// do runnable after 700 milliseconds
		handler.postDelayed(runnable, 700);
	}

	@Override
	protected void onPause() {
		super.onPause();

		// release screen awake wakelock

		mWakeLock.release();

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Acquird screen awake wakelock

		pm = (PowerManager) getSystemService(POWER_SERVICE);
		// A new lock is made on every resume and released in onPause, so the two calls must stay
		// paired. ON_AFTER_RELEASE keeps the screen on a little after the release.
		mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
				| PowerManager.ON_AFTER_RELEASE, "My Tag");
		mWakeLock.acquire();
	}

	/** Create Beat Bang folder on the sdcard */
	public void createDir() {
		File folder = new File(Environment.getExternalStorageDirectory()
				.toString() + "/Beat Bang/Samples/");

		if (!folder.exists()) {
			// mkdirs also creates the Beat Bang parent if it is missing. Its result is not
			// checked, so a failure shows up later as copy errors.
			folder.mkdirs();
		}
	}

	/** Copy and save samples from the raw folder to Beat Bang folder the SDcard
	 */
	private boolean copySample(int sample) {

		// Get the resource
		String sampleName = getBaseContext().getResources()
				.getResourceEntryName(sample);

		// Move it to InputStream buffer
		InputStream fIn = getBaseContext().getResources().openRawResource(
				sample);

		// write the contents to the new file
		byte[] buffer = null;
		try {

			buffer = new byte[fIn.available()];
			fIn.read(buffer);
			fIn.close();
		} catch (IOException e1) {
			// A read error returns false before any file is written.
			return false;
		}

		String path = Environment.getExternalStorageDirectory()
				.getPath() + "/Beat Bang/Samples/";
		String filename = sampleName + ".mp3";
		FileOutputStream save;

		try {
			// An existing file with the same name is truncated and rewritten, so every launch with
			// a mounted card copies all samples again.
			save = new FileOutputStream(path + filename);
			try {
				save.write(buffer);
				save.flush();
			} finally {
				// close runs even if write fails, and its own IOException falls to the catch
				// below.
				save.close();
			}
		} catch (FileNotFoundException e) {
			return false;
		} catch (IOException e) {
			return false;
		}

		// Create and insert the file into the Media content provideR
		// allowing it to be scanned by Media Scanner so it will
		// appear in the media browser
		sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
				.parse("file://" + path + filename)));

		// Set song attributes
		File soundFile = new File(path, filename);

		// Row for the media provider. DATA is the absolute path of the file just written, and
		// TITLE is the bare resource name, e.g. kick1 for kick1.mp3.
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, soundFile.getAbsolutePath());
		values.put(MediaStore.MediaColumns.TITLE, sampleName);
		values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
		values.put(MediaStore.Audio.Media.ARTIST, "Beat Bang");
		values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
		values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
		values.put(MediaStore.Audio.Media.IS_ALARM, false);
		values.put(MediaStore.Audio.Media.IS_MUSIC, true);

		// Insert it into the content provider
		getContentResolver()
				.insert(MediaStore.Audio.Media.getContentUriForPath(soundFile
						.getAbsolutePath()), values);
		// true only when both the read and the write succeeded. The scan broadcast and the insert
		// are not checked.
		return true;
	}

	/** Close the app in 8500 mil-seconds */
	public void stopAct() {
		Runnable r = new Runnable() {
			public void run() {
				finish();
			}
		};
		// Posted on the same handler as the splash runnable, so finish runs on the UI thread.
		handler.postDelayed(r, 8500);
	}
	/**vibrate the phone for 35 mil-seconds*/
	public void vibrator() {
		final Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		// Pattern {0, 35} means no delay, then 35 ms on. Repeat -1 plays it once.
		v.vibrate(new long[] { 0, 35 }, -1);

	}

}
