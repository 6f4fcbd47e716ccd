/*
 * Draws a drum-machine screen and plays samples from it: a 3×3 grid of pads on the left, and on
 * the right an LCD panel with status text under a lens overlay, plus a 3×3 block of control
 * buttons. Touches for up to four pointers are written into the shared x, y, touched and pressure
 * arrays, and the PlaySample instance receives those same arrays. Each press starts that instance
 * and replaces it with a fresh one. onDraw sizes every bitmap from the first canvas it gets. It
 * then redraws all layers and calls invalidate so it runs again next frame, reading the same
 * arrays to light touched pads and buttons. The kit button swaps the nine loaded SoundPool samples
 * on a background thread, and lcdMode, read and written from both threads, selects the LCD text.
 */
package com.qualevik.enter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Implements View.OnClickListener with an empty onClick; all input arrives through onTouchEvent
 * instead.
 */
public class BeatBangView extends FrameLayout implements View.OnClickListener {
	private Paint paint;
	/**
	 * Each decoded source bitmap (pad, touchedPad, lcd, lens, controlButton, playB, playBT,
	 * recordB, recordBT, padbg) has a scaled counterpart (finalPad, finalTouchedPad, finalLcd,
	 * finalLens, controlButtonR, playButton, playButtonT, recordButton, recordButtonT,
	 * padbackground) built in resizeBitmaps. Drawing uses only the scaled ones, which stay null
	 * until the first onDraw.
	 */
	public Bitmap pad, finalPad, touchedPad, finalTouchedPad, lcd, finalLcd, lens, finalLens,
			controlButton, controlButtonR, playB,  playButton, playBT, playButtonT,
			recordB, recordBT, recordButton, recordButtonT, padbg, padbackground;
	// Global variable for chronometer and other purposes.
	long time_elapsed, demoTimeCounter;
	/**
	 * Left edge of both the LCD panel and the control button block, set to 58% of the canvas
	 * width.
	 */
	float lcdXPosition;
	/**
	 * sampleCounter is the active kit's index 0..7 into sampleSetName. lcdMode picks the LCD
	 * content in onDraw: 0 shows the status lines, 1 shows "Loading kit..." and 2 shows the
	 * "Coming soon" notice.
	 */
	int sampleCounter, lcdMode;
	/**
	 * Receives the same x, y, touched, soundId and pressure arrays and the soundPool, plus the pad
	 * frame offsets and scaled pad size. onTouchEvent fills the arrays just before starting it.
	 */
	PlaySample playSample;
	// SoundPool for audio samples.
	public SoundPool soundPool;
	/**
	 * Sample ids returned by SoundPool.load; slots 0..8 are filled per kit, and the load dialog
	 * writes slot load_i, the pad index. Slot 9 stays -1.
	 */
	public int[] soundId;
	// Y axis pad frame offset.
	public float outsideFrameH;
	// X axis pad frame offset.
	public float outsideFrameW;
	// Frames per second and pressure mark values.
	final static int FRAMES_PER_SEC = 25;
	final static float PRESET_PRESSURE = 255;
	// Metronome BPM value.
	double BPM;
	private Typeface lcdOutput;
	// LoadSampleDialog variable.
	Context loadContext;
	boolean loadingSoundPool;
	/**
	 * Index 0..8 of the last pad pointer 0 was drawn over, or -1 until a pad is hit. It persists
	 * after release and picks which soundId slot the load dialog replaces.
	 */
	int load_i;
	/**
	 * Event time of the latest down event for each pointer id 0..3, written from a short-lived
	 * thread in storeEventTime.
	 */
	public final long[] eventTime;
	int sampleSetPosition;
	/**
	 * Display names per kit, indexed by sampleCounter.
	 */
	String[] sampleSetName;
	/**
	 * Pressure of the latest down event per pointer id.
	 */
	volatile float[] pressure;
	public String samplePath = null;
	/**
	 * Touch coordinates per pointer id 0..3. The start value -1 and the release value -0.0 fail
	 * every strict x > left-edge test, since those edges are never negative, so no pad or button
	 * counts as touched.
	 */
	public float[] x, y;
	/**
	 * False until the first onDraw builds the scaled bitmaps and the first PlaySample.
	 */
	boolean BitmapsResized;
	/**
	 * Whether each pointer id 0..3 is down. drawControl and controlButton clear touched[0]
	 * themselves, so a held press on a button acts only once.
	 */
	boolean[] touched;
	boolean emotive;

	/**
	 * Order matters here. Bitmaps and the Paint come first, then preSoundInitializer must create
	 * soundId and soundPool before initializeSoundPool writes into them. lcdMode is still 0 at
	 * that point, so the default kit loads.
	 */
	public BeatBangView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Initilization of Bitmaps calling function.
		loadContext = context;
		initializePads();
		// Paint initilization.
		paint = new Paint();
		// Loads the LCD font from the app assets. The one Paint is reused for all LCD text, and
		// its size is set later in resizeBitmaps.
		lcdOutput = Typeface.createFromAsset(context.getAssets(), "rabbit.TTF");
		paint.setColor(Color.rgb(5, 117, 205));
		paint.setTypeface(lcdOutput);
		// Touch variables initilization.
		x = new float[4];
		y = new float[4];
		touched = new boolean[4];
		// -1 places every pointer outside the pad grid, so no pad starts highlighted.
		x[0] = -1;
		y[0] = -1;
		x[1] = -1;
		y[1] = -1;
		x[2] = -1;
		y[2] = -1;
		x[3] = -1;
		y[3] = -1;
		touched[0] = false;
		touched[1] = false;
		touched[2] = false;
		touched[3] = false;
		BitmapsResized = false;
		// SoundPool initilization.
		preSoundInitializer();
		initializeSoundPool(context);
		eventTime = new long[4];
		eventTime[0] = 0;
		eventTime[1] = 0;
		eventTime[2] = 0;
		eventTime[3] = 0;
		sampleSetPosition = 0;
		// Ten slots but eight names; slots 8 and 9 stay null and are never read, because
		// sampleCounter wraps from 7 back to 0.
		sampleSetName = new String[10];
		sampleSetName[0] = "Beat Bang";
		sampleSetName[1] = "Connection";
		sampleSetName[2] = "Sinister";
		sampleSetName[3] = "Severe";
		sampleSetName[4] = "The Polymath";
		sampleSetName[5] = "Division";
		sampleSetName[6] = "Bang Out";
		sampleSetName[7] = "Klang Drums";
		// Each pointer's pressure starts at 1 until a down event overwrites it.
		pressure = new float[4];
		pressure[0] = 1;
		pressure[1] = 1;
		pressure[2] = 1;
		pressure[3] = 1;
		// -1 means no pad has been chosen, so the load dialog will not open before a pad has been
		// touched.
		load_i = -1;
	}

	// Draw function.
	@Override
	protected void onDraw(Canvas canvas) {
		// Bitmaps resize call.
		if (!BitmapsResized) {
			// Done here rather than in the constructor because the scaled sizes depend on the
			// canvas. BPM 90 shows as "90.0" on the LCD because it is a double.
			lcdMode = 0;
			BPM = 90;
			sampleCounter = 0;
			// Arguments go height first, then width.
			resizeBitmaps(canvas.getHeight(), canvas.getWidth());
			// Built only after resizeBitmaps, because it takes finalPad's height and width, which
			// exist only once resizing has run.
			playSample = new PlaySample(x, y, outsideFrameH,
					outsideFrameW, finalPad.getHeight(),
					finalPad.getWidth(), touched, soundId,
					soundPool, pressure);
			BitmapsResized = true;
		}
		// Draw the pads.
		drawInitialPads(canvas);
		// The notice set by demoDisplay lasts 1500 ms. For example, if it starts at t=10000, it
		// gives way to the status lines on the first frame after t=11500.
		if (lcdMode == 2 && System.currentTimeMillis()
				- demoTimeCounter > 1500)
			lcdMode = 0;
		// Layer order: pad background and pads, then the LCD body, its text, the lens on top of
		// the text, and finally the buttons over everything.
		canvas.drawBitmap(finalLcd, lcdXPosition, outsideFrameH,
				paint);
		// Any lcdMode other than 0, 1 or 2 draws no text, only the empty LCD and lens.
		switch (lcdMode) {
		case 0:
			drawLCD(canvas);
			break;
		case 1:
			LCDloading(canvas);
			break;
		case 2:
			DemoNote(canvas);
			break;
		}
		canvas.drawBitmap(finalLens, lcdXPosition, outsideFrameH,
				paint);
		drawControl(canvas);
		// Requests another frame at once, so the view redraws continuously. This is how touches
		// and lcdMode changes made on other threads reach the screen without those threads calling
		// invalidate.
		invalidate();
	}

	// Method that captures touch events.
	@Override
	public boolean onTouchEvent(MotionEvent motionEvent) {
		synchronized (this) {
			// The low byte is the action, and the pointer index bits say which pointer a
			// POINTER_DOWN or POINTER_UP refers to. For example, getAction 0x0105 gives action 5
			// (ACTION_POINTER_DOWN) at index 1.
			int action = motionEvent.getAction() & MotionEvent.ACTION_MASK;
			int evPointerIndex = (motionEvent.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
			int evPointerId = motionEvent.getPointerId(evPointerIndex);
			// only four pointers are tracked
			if (evPointerId >= touched.length) {
				return true;
			}
			// Only down and up are handled. ACTION_MOVE matches no case, so x and y keep the
			// position where the finger landed until it lifts.
			switch (action) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_POINTER_DOWN: {
					// Touch coordinates.
					touched[evPointerId] = true;
					x[evPointerId] = motionEvent.getX(evPointerIndex);
					y[evPointerId] = motionEvent.getY(evPointerIndex);
					pressure[evPointerId] = motionEvent
							.getPressure(evPointerIndex);				
					// The started instance is replaced immediately, so each down event starts a
					// separate instance.
					playSample.start();
					playSample = new PlaySample(x, y, outsideFrameH,
							outsideFrameW, finalPad.getHeight(),
							finalPad.getWidth(), touched, soundId,
							soundPool, pressure);
					storeEventTime(evPointerId, motionEvent);
					// Checks the kit button on every down, using pointer 0's coordinates whichever
					// pointer went down.
					controlButton();
					break;
				}
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_POINTER_UP: {
					// The coordinates are cleared as well as the flag, because drawInitialPads and
					// drawControl test positions only.
					touched[evPointerId] = false;
					x[evPointerId] = -0.0F;
					y[evPointerId] = -0.0F;

					break;
				}
			}
		}
		return true;
	}

	// Draw LCD function.
	private void drawLCD(Canvas canvas) {
		// Each line starts 1.17% of the canvas width into the LCD, and baselines step by about
		// 4.4% of the height. On a 720 px canvas they fall at about 82, 114, 146, 177 and 208 px.
		canvas.drawText(
				"Pattern    01",
				(float) (lcdXPosition + canvas.getWidth() * 1.17 / 100),
				(float) (0.1145 * canvas.getHeight()), paint);
		canvas.drawText("BPM        " + BPM,
				(float) (lcdXPosition + canvas.getWidth() * 1.17 / 100),
				(float) (0.1583 * canvas.getHeight()), paint);
		canvas.drawText(
				"Song       " + "Untitled",
				(float) (lcdXPosition + canvas.getWidth() * 1.17 / 100),
				(float) (0.2021 * canvas.getHeight()), paint);
		canvas.drawText(
				"Sample Kit " + sampleSetName[sampleCounter],
				(float) (lcdXPosition + canvas.getWidth() * 1.17 / 100),
				(float) (0.2458 * canvas.getHeight()), paint);
		canvas.drawText("Velocity   " + "Off",
				(float) (lcdXPosition + canvas.getWidth() * 1.17 / 100),
				(float) (0.2896 * canvas.getHeight()), paint);
	}

	// This methods draw the 9 pads according to the space and location of the
	// phone the APP is running on.
	private void drawInitialPads(Canvas canvas) {

		// The background is drawn first, then the nine pads in row-major order, each tested
		// against pointer 0 to draw it lit or idle.
		drawPadbg(canvas);
		// Cell (row r, column c) spans outsideFrameW + c·padW to + (c+1)·padW and outsideFrameH +
		// r·padH to + (r+1)·padH. The bounds are strict, so a touch exactly on a cell edge lights
		// no pad.
		if (x[0] > outsideFrameW && x[0] < outsideFrameW + finalPad.getWidth()
				&& y[0] > outsideFrameH
				&& y[0] < outsideFrameH + finalPad.getHeight()) {
			canvas.drawBitmap(finalTouchedPad, outsideFrameW,
					outsideFrameH, paint);
			// Remembers this pad for the load dialog; only pointer 0 updates load_i.
			load_i = 0;
		} else
			canvas.drawBitmap(finalPad, outsideFrameW,
					outsideFrameH, paint);
		if (x[0] > outsideFrameW + finalPad.getWidth()
				&& x[0] < outsideFrameW + finalPad.getWidth() * 2
				&& y[0] > outsideFrameH
				&& y[0] < outsideFrameH + finalPad.getHeight()) {
			canvas.drawBitmap(finalTouchedPad, outsideFrameW
					+ finalPad.getWidth(), outsideFrameH, paint);
			load_i = 1;
		} else
			canvas.drawBitmap(finalPad, outsideFrameW
					+ finalPad.getWidth(), outsideFrameH, paint);
		if (x[0] > outsideFrameW + finalPad.getWidth() * 2
				&& x[0] < outsideFrameW + finalPad.getWidth() * 3
				&& y[0] > outsideFrameH
				&& y[0] < outsideFrameH + finalPad.getHeight()) {
			canvas.drawBitmap(finalTouchedPad, outsideFrameW
					+ finalPad.getWidth() * 2, outsideFrameH, paint);
			load_i = 2;
		} else
			canvas.drawBitmap(finalPad, outsideFrameW
					+ finalPad.getWidth() * 2, outsideFrameH, paint);
		if (x[0] > outsideFrameW
				&& x[0] < outsideFrameW + finalPad.getWidth()
				&& y[0] > outsideFrameH + finalPad.getHeight()
				&& y[0] < outsideFrameH + finalPad.getHeight() * 2) {
			canvas.drawBitmap(finalTouchedPad, outsideFrameW,
					outsideFrameH + finalPad.getHeight(), paint);
			load_i = 3;
		} else
			canvas.drawBitmap(finalPad, outsideFrameW, outsideFrameH
					+ finalPad.getHeight(), paint);
		if (x[0] > outsideFrameW + finalPad.getWidth()
				&& x[0] < outsideFrameW + finalPad.getWidth() * 2
				&& y[0] > outsideFrameH + finalPad.getHeight()
				&& y[0] < outsideFrameH + finalPad.getHeight() * 2) {
			canvas.drawBitmap(finalTouchedPad, outsideFrameW
					+ finalPad.getWidth(), outsideFrameH
					+ finalPad.getHeight(), paint);
			load_i = 4;
		} else
			canvas.drawBitmap(finalPad, outsideFrameW
					+ finalPad.getWidth(), outsideFrameH
					+ finalPad.getHeight(), paint);
		if (x[0] > outsideFrameW + finalPad.getWidth() * 2
				&& x[0] < outsideFrameW + finalPad.getWidth() * 3
				&& y[0] > outsideFrameH + finalPad.getHeight()
				&& y[0] < outsideFrameH + finalPad.getHeight() * 2) {
			canvas.drawBitmap(finalTouchedPad, outsideFrameW
					+ finalPad.getWidth() * 2, outsideFrameH
					+ finalPad.getHeight(), paint);
			load_i = 5;
		} else
			canvas.drawBitmap(finalPad, outsideFrameW
					+ finalPad.getWidth() * 2, outsideFrameH
					+ finalPad.getHeight(), paint);
		if (x[0] > outsideFrameW
				&& x[0] < outsideFrameW + finalPad.getWidth()
				&& y[0] > outsideFrameH + finalPad.getHeight() * 2
				&& y[0] < outsideFrameH + finalPad.getHeight() * 3) {
			canvas.drawBitmap(finalTouchedPad, outsideFrameW,
					outsideFrameH + finalPad.getHeight() * 2, paint);
			load_i = 6;
		} else
			canvas.drawBitmap(finalPad, outsideFrameW, outsideFrameH
					+ finalPad.getHeight() * 2, paint);
		if (x[0] > outsideFrameW + finalPad.getWidth()
				&& x[0] < outsideFrameW + finalPad.getWidth() * 2
				&& y[0] > outsideFrameH + finalPad.getHeight() * 2
				&& y[0] < outsideFrameH + finalPad.getHeight() * 3) {
			canvas.drawBitmap(finalTouchedPad, outsideFrameW
					+ finalPad.getWidth(), outsideFrameH
					+ finalPad.getHeight() * 2, paint);
			load_i = 7;
		} else
			canvas.drawBitmap(finalPad, outsideFrameW
					+ finalPad.getWidth(), outsideFrameH
					+ finalPad.getHeight() * 2, paint);
		if (x[0] > outsideFrameW + finalPad.getWidth() * 2
				&& x[0] < outsideFrameW + finalPad.getWidth() * 3
				&& y[0] > outsideFrameH + finalPad.getHeight() * 2
				&& y[0] < outsideFrameH + finalPad.getHeight() * 3) {
			canvas.drawBitmap(finalTouchedPad, outsideFrameW
					+ finalPad.getWidth() * 2, outsideFrameH
					+ finalPad.getHeight() * 2, paint);
			load_i = 8;
		} else
			canvas.drawBitmap(finalPad, outsideFrameW
					+ finalPad.getWidth() * 2, outsideFrameH
					+ finalPad.getHeight() * 2, paint);
		// Pointers 1 to 3 only overlay the lit bitmap on the idle pad already drawn, so a pad held
		// by several pointers is drawn lit more than once.
		if (x[1] > outsideFrameW && x[1] < outsideFrameW + finalPad.getWidth()
				&& y[1] > outsideFrameH
				&& y[1] < outsideFrameH + finalPad.getHeight()) {
			canvas.drawBitmap(finalTouchedPad, outsideFrameW,
					outsideFrameH, paint);
		}
		if (x[1] > outsideFrameW + finalPad.getWidth()
				&& x[1] < outsideFrameW + finalPad.getWidth() * 2
				&& y[1] > outsideFrameH
				&& y[1] < outsideFrameH + finalPad.getHeight()) {
			canvas.drawBitmap(finalTouchedPad, outsideFrameW
					+ finalPad.getWidth(), outsideFrameH, paint);
		}
		if (x[1] > outsideFrameW + finalPad.getWidth() * 2
				&& x[1] < outsideFrameW + finalPad.getWidth() * 3
				&& y[1] > outsideFrameH
				&& y[1] < outsideFrameH + finalPad.getHeight()) {
			canvas.drawBitmap(finalTouchedPad, outsideFrameW
					+ finalPad.getWidth() * 2, outsideFrameH, paint);
		}
		if (x[1] > outsideFrameW
				&& x[1] < outsideFrameW + finalPad.getWidth()
				&& y[1] > outsideFrameH + finalPad.getHeight()
				&& y[1] < outsideFrameH + finalPad.getHeight() * 2) {
			canvas.drawBitmap(finalTouchedPad, outsideFrameW,
					outsideFrameH + finalPad.getHeight(), paint);
		}
		if (x[1] > outsideFrameW + finalPad.getWidth()
				&& x[1] < outsideFrameW + finalPad.getWidth() * 2
				&& y[1] > outsideFrameH + finalPad.getHeight()
				&& y[1] < outsideFrameH + finalPad.getHeight() * 2) {
			canvas.drawBitmap(finalTouchedPad, outsideFrameW
					+ finalPad.getWidth(), outsideFrameH
					+ finalPad.getHeight(), paint);
		}
		if (x[1] > outsideFrameW + finalPad.getWidth() * 2
				&& x[1] < outsideFrameW + finalPad.getWidth() * 3
				&& y[1] > outsideFrameH + finalPad.getHeight()
				&& y[1] < outsideFrameH + finalPad.getHeight() * 2) {
			canvas.drawBitmap(finalTouchedPad, outsideFrameW
					+ finalPad.getWidth() * 2, outsideFrameH
					+ finalPad.getHeight(), paint);
		}
		if (x[1] > outsideFrameW
				&& x[1] < outsideFrameW + finalPad.getWidth()
				&& y[1] > outsideFrameH + finalPad.getHeight() * 2
				&& y[1] < outsideFrameH + finalPad.getHeight() * 3) {
			canvas.drawBitmap(finalTouchedPad, outsideFrameW,
					outsideFrameH + finalPad.getHeight() * 2, paint);
		}
		if (x[1] > outsideFrameW + finalPad.getWidth()
				&& x[1] < outsideFrameW + finalPad.getWidth() * 2
				&& y[1] > outsideFrameH + finalPad.getHeight() * 2
				&& y[1] < outsideFrameH + finalPad.getHeight() * 3) {
			canvas.drawBitmap(finalTouchedPad, outsideFrameW
					+ finalPad.getWidth(), outsideFrameH
					+ finalPad.getHeight() * 2, paint);
		}
		if (x[1] > outsideFrameW + finalPad.getWidth() * 2
				&& x[1] < outsideFrameW + finalPad.getWidth() * 3
				&& y[1] > outsideFrameH + finalPad.getHeight() * 2
				&& y[1] < outsideFrameH + finalPad.getHeight() * 3) {
			canvas.drawBitmap(finalTouchedPad, outsideFrameW
					+ finalPad.getWidth() * 2, outsideFrameH
					+ finalPad.getHeight() * 2, paint);
		}
		// Same overlay tests for pointer 2.
		if (x[2] > outsideFrameW && x[2] < outsideFrameW + finalPad.getWidth()
				&& y[2] > outsideFrameH
				&& y[2] < outsideFrameH + finalPad.getHeight()) {
			canvas.drawBitmap(finalTouchedPad, outsideFrameW,
					outsideFrameH, paint);
		}
		if (x[2] > outsideFrameW + finalPad.getWidth()
				&& x[2] < outsideFrameW + finalPad.getWidth() * 2
				&& y[2] > outsideFrameH
				&& y[2] < outsideFrameH + finalPad.getHeight()) {
			canvas.drawBitmap(finalTouchedPad, outsideFrameW
					+ finalPad.getWidth(), outsideFrameH, paint);
		}
		if (x[2] > outsideFrameW + finalPad.getWidth() * 2
				&& x[2] < outsideFrameW + finalPad.getWidth() * 3
				&& y[2] > outsideFrameH
				&& y[2] < outsideFrameH + finalPad.getHeight()) {
			canvas.drawBitmap(finalTouchedPad, outsideFrameW
					+ finalPad.getWidth() * 2, outsideFrameH, paint);
		}
		if (x[2] > outsideFrameW
				&& x[2] < outsideFrameW + finalPad.getWidth()
				&& y[2] > outsideFrameH + finalPad.getHeight()
				&& y[2] < outsideFrameH + finalPad.getHeight() * 2) {
			canvas.drawBitmap(finalTouchedPad, outsideFrameW,
					outsideFrameH + finalPad.getHeight(), paint);
		}
		if (x[2] > outsideFrameW + finalPad.getWidth()
				&& x[2] < outsideFrameW + finalPad.getWidth() * 2
				&& y[2] > outsideFrameH + finalPad.getHeight()
				&& y[2] < outsideFrameH + finalPad.getHeight() * 2) {
			canvas.drawBitmap(finalTouchedPad, outsideFrameW
					+ finalPad.getWidth(), outsideFrameH
					+ finalPad.getHeight(), paint);
		}
		if (x[2] > outsideFrameW + finalPad.getWidth() * 2
				&& x[2] < outsideFrameW + finalPad.getWidth() * 3
				&& y[2] > outsideFrameH + finalPad.getHeight()
				&& y[2] < outsideFrameH + finalPad.getHeight() * 2) {
			canvas.drawBitmap(finalTouchedPad, outsideFrameW
					+ finalPad.getWidth() * 2, outsideFrameH
					+ finalPad.getHeight(), paint);
		}
		if (x[2] > outsideFrameW
				&& x[2] < outsideFrameW + finalPad.getWidth()
				&& y[2] > outsideFrameH + finalPad.getHeight() * 2
				&& y[2] < outsideFrameH + finalPad.getHeight() * 3) {
			canvas.drawBitmap(finalTouchedPad, outsideFrameW,
					outsideFrameH + finalPad.getHeight() * 2, paint);
		}
		if (x[2] > outsideFrameW + finalPad.getWidth()
				&& x[2] < outsideFrameW + finalPad.getWidth() * 2
				&& y[2] > outsideFrameH + finalPad.getHeight() * 2
				&& y[2] < outsideFrameH + finalPad.getHeight() * 3) {
			canvas.drawBitmap(finalTouchedPad, outsideFrameW
					+ finalPad.getWidth(), outsideFrameH
					+ finalPad.getHeight() * 2, paint);
		}
		if (x[2] > outsideFrameW + finalPad.getWidth() * 2
				&& x[2] < outsideFrameW + finalPad.getWidth() * 3
				&& y[2] > outsideFrameH + finalPad.getHeight() * 2
				&& y[2] < outsideFrameH + finalPad.getHeight() * 3) {
			canvas.drawBitmap(finalTouchedPad, outsideFrameW
					+ finalPad.getWidth() * 2, outsideFrameH
					+ finalPad.getHeight() * 2, paint);
		}
		// Same overlay tests for pointer 3.
		if (x[3] > outsideFrameW && x[3] < outsideFrameW + finalPad.getWidth()
				&& y[3] > outsideFrameH
				&& y[3] < outsideFrameH + finalPad.getHeight()) {
			canvas.drawBitmap(finalTouchedPad, outsideFrameW,
					outsideFrameH, paint);
		}
		if (x[3] > outsideFrameW + finalPad.getWidth()
				&& x[3] < outsideFrameW + finalPad.getWidth() * 2
				&& y[3] > outsideFrameH
				&& y[3] < outsideFrameH + finalPad.getHeight()) {
			canvas.drawBitmap(finalTouchedPad, outsideFrameW
					+ finalPad.getWidth(), outsideFrameH, paint);
		}
		if (x[3] > outsideFrameW + finalPad.getWidth() * 2
				&& x[3] < outsideFrameW + finalPad.getWidth() * 3
				&& y[3] > outsideFrameH
				&& y[3] < outsideFrameH + finalPad.getHeight()) {
			canvas.drawBitmap(finalTouchedPad, outsideFrameW
					+ finalPad.getWidth() * 2, outsideFrameH, paint);
		}
		if (x[3] > outsideFrameW
				&& x[3] < outsideFrameW + finalPad.getWidth()
				&& y[3] > outsideFrameH + finalPad.getHeight()
				&& y[3] < outsideFrameH + finalPad.getHeight() * 2) {
			canvas.drawBitmap(finalTouchedPad, outsideFrameW,
					outsideFrameH + finalPad.getHeight(), paint);
		}
		if (x[3] > outsideFrameW + finalPad.getWidth()
				&& x[3] < outsideFrameW + finalPad.getWidth() * 2
				&& y[3] > outsideFrameH + finalPad.getHeight()
				&& y[3] < outsideFrameH + finalPad.getHeight() * 2) {
			canvas.drawBitmap(finalTouchedPad, outsideFrameW
					+ finalPad.getWidth(), outsideFrameH
					+ finalPad.getHeight(), paint);
		}
		if (x[3] > outsideFrameW + finalPad.getWidth() * 2
				&& x[3] < outsideFrameW + finalPad.getWidth() * 3
				&& y[3] > outsideFrameH + finalPad.getHeight()
				&& y[3] < outsideFrameH + finalPad.getHeight() * 2) {
			canvas.drawBitmap(finalTouchedPad, outsideFrameW
					+ finalPad.getWidth() * 2, outsideFrameH
					+ finalPad.getHeight(), paint);
		}
		if (x[3] > outsideFrameW
				&& x[3] < outsideFrameW + finalPad.getWidth()
				&& y[3] > outsideFrameH + finalPad.getHeight() * 2
				&& y[3] < outsideFrameH + finalPad.getHeight() * 3) {
			canvas.drawBitmap(finalTouchedPad, outsideFrameW,
					outsideFrameH + finalPad.getHeight() * 2, paint);
		}
		if (x[3] > outsideFrameW + finalPad.getWidth()
				&& x[3] < outsideFrameW + finalPad.getWidth() * 2
				&& y[3] > outsideFrameH + finalPad.getHeight() * 2
				&& y[3] < outsideFrameH + finalPad.getHeight() * 3) {
			canvas.drawBitmap(finalTouchedPad, outsideFrameW
					+ finalPad.getWidth(), outsideFrameH
					+ finalPad.getHeight() * 2, paint);
		}
		if (x[3] > outsideFrameW + finalPad.getWidth() * 2
				&& x[3] < outsideFrameW + finalPad.getWidth() * 3
				&& y[3] > outsideFrameH + finalPad.getHeight() * 2
				&& y[3] < outsideFrameH + finalPad.getHeight() * 3) {
			canvas.drawBitmap(finalTouchedPad, outsideFrameW
					+ finalPad.getWidth() * 2, outsideFrameH
					+ finalPad.getHeight() * 2, paint);
		}
	}

	// Resize all the Bitmaps.
	private void resizeBitmaps(int canvasHeight, int canvasWidth) {

		// The arithmetic is integer before the result is stored as float. On a 1280×720 canvas
		// this gives 742, a pad area of 678×662, and 29 px frame offsets.
		lcdXPosition = (canvasWidth * 58) / 100;
		float finalPadBoundX, finalPadBoundY;
		finalPadBoundX = (canvasWidth * 53) / 100;
		finalPadBoundY = (canvasHeight * 92) / 100;
		// The frame is the leftover 8% of the height, split top and bottom. The same offset is
		// reused on the left, so the grid sits in an even margin.
		outsideFrameH = (canvasHeight - finalPadBoundY) / 2;
		outsideFrameW = outsideFrameH;
		// Each pad is scaled to a third of the pad area in each direction, regardless of the
		// source aspect ratio. On a 1280×720 canvas that is 226 px wide and about 220.7 px tall.
		float scaleWidth = (finalPadBoundX / 3) / pad.getWidth();
		float scaleHeight = (finalPadBoundY / 3) / pad.getHeight();
		// Create a Matrix to alter width and height of Bitmap
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		// Create the final resized Bitmap from the reference one.
		finalPad = Bitmap.createBitmap(pad, 0, 0, pad.getWidth(),
				pad.getHeight(), matrix, false);

		// Same proccess with touchedPad Bitmap.
		scaleWidth = (finalPadBoundX / 3) / touchedPad.getWidth();
		scaleHeight = (finalPadBoundY / 3) / touchedPad.getHeight();
		Matrix matrix2 = new Matrix();
		matrix2.postScale(scaleWidth, scaleHeight);
		finalTouchedPad = Bitmap.createBitmap(touchedPad, 0, 0,
				touchedPad.getWidth(), touchedPad.getHeight(),
				matrix2, false);

		// The LCD takes 37% of the width and 66% of the height. On a 1280×720 canvas that is
		// 473×475 px starting at x 742, so it ends at 1215.
		finalPadBoundX = (canvasWidth * 37) / 100;
		finalPadBoundY = (canvasHeight * 66) / 100;
		scaleWidth = finalPadBoundX / lcd.getWidth();
		scaleHeight = finalPadBoundY / lcd.getHeight();
		Matrix resizeLcdMatrix = new Matrix();
		resizeLcdMatrix.postScale(scaleWidth, scaleHeight);
		// Create the final resized Bitmap from the reference one.
		finalLcd = Bitmap.createBitmap(lcd, 0, 0, lcd.getWidth(),
				lcd.getHeight(), resizeLcdMatrix, false);
		// The lens uses the same matrix and region size as the LCD, so drawing both at the same
		// position lines them up.
		finalLens = Bitmap.createBitmap(lens, 0, 0, lcd.getWidth(),
				lcd.getHeight(), resizeLcdMatrix, false);
		// Buttons are a third of the LCD width and half a pad high, so three columns fill the LCD
		// width and two rows equal one pad height. drawControl relies on this when it offsets rows
		// by finalPad.getHeight() / 2.
		scaleWidth = ((float) finalLcd.getWidth() / 3)
				/ controlButton.getWidth();
		scaleHeight = ((float) finalPad.getHeight() / 2)
				/ controlButton.getHeight();
		Matrix controButtonM = new Matrix();
		controButtonM.postScale(scaleWidth, scaleHeight);
		controlButtonR = Bitmap
				.createBitmap(controlButton, 0, 0,
						controlButton.getWidth(),
						controlButton.getHeight(), controButtonM, false);
		// The play and record bitmaps are cut with controlButton's dimensions and matrix, so every
		// button variant ends up the same size.
		playButton = Bitmap.createBitmap(playB, 0, 0,
				controlButton.getWidth(), controlButton.getHeight(),
				controButtonM, false);
		playButtonT = Bitmap.createBitmap(playBT, 0, 0,
				controlButton.getWidth(), controlButton.getHeight(),
				controButtonM, false);
		recordButton = Bitmap.createBitmap(recordB, 0, 0,
				controlButton.getWidth(), controlButton.getHeight(),
				controButtonM, false);
		recordButtonT = Bitmap.createBitmap(recordBT, 0, 0,
				controlButton.getWidth(), controlButton.getHeight(),
				controButtonM, false);
		// The background is scaled to exactly cover the 3×3 pad grid.
		scaleWidth = (finalPad.getWidth() * 3.0F) / padbg.getWidth();
		scaleHeight = (finalPad.getHeight() * 3.0F) / padbg.getHeight();
		Matrix padbgMatrix = new Matrix();
		padbgMatrix.postScale(scaleWidth, scaleHeight);
		padbackground = Bitmap.createBitmap(padbg, 0, 0,
				padbg.getWidth(), padbg.getHeight(), padbgMatrix, false);
		// Text height is 4% of the canvas height, e.g. 28.8 px on a 720 px canvas.
		paint.setTextSize((float) (4 * canvasHeight) / 100);
	}

	// SoundPool sample initialization method.
	private void initializeSoundPool(Context context) {
		// Each loader skips when lcdMode already marks a load in progress. Otherwise it sets
		// lcdMode to 1 during the nine load calls, which onDraw shows as the loading text if it
		// draws meanwhile, and then restores the previous mode.
		if (lcdMode != 1) {
			int previousMode = lcdMode;
			lcdMode = 1;
			// Slots 0..8 each receive one sample, all with priority 1.
			soundId[0] = soundPool.load(context, R.raw.snare1, 1);
			soundId[1] = soundPool.load(context, R.raw.shookoneskick, 1);
			soundId[2] = soundPool.load(context, R.raw.shookhihat, 1);
			soundId[3] = soundPool.load(context, R.raw.shookonessnare2, 1);
			soundId[4] = soundPool.load(context, R.raw.shookoneskick2, 1);
			soundId[5] = soundPool.load(context, R.raw.kick1, 1);
			soundId[6] = soundPool.load(context, R.raw.hihat1, 1);
			soundId[7] = soundPool.load(context, R.raw.foreversnare, 1);
			soundId[8] = soundPool.load(context, R.raw.foreversnare2, 1);
			lcdMode = previousMode;
		}
	}

	/**
	 * Must run before any loader: it creates the ten-slot id array filled with -1, and the pool.
	 */
	private void preSoundInitializer() {
		soundId = new int[10];
		for (int soundCounter = 0; soundCounter < 10; soundCounter++) {
			soundId[soundCounter] = -1;
		}
		// Up to 20 streams can play at once on the music stream; the final 0 is the sample-rate
		// conversion quality argument.
		soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
	}
	/**
	 * Loads kit index 1 ("Connection") with the same lcdMode guard and restore as
	 * initializeSoundPool.
	 */
	private void loadSampleSetTwo(Context context) {
		if (lcdMode != 1) {
			int previousMode = lcdMode;
			lcdMode = 1;
			soundId[0] = soundPool.load(context, R.raw.quantumsnare, 1);
			soundId[1] = soundPool.load(context, R.raw.quantumkick2, 1);
			soundId[2] = soundPool.load(context, R.raw.quantumkick, 1);
			soundId[3] = soundPool.load(context, R.raw.quantumhihat, 1);
			soundId[4] = soundPool.load(context, R.raw.quantumsnare2, 1);
			soundId[5] = soundPool.load(context, R.raw.quantumkick3, 1);
			soundId[6] = soundPool.load(context, R.raw.quantumkick4, 1);
			soundId[7] = soundPool.load(context, R.raw.quantumsnap, 1);
			soundId[8] = soundPool.load(context, R.raw.quantumkick5, 1);
			lcdMode = previousMode;
		}
	}

	/**
	 * Loads kit index 2 ("Sinister") with the same guard and restore.
	 */
	private void loadSampleSetThree(Context context) {
		if (lcdMode != 1) {
			int previousMode = lcdMode;
			lcdMode = 1;
			soundId[0] = soundPool.load(context, R.raw.sinistresnare, 1);
			soundId[1] = soundPool.load(context, R.raw.sinistrekick2, 1);
			soundId[2] = soundPool.load(context, R.raw.sinistrekick, 1);
			soundId[3] = soundPool.load(context, R.raw.sinistrehihat, 1);
			soundId[4] = soundPool.load(context, R.raw.badnevilsnare, 1);
			soundId[5] = soundPool.load(context, R.raw.sinistreclap, 1);
			soundId[6] = soundPool.load(context, R.raw.sinistrehat, 1);
			soundId[7] = soundPool.load(context, R.raw.sinistrehat2, 1);
			soundId[8] = soundPool.load(context, R.raw.sinistrekick3, 1);
			lcdMode = previousMode;
		}
	}

	/**
	 * Loads kit index 3 ("Severe") with the same guard and restore.
	 */
	private void loadSampleSetFour(Context context) {
		if (lcdMode != 1) {
			int previousMode = lcdMode;
			lcdMode = 1;
			soundId[0] = soundPool.load(context, R.raw.ascendingclap, 1);
			soundId[1] = soundPool.load(context, R.raw.ascendingkick, 1);
			soundId[2] = soundPool.load(context, R.raw.badnevilkick, 1);
			soundId[3] = soundPool.load(context, R.raw.seven, 1);
			soundId[4] = soundPool.load(context, R.raw.sinistresnare2, 1);
			soundId[5] = soundPool.load(context, R.raw.beautifulsnare, 1);
			soundId[6] = soundPool.load(context, R.raw.gkick, 1);
			soundId[7] = soundPool.load(context, R.raw.gsnare, 1);
			soundId[8] = soundPool.load(context, R.raw.beautifulkick, 1);
			lcdMode = previousMode;
		}
	}

	/**
	 * Loads kit index 4 ("The Polymath") with the same guard and restore.
	 */
	private void loadSampleSetFive(Context context) {
		if (lcdMode != 1) {
			int previousMode = lcdMode;
			lcdMode = 1;
			soundId[0] = soundPool.load(context, R.raw.wwguiro, 1);
			soundId[1] = soundPool.load(context, R.raw.dopekick, 1);
			soundId[2] = soundPool.load(context, R.raw.dopekick2, 1);
			soundId[3] = soundPool.load(context, R.raw.dopehihat, 1);
			soundId[4] = soundPool.load(context, R.raw.dopesnare2, 1);
			soundId[5] = soundPool.load(context, R.raw.dopesnare, 1);
			soundId[6] = soundPool.load(context, R.raw.wwkick1, 1);
			soundId[7] = soundPool.load(context, R.raw.wwsnare, 1);
			soundId[8] = soundPool.load(context, R.raw.wwkick3, 1);
			lcdMode = previousMode;
		}
	}

	/**
	 * Loads kit index 5 ("Division") with the same guard and restore.
	 */
	private void loadSampleSetSix(Context context) {
		if (lcdMode != 1) {
			int previousMode = lcdMode;
			lcdMode = 1;
			soundId[0] = soundPool.load(context, R.raw.sample1, 1);
			soundId[1] = soundPool.load(context, R.raw.sample2, 1);
			soundId[2] = soundPool.load(context, R.raw.sample3, 1);
			soundId[3] = soundPool.load(context, R.raw.sample4, 1);
			soundId[4] = soundPool.load(context, R.raw.sample5, 1);
			soundId[5] = soundPool.load(context, R.raw.sample6, 1);
			soundId[6] = soundPool.load(context, R.raw.sample7, 1);
			soundId[7] = soundPool.load(context, R.raw.sample8, 1);
			soundId[8] = soundPool.load(context, R.raw.sample9, 1);
			lcdMode = previousMode;
		}
	}
	
	/**
	 * Loads kit index 6 ("Bang Out") with the same guard and restore.
	 */
	private void loadSampleSetSeven(Context context) {
		if (lcdMode != 1) {
			int previousMode = lcdMode;
			lcdMode = 1;
			soundId[0] = soundPool.load(context, R.raw.sampleb1, 1);
			soundId[1] = soundPool.load(context, R.raw.sampleb2, 1);
			soundId[2] = soundPool.load(context, R.raw.sampleb3, 1);
			soundId[3] = soundPool.load(context, R.raw.sampleb4, 1);
			soundId[4] = soundPool.load(context, R.raw.sampleb5, 1);
			soundId[5] = soundPool.load(context, R.raw.sampleb6, 1);
			soundId[6] = soundPool.load(context, R.raw.sampleb7, 1);
			soundId[7] = soundPool.load(context, R.raw.sampleb8, 1);
			soundId[8] = soundPool.load(context, R.raw.sampleb9, 1);
			lcdMode = previousMode;
		}
	}
	/**
	 * Loads kit index 7 ("Klang Drums") with the same guard and restore.
	 */
	private void loadSampleSetEight(Context context) {
		if (lcdMode != 1) {
			int previousMode = lcdMode;
			lcdMode = 1;
			soundId[0] = soundPool.load(context, R.raw.bme, 1);
			soundId[1] = soundPool.load(context, R.raw.bmesnare, 1);
			soundId[2] = soundPool.load(context, R.raw.dbhat, 1);
			soundId[3] = soundPool.load(context, R.raw.breakoutsnare, 1);
			soundId[4] = soundPool.load(context, R.raw.cumkick, 1);
			soundId[5] = soundPool.load(context, R.raw.cumsnare, 1);
			soundId[6] = soundPool.load(context, R.raw.drugbkick, 1);
			soundId[7] = soundPool.load(context, R.raw.drugbsnare, 1);
			soundId[8] = soundPool.load(context, R.raw.laplandsnare, 1);
			lcdMode = previousMode;
		}
	}

	// Method to load all the Bitmap graphics.
	private void initializePads() {
		// Decoded at full size; resizeBitmaps later builds the scaled copies the view draws.
		pad = BitmapFactory.decodeResource(getResources(),
				R.drawable.pad_idlex);
		touchedPad = BitmapFactory.decodeResource(getResources(),
				R.drawable.pad_hit);
		lcd = BitmapFactory.decodeResource(getResources(),
				R.drawable.lcdscreen3);
		lens = BitmapFactory.decodeResource(getResources(),
				R.drawable.lens);
		// controlButton, playB and recordB decode the same idle drawable, and playBT and recordBT
		// decode the same pressed one, so play and record buttons look alike.
		controlButton = BitmapFactory.decodeResource(getResources(),
				R.drawable.k_idle);
		playB = BitmapFactory.decodeResource(getResources(),
				R.drawable.k_idle);
		playBT = BitmapFactory.decodeResource(getResources(),
				R.drawable.k_pressed);
		recordB = BitmapFactory.decodeResource(getResources(),
				R.drawable.k_idle);
		recordBT = BitmapFactory.decodeResource(getResources(),
				R.drawable.k_pressed);
		padbg = BitmapFactory.decodeResource(getResources(),
				R.drawable.padbackground);
	}

	private void storeEventTime(final int pointerId,
			final MotionEvent event) {
		// read now: the event is recycled once onTouchEvent returns
		final long time = event.getEventTime();
		// The write runs on its own thread, so eventTime[pointerId] may change after onTouchEvent
		// has returned.
		Thread t = new Thread() {
			@Override
			public void run() {
				eventTime[pointerId] = time;
			}
		};
		t.start();
	}

	// Method to draw "loading kit..." in the LCD display.
	private void LCDloading(Canvas canvas) {
		// Centres the message over the LCD. Alignment is set back to LEFT afterwards because
		// drawLCD uses the same Paint.
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText("Loading kit...", lcdXPosition
				+ finalLcd.getWidth() / 2,
				(float) (0.2021 * canvas.getHeight()), paint);
		paint.setTextAlign(Paint.Align.LEFT);
	}

	/**
	 * Shown in lcdMode 2 for 1500 ms after demoDisplay, with the same centring and alignment reset
	 * as LCDloading.
	 */
	private void DemoNote(Canvas canvas) {
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText("Coming soon", lcdXPosition
				+ finalLcd.getWidth() / 2,
				(float) (0.2021 * canvas.getHeight()), paint);
		paint.setTextAlign(Paint.Align.LEFT);
	}

	// Draw the control buttons (pressed or default state).
	private void drawControl(Canvas canvas) {
		
		// The buttons form a 3×3 block starting at lcdXPosition, just below the first pad row.
		// Cell (r, c) spans c·buttonW to (c+1)·buttonW and r·buttonH to (r+1)·buttonH from there,
		// tested with pointer 0 only.
		if (x[0] > lcdXPosition
				&& x[0] < lcdXPosition
						+ playButton.getWidth()
				&& y[0] > outsideFrameH
						+ finalPad.getHeight()
				&& y[0] < outsideFrameH
						+ finalPad.getHeight()
						+ playButton.getHeight()) {
			canvas.drawBitmap(playButtonT, lcdXPosition,
					outsideFrameH + finalPad.getHeight(),
					paint);
			// While pointer 0 stays on the button this runs every frame, but demoDisplay restarts
			// its timer only when the notice is not already shown.
			demoDisplay();
		} else
			canvas.drawBitmap(playButton, lcdXPosition,
					outsideFrameH + finalPad.getHeight(),
					paint);
		if (x[0] > lcdXPosition + playButton.getWidth()
				&& x[0] < lcdXPosition + playButton.getWidth() * 2
				&& y[0] > outsideFrameH + finalPad.getHeight()
				&& y[0] < outsideFrameH + finalPad.getHeight()
						+ playButton.getHeight()) {
			canvas.drawBitmap(playButtonT, lcdXPosition
					+ playButtonT.getWidth(), outsideFrameH
					+ finalPad.getHeight(), paint);
			demoDisplay();
		} else
			canvas.drawBitmap(playButton, lcdXPosition
					+ playButton.getWidth(), outsideFrameH
					+ finalPad.getHeight(), paint);
		if (x[0] > lcdXPosition + recordButton.getWidth() * 2
				&& x[0] < lcdXPosition + recordButton.getWidth() * 3
				&& y[0] > outsideFrameH + finalPad.getHeight()
				&& y[0] < outsideFrameH + finalPad.getHeight()
						+ recordButton.getHeight()) {
			canvas.drawBitmap(recordButtonT, lcdXPosition
					+ recordButtonT.getWidth() * 2, outsideFrameH
					+ finalPad.getHeight(), paint);
			demoDisplay();
		} else
			canvas.drawBitmap(recordButton, lcdXPosition
					+ recordButton.getWidth() * 2, outsideFrameH
					+ finalPad.getHeight(), paint);

		// The second row is drawn half a pad height down and hit-tested one button height down.
		// The two agree because buttons are scaled to half a pad high.
		if (x[0] > lcdXPosition
				&& x[0] < lcdXPosition + playButton.getWidth()
				&& y[0] > outsideFrameH + finalPad.getHeight()
						+ playButton.getHeight()
				&& y[0] < outsideFrameH + finalPad.getHeight()
						+ playButton.getHeight() * 2) {
			canvas.drawBitmap(playButtonT, lcdXPosition,
					outsideFrameH + finalPad.getHeight()
							+ finalPad.getHeight() / 2, paint);
			demoDisplay();
		} else
			canvas.drawBitmap(playButton, lcdXPosition,
					outsideFrameH + finalPad.getHeight()
							+ finalPad.getHeight() / 2, paint);

		if (x[0] > lcdXPosition + playButton.getWidth()
				&& x[0] < lcdXPosition + playButton.getWidth() * 2
				&& y[0] > outsideFrameH + finalPad.getHeight()
						+ playButton.getHeight()
				&& y[0] < outsideFrameH + finalPad.getHeight()
						+ playButton.getHeight() * 2) {
			canvas.drawBitmap(playButtonT, lcdXPosition
					+ playButtonT.getWidth(), outsideFrameH
					+ finalPad.getHeight() + finalPad.getHeight()
					/ 2, paint);
			demoDisplay();
		} else
			canvas.drawBitmap(playButton, lcdXPosition
					+ playButton.getWidth(), outsideFrameH
					+ finalPad.getHeight() + finalPad.getHeight()
					/ 2, paint);
		// Right column of the middle row; behaves like the other notice buttons.
		if (x[0] > lcdXPosition + playButton.getWidth() * 2
				&& x[0] < lcdXPosition + playButton.getWidth() * 3
				&& y[0] > outsideFrameH + finalPad.getHeight()
						+ playButton.getHeight()
				&& y[0] < outsideFrameH + finalPad.getHeight()
						+ playButton.getHeight() * 2) {
			canvas.drawBitmap(playButtonT, lcdXPosition
					+ playButtonT.getWidth() * 2, outsideFrameH
					+ finalPad.getHeight() + finalPad.getHeight()
					/ 2, paint);
			demoDisplay();
		} else
			canvas.drawBitmap(playButton, lcdXPosition
					+ playButton.getWidth() * 2, outsideFrameH
					+ finalPad.getHeight() + finalPad.getHeight()
					/ 2, paint);
		if (x[0] > lcdXPosition + playButton.getWidth()
				&& x[0] < lcdXPosition + playButton.getWidth() * 2
				&& y[0] > outsideFrameH + finalPad.getHeight()
						+ playButton.getHeight() * 2
				&& y[0] < outsideFrameH + finalPad.getHeight()
						+ playButton.getHeight() * 3) {
			canvas.drawBitmap(playButtonT, lcdXPosition
					+ playButtonT.getWidth(), outsideFrameH
					+ finalPad.getHeight() + playButtonT.getHeight()
					* 2, paint);
			demoDisplay();
		} else
			canvas.drawBitmap(playButton,
					lcdXPosition + playButtonT.getWidth(),
					outsideFrameH + finalPad.getHeight()
							+ playButtonT.getHeight() * 2, paint);
		// The bottom-left button opens the sample load dialog for the pad held in load_i, so a pad
		// has to be touched before this button.
		if (x[0] > lcdXPosition
				&& x[0] < lcdXPosition + playButton.getWidth()
				&& y[0] > outsideFrameH + finalPad.getHeight()
						+ playButton.getHeight() * 2
				&& y[0] < outsideFrameH + finalPad.getHeight()
						+ playButton.getHeight() * 3) {
			canvas.drawBitmap(playButtonT, lcdXPosition,
					outsideFrameH + finalPad.getHeight()
							+ playButtonT.getHeight() * 2, paint);
			// touched[0] is cleared below, so the dialog opens once per press even though this
			// check runs every frame while the finger is held.
			if (touched[0] && load_i != -1) {
				final LoadSampleDialog lsd = new LoadSampleDialog(
						loadContext, soundPool);
				// The dialog's load button loads the chosen file into pad load_i's slot and closes
				// the dialog. If sample_Path returns null, the dialog stays open.
				lsd.load_Button
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								samplePath = lsd.sample_Path();
								if (samplePath != null) {
									// load_i is read when the button is clicked, so it is the pad
									// chosen at that moment, not when the dialog opened.
									soundId[load_i] = soundPool
											.load(samplePath, 1);
									lsd.Unload();
									lsd.dismiss();
								}
							}
						});
				lsd.show();
			}
			touched[0] = false;
		} else
			canvas.drawBitmap(playButton, lcdXPosition,
					outsideFrameH + finalPad.getHeight()
							+ playButton.getHeight() * 2, paint);
		// The bottom-right button lights but calls neither demoDisplay nor the dialog; its kit
		// switch happens in controlButton, reached from onTouchEvent.
		if (x[0] > lcdXPosition + playButton.getWidth() * 2
				&& x[0] < lcdXPosition + playButton.getWidth() * 3
				&& y[0] > outsideFrameH + finalPad.getHeight()
						+ playButton.getHeight() * 2
				&& y[0] < outsideFrameH + finalPad.getHeight()
						+ playButton.getHeight() * 3) {
			canvas.drawBitmap(playButtonT, lcdXPosition
					+ playButtonT.getWidth() * 2, outsideFrameH
					+ finalPad.getHeight() + playButton.getHeight()
					* 2, paint);
		} else
			canvas.drawBitmap(playButton, lcdXPosition
					+ playButton.getWidth() * 2, outsideFrameH
					+ finalPad.getHeight() + playButton.getHeight()
					* 2, paint);

	}

	/**
	 * Required by View.OnClickListener; this view takes input only through onTouchEvent.
	 */
	@Override
	public void onClick(View v) {}

	/**
	 * Starts the 1500 ms notice. The guard keeps a held press from restarting the timer every
	 * frame, so onDraw can return to mode 0.
	 */
	private void demoDisplay() {
		if (lcdMode != 2) {
			lcdMode = 2;
			demoTimeCounter = System.currentTimeMillis();
			time_elapsed = 0;
		}
	}

	// Switches to the next sample kit when its control button is pressed.
	private void controlButton() {

		// The hit box is column 2 of the bottom row, since two button heights equal one pad
		// height. This is the same spot as the last button drawControl draws.
		if (x[0] > lcdXPosition + playButton.getWidth() * 2
				&& x[0] < lcdXPosition + playButton.getWidth() * 3
				&& y[0] > outsideFrameH + finalPad.getHeight()
						+ finalPad.getHeight()
				&& y[0] < outsideFrameH + finalPad.getHeight()
						+ playButton.getHeight() * 3) {
			// touched[0] is checked because any pointer's down reaches here. It is cleared below
			// so the same press cannot switch kits twice.
			if (touched[0]) {
				if (lcdMode != 1) {
					// Kits cycle 0..7 and wrap, e.g. from 7 ("Klang Drums") back to 0 ("Beat
					// Bang"). While a load is in progress the counter stays put.
					if (sampleCounter == 7) {
						sampleCounter = 0;
					} else
						sampleCounter++;
				}
				// Loading runs off the UI thread. onDraw keeps redrawing and shows "Loading
				// kit..." while a loader holds lcdMode at 1.
				Thread t = new Thread() {
					@Override
					public void run() {
						// free the kit that is replaced
						if (lcdMode != 1) {
							// Frees the nine current samples before their slots are overwritten;
							// skipped when a load is already in progress.
							for (int i = 0; i < 9; i++) {
								soundPool.unload(soundId[i]);
							}
						}
						// Each case calls the loader for that kit index; the loaders share lcdMode
						// as their busy flag.
						switch (sampleCounter) {
						case 0:
							initializeSoundPool(loadContext);
							break;
						case 1:
							loadSampleSetTwo(loadContext);
							break;
						case 2:
							loadSampleSetThree(loadContext);
							break;
						case 3:
							loadSampleSetFour(loadContext);
							break;
						case 4:
							loadSampleSetFive(loadContext);
							break;
						case 5:
							loadSampleSetSix(loadContext);
							break;
						case 6:
							loadSampleSetSeven(loadContext);
							break;
						case 7:
							loadSampleSetEight(loadContext);
							break;
						}
					}
				};
				t.start();
			}
			touched[0] = false;
		}

	}

	/**
	 * Drawn first in drawInitialPads so the pads cover it; resizeBitmaps gives it the grid's exact
	 * size.
	 */
	private void drawPadbg(Canvas canvas) {
		canvas.drawBitmap(padbackground, outsideFrameW,
				outsideFrameH, paint);
	}
}
