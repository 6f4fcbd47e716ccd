/*
 * Renders a drum-machine surface as a custom FrameLayout: a 3 x 3 grid of sample pads on the left,
 * an LCD-style text display with a lens overlay on the right, and a 3 x 3 grid of control buttons
 * starting level with the second pad row, all scaled from drawable resources on the first onDraw
 * once the canvas size is known. onTouchEvent records up to five pointers in the shared x, y and
 * touched arrays and calls triggerSample, which plays pad samples through a SoundPool. onDraw then
 * repaints continuously from those same arrays, highlighting held pads and buttons and dispatching
 * pointer 0's button presses. lcdMode selects what the LCD shows and doubles as a busy flag: the
 * kit loaders set it to 1 while loading and do nothing if it is already 1. Slots 0 to 8 of soundId
 * hold the current kit, which loadKit swaps on a background thread, while slots 9 and 10 hold two
 * beeps loaded once, and loadSample lets one pad slot be replaced from a dialog.
 */
package com.qualevik.enter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class BeatBangUI extends FrameLayout {

	static {
		// Runs once when the class is initialized; if the library cannot be found,
		// System.loadLibrary throws UnsatisfiedLinkError and the view cannot be created. getMyData
		// is bound to this library.
		System.loadLibrary("nativelib");
	}

	/**
	 * Computed once at class initialization from the external-storage root; every kit loader
	 * appends a bare file name to it, so the kit files are expected directly in this directory.
	 */
	private static final String MEDIA_PATH =
			Environment.getExternalStorageDirectory().getPath()
					+ "/Beat Bang/Samples/";

	/**
	 * Decoded sources and their scaled copies: resizeBitmaps builds the res_, final and r_
	 * versions from the canvas size and recycles pad, hit_Pad, lcd, lens, playB, playBT and padbg,
	 * so those sources cannot be drawn after the first frame.
	 */
	private Bitmap pad, hit_Pad, res_Pad, res_Hit_Pad, padbg, res_padbg,
			lcd, lens, finalLcd, finalLens, playB, playBT, res_PlayB,
			res_PlayBT,r_Slider,r_Slider_bg,slider_bg,slider;
	
	/**
	 * Sample ids from soundPool: indices 0 to 8 map to pads in row-major order (row * 3 + column)
	 * and 9 and 10 to the beeps; -1 means nothing loaded and makes triggerSample skip that pad.
	 */
	public int[] soundId;
	/**
	 * Clock time in ms when the coming-soon note or the blank mode was entered; onDraw compares it
	 * with the current time to leave the note after 1500 ms.
	 */
	long demoTimeCounter, time_elapsed;
	public SoundPool soundPool;
	/**
	 * lcdMode picks the LCD content in onDraw: 0 status lines, 1 loading, 2 coming-soon note, 3
	 * recording view, 4 no text. sampleCounter is the current kit, 0 to 7, and indexes
	 * sampleSetName. load_i is the pad slot pointer 0 last played, -1 until then, and is the slot
	 * loadSample replaces.
	 */
	int lcdMode, sampleCounter,load_i;
	/**
	 * Printed on the LCD as a double, so 90 shows as 90.0.
	 */
	double BPM;

	private Typeface lcdOutput;
	private Paint paint;
	Context loadContext;
	/**
	 * Pixel edges from initialize_Pad_Pos: four edges bound three cells, so cell i spans the open
	 * range (edges[i], edges[i + 1]). lcdLines holds the five text baselines from
	 * initialize_Lcd_l.
	 */
	private float[] padColumns, padRows, bCol, bRow,lcdLines;
	private float sliderBg_x_Pos_1,sliderBg_x_Pos_2,sliderBg_x_Pos_3,
	sliderBg_x_Pos_4,sliderBg_x_Pos_5,sliderBg_x_Pos_6,sliderBg_x_Pos_7,sliderBg_x_Pos_8,sliderBg_x_Pos_9;
	/**
	 * Layout values from resizeBitmaps: outsideFrameW equals outsideFrameH, the margin around the
	 * pad grid; buttonYP is the top of the button grid; rCursor_ax and rCursor_bx sit at 10% and
	 * 90% of the LCD width.
	 */
	private float outsideFrameW, outsideFrameH, xCenterLcdLine, xLcdLine,buttonYP,lcdXPosition,
	rCursor_ax,rCursor_bx;
	
	/**
	 * Indexed by pointer id 0 to 4. x and y hold the last down position, -1 before any touch and
	 * -0.0f after a lift, both of which fail the strict greater-than hit tests. touched is true
	 * from a down event until the code that acts on that press clears it, so each press fires
	 * once.
	 */
	public float[] x, y;
	public boolean[] touched;
	/**
	 * BitmapsResized makes onDraw run the layout on its first call only; the layout recycles
	 * source bitmaps, so it must not run a second time.
	 */
	private boolean BitmapsResized,recording;
	
	public String[] sampleSetName;
	static final int FRAMES_PER_SEC = 25;

	/**
	 * Order matters: preSoundInitializer creates soundPool and the soundId array, so it must
	 * precede initializeSoundPool and loadBeeps. lcdMode is still 0 at this point, so the first
	 * kit passes the loader's busy check.
	 */
	public BeatBangUI(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadContext = context;
		initializeBitmaps();
		paint = new Paint();
		// All LCD text goes through this one Paint, so any method that changes its alignment must
		// set it back.
		lcdOutput = Typeface.createFromAsset(context.getAssets(), "rabbit.TTF");
		paint.setColor(Color.rgb(5, 117, 205));
		paint.setTypeface(lcdOutput);
		BitmapsResized = false;
		preSoundInitializer();
		this.initializeSoundPool();
		this.loadBeeps(context);

		// Five slots match the pointer ids onTouchEvent accepts; the -1 start coordinates lie left
		// of and above every pad and button, so nothing is highlighted before the first touch.
		touched = new boolean[5];
		x = new float[5];
		y = new float[5];
		touched[0] = false;
		touched[1] = false;
		touched[2] = false;
		touched[3] = false;
		touched[4] = false;
		x[0] = -1;
		y[0] = -1;
		x[1] = -1;
		y[1] = -1;
		x[2] = -1;
		y[2] = -1;
		x[3] = -1;
		y[3] = -1;
		x[4] = -1;
		y[4] = -1;
		// Eight names fill indices 0 to 7, matching the eight kits loadKit cycles through;
		// sampleCounter never goes above 7, so drawLCD does not read the two null entries.
		sampleSetName = new String[10];
		sampleSetName[0] = "Beat Bang";
		sampleSetName[1] = "Connection";
		sampleSetName[2] = "Sinister";
		sampleSetName[3] = "Severe";
		sampleSetName[4] = "The Polymath";
		sampleSetName[5] = "Division";
		sampleSetName[6] = "Bang Out";
		sampleSetName[7] = "Klang Drums";
		// No pad has been played yet, so loadSample will not open its dialog.
		load_i = -1;
		
		// Allocated here but filled only on the first onDraw, once the canvas size is known.
		padColumns = new float[4];
		padRows = new float[4];
		bCol = new float[4];
		bRow = new float[4];
		lcdLines = new float[5];
		recording = false;
	}

	/**
	 * Runs the one-time layout, then paints back to front: pad grid, LCD background, text for the
	 * current mode, lens overlay over the text, and last the control buttons, whose drawing also
	 * dispatches pointer 0's button presses.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		// The layout needs the canvas size, which the constructor does not have. Example: an 800 x
		// 480 canvas gives a 19.2 px margin and pads of about 141 x 147 px.
		if (!BitmapsResized) {
			// Resets display state on the first frame: status mode, 90 BPM and the first kit name.
			lcdMode = 0;
			BPM = 90;
			sampleCounter = 0;
			// Argument order is height then width, matching the resizeBitmaps signature.
			resizeBitmaps(canvas.getHeight(), canvas.getWidth());
			// Must follow resizeBitmaps, which sets lcdXPosition and finalLcd that the text
			// positions are built from.
			initialize_Lcd_l(canvas);
			BitmapsResized = true;
		}
		drawPads(canvas);
		
		// The LCD background shares the pad grid's top margin.
		canvas.drawBitmap(finalLcd, lcdXPosition, outsideFrameH, paint);
		
		// the note stays while the first finger is down, so a held button opens one dialog
		if(lcdMode == 2 && x[0] <= 0 && System.currentTimeMillis() - demoTimeCounter > 1500){
			lcdMode = 0;
		}
		
		// Mode 4 matches no case, so in that mode the LCD shows only its background and lens.
		switch(lcdMode){
		case 0:
			drawLCD(canvas);
			break;
		case 1:
			LCDloading(canvas);
			break;
		case 2:
			DemoNote(canvas);
			break;
		case 3:
			displayRecording(canvas);
			break;
		}
		
		// Drawn after the text so the lens image lies over it.
		canvas.drawBitmap(finalLens, lcdXPosition, outsideFrameH, paint);
		drawControlButtons(canvas);
		
		// Requests the next frame at once, so the view repaints continuously; held-pad highlights
		// and the 1500 ms timeout above rely on this loop rather than on touch events.
		invalidate();
	}
	
	/**
	 * Records pointer state and plays pads; control buttons are acted on later, in onDraw through
	 * drawControlButtons, from the same arrays. Returns true for every event so the view keeps
	 * receiving the rest of the gesture.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		synchronized (this) {
			final int action = event.getAction();
			final int maskedAction = action & MotionEvent.ACTION_MASK;
			// The pointer id, not the index, keys the arrays, because a pointer's index can shift
			// when other fingers lift while its id stays the same.
			final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
			final int pointerId = event.getPointerId(pointerIndex);

			// only five pointers are tracked
			if (pointerId >= touched.length) {
				return true;
			}

			switch (maskedAction) {
			// Only down and up are handled; ACTION_MOVE is ignored, so a finger that slides keeps
			// its down position and keeps highlighting the pad it first landed on.
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				touched[pointerId] = true;
				x[pointerId] = event.getX(pointerIndex);
				y[pointerId] = event.getY(pointerIndex);
				// Plays the pad under the new pointer; triggerSample explains how fingers already
				// resting on pads are kept from replaying.
				this.triggerSample();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				touched[pointerId] = false;
				// -0.0f fails every strict greater-than edge test, so the lifted pointer stops
				// lighting pads and buttons, and onDraw's x[0] <= 0 check counts it as up.
				x[pointerId] = -0.0f;
				y[pointerId] = -0.0f;
				break;
			}

			return true;
		}
	}

	/**
	 * Draws only while recording is true: a label, the LCD bitmap's width and height, and an X and
	 * a bar at both cursor positions on the second line. Centre alignment is set for the block and
	 * put back to left, which drawLCD relies on.
	 */
	private void displayRecording(Canvas c){
		if(recording){
			paint.setTextAlign(Align.CENTER);
			c.drawText("Recording", xCenterLcdLine, lcdLines[2], paint);
			c.drawText(""+finalLcd.getWidth(), xCenterLcdLine, lcdLines[3], paint);
			c.drawText(""+finalLcd.getHeight(), xCenterLcdLine, lcdLines[4], paint);
			
			c.drawText("X",rCursor_ax,lcdLines[1],paint);
			c.drawText("X",rCursor_bx,lcdLines[1],paint);
			
			c.drawText("|",rCursor_bx,lcdLines[1],paint);
			c.drawText("|",rCursor_ax,lcdLines[1],paint);
			
			paint.setTextAlign(Align.LEFT);
		}
	}
	
	/**
	 * Five left-aligned status lines on the baselines from initialize_Lcd_l; the kit line indexes
	 * sampleSetName with sampleCounter, so it follows loadKit's cycle.
	 */
	private void drawLCD(Canvas c){
		c.drawText("Pattern    01", xLcdLine, lcdLines[0], paint);
		c.drawText("BPM        " + BPM, xLcdLine, lcdLines[1], paint);
		c.drawText("Song       Untitled", xLcdLine, lcdLines[2], paint);
		c.drawText("Sample Kit "+sampleSetName[sampleCounter], xLcdLine, lcdLines[3], paint);
		c.drawText("Velocity   Off", xLcdLine, lcdLines[4], paint);
	}
	
	/**
	 * Shown while a kit loader holds lcdMode at 1; restores left alignment because the Paint is
	 * shared.
	 */
	private void LCDloading(Canvas c){
		paint.setTextAlign(Align.CENTER);
		c.drawText("Loading kit...", xCenterLcdLine, lcdLines[2], paint);
		paint.setTextAlign(Align.LEFT);
	}

	/**
	 * Called every frame while pointer 0 holds one of the plain control buttons; the lcdMode check
	 * makes it enter mode 2 and open the RedirectDialog once, not again until onDraw returns the
	 * mode to 0.
	 */
	private void demoDisplay(){
		if(lcdMode != 2){
		 lcdMode = 2;
		 // Starts the 1500 ms window onDraw checks before leaving mode 2.
		 demoTimeCounter = System.currentTimeMillis();
		 time_elapsed = 0;
		 
		 RedirectDialog redDialog = new RedirectDialog(loadContext);
		 redDialog.show();
		}
	}
	
	/**
	 * Centred one-line note for mode 2; alignment is reset afterwards for the shared Paint.
	 */
	private void DemoNote(Canvas c){
		paint.setTextAlign(Align.CENTER);
		c.drawText("Coming soon", xCenterLcdLine, lcdLines[2], paint);
		paint.setTextAlign(Align.LEFT);
	}
	
	/**
	 * Switches the LCD to mode 4, which draws no text, unless mode 2 or mode 4 is already showing;
	 * the timestamp restarts only on entry.
	 */
	private void clearPatternDisplay(){
		if(lcdMode != 2 && lcdMode != 4){
			lcdMode = 4;
			demoTimeCounter = System.currentTimeMillis();
			time_elapsed = 0;
		}
	}
	
	/**
	 * Hit-tests only pointer 0 against the 3 x 3 grid bounded by bCol and bRow, drawing the
	 * pressed image for the button under it. Seven buttons open the coming-soon note; the
	 * bottom-left one calls loadSample and the bottom-right one loadKit. All of these run every
	 * frame while the finger stays, so each callee checks a pending-press flag or the mode itself
	 * to act once.
	 */
	private void drawControlButtons(Canvas c) {
		if (x[0] > bCol[0] && x[0] < bCol[1] && y[0] > bRow[0]
				&& y[0] < bRow[1]) {
			c.drawBitmap(res_PlayBT, bCol[0], bRow[0], paint);
			demoDisplay();
		} else {
			c.drawBitmap(res_PlayB, bCol[0], bRow[0], paint);
		}
		if (x[0] > bCol[1] && x[0] < bCol[2] && y[0] > bRow[0]
				&& y[0] < bRow[1]) {
			c.drawBitmap(res_PlayBT, bCol[1], bRow[0], paint);
			demoDisplay();
		} else {
			c.drawBitmap(res_PlayB, bCol[1], bRow[0], paint);
		}
		if (x[0] > bCol[2] && x[0] < bCol[3] && y[0] > bRow[0]
				&& y[0] < bRow[1]) {
			c.drawBitmap(res_PlayBT, bCol[2], bRow[0], paint);
			demoDisplay();
		} else {
			c.drawBitmap(res_PlayB, bCol[2], bRow[0], paint);
		}

		if (x[0] > bCol[0] && x[0] < bCol[1] && y[0] > bRow[1]
				&& y[0] < bRow[2]) {
			c.drawBitmap(res_PlayBT, bCol[0], bRow[1], paint);
			demoDisplay();
		} else {
			c.drawBitmap(res_PlayB, bCol[0], bRow[1], paint);
		}
		if (x[0] > bCol[1] && x[0] < bCol[2] && y[0] > bRow[1]
				&& y[0] < bRow[2]) {
			c.drawBitmap(res_PlayBT, bCol[1], bRow[1], paint);
			demoDisplay();
		} else {
			c.drawBitmap(res_PlayB, bCol[1], bRow[1], paint);
		}
		if (x[0] > bCol[2] && x[0] < bCol[3] && y[0] > bRow[1]
				&& y[0] < bRow[2]) {
			c.drawBitmap(res_PlayBT, bCol[2], bRow[1], paint);
			demoDisplay();
		} else {
			c.drawBitmap(res_PlayB, bCol[2], bRow[1], paint);
		}

		if (x[0] > bCol[0]
				&& x[0] < bCol[1] && y[0] > bRow[2] && y[0] < bRow[3]) {
			// loadSample acts only if touched[0] is still pending and then clears it, so holding
			// the button opens one dialog, not one per frame.
			this.loadSample();
			c.drawBitmap(res_PlayBT, bCol[0], bRow[2], paint);
		} else {
			c.drawBitmap(res_PlayB, bCol[0], bRow[2], paint);
		}

		if (x[0] > bCol[1] && x[0] < bCol[2] && y[0] > bRow[2]
				&& y[0] < bRow[3]) {
			c.drawBitmap(res_PlayBT, bCol[1], bRow[2], paint);
			demoDisplay();
		} else {
			c.drawBitmap(res_PlayB, bCol[1], bRow[2], paint);
		}
		if (x[0] > bCol[2] && x[0] < bCol[3] && y[0] > bRow[2]
				&& y[0] < bRow[3]) {
			// Same pending-press rule: one kit advance per press, not per frame.
			this.loadKit();
			c.drawBitmap(res_PlayBT, bCol[2], bRow[2], paint);
		} else {
			c.drawBitmap(res_PlayB, bCol[2], bRow[2], paint);
		}
	}

	/**
	 * Scales every source image to fractions of the canvas: pads fill a 0.53w x 0.92h frame as a 3
	 * x 3 grid, the LCD is 0.37w x 0.66h at x = 0.58w, and the buttons split the LCD width in
	 * three. Each Bitmap.createBitmap call scales a whole source with a postScale matrix without
	 * filtering, and most sources are recycled right after, so this runs once, as BitmapsResized
	 * ensures.
	 */
	public void resizeBitmaps(int height, int width) {

		lcdXPosition = (float)(0.58*width);
		float framepW = (float) (0.53 * width);
		float framepH = (float) (0.92 * height);

		// The vertical margin is the 8% left over, split top and bottom: 480 px high gives (480 -
		// 441.6) / 2 = 19.2 px, and the same value is used as the left margin.
		outsideFrameH = (height - framepH) / 2;
		outsideFrameW = outsideFrameH;

		float padWidth = framepW / 3;
		float padHeight = framepH / 3;

		int padoneW = pad.getWidth();
		int padoneH = pad.getHeight();
		// Scale is target size over source size, e.g. a 141.33 px pad from a 200 px wide image
		// scales by about 0.707.
		float scaleWidth = padWidth / padoneW;
		float scaleHeight = padHeight / padoneH;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		res_Pad = Bitmap.createBitmap(pad, 0, 0, padoneW, padoneH, matrix,
				false);
		// hit_Pad is cut to the idle pad's width and height, so it must be at least as large as
		// pad or createBitmap throws.
		res_Hit_Pad = Bitmap.createBitmap(hit_Pad, 0, 0, padoneW, padoneH,
				matrix, false);

		// After recycle these sources cannot be drawn or copied, which is why this method cannot
		// be repeated.
		pad.recycle();
		hit_Pad.recycle();
		float lcdWidth = (float) (0.37*width);
		float lcdHeight = (float) (0.66*height);
		
		int initialLcdW = lcd.getWidth();
		int initialLcdH = lcd.getHeight();
		float scaleLcdWidth = lcdWidth / initialLcdW;
		float scaleLcdHeight = lcdHeight / initialLcdH;
		Matrix matrixLcd = new Matrix();
		matrixLcd.postScale(scaleLcdWidth, scaleLcdHeight);
		
		finalLcd = Bitmap.createBitmap(lcd, 0, 0, initialLcdW,
				initialLcdH, matrixLcd, false);
		// The lens takes the LCD's size and matrix so it covers the LCD exactly; lens must be at
		// least as large as lcd.
		finalLens = Bitmap.createBitmap(lens, 0, 0, initialLcdW,
				initialLcdH, matrixLcd, false);
		lcd.recycle();
		lens.recycle();
		int cButtonW = playB.getWidth();
		int cButtonH = playB.getHeight();
		// Three buttons span the LCD width; the height is the pad height times 2 / 3.9, about half
		// a pad, e.g. 147 px gives 294 / 3.9 = 75.4 px.
		float scaleCButtonW = (float)finalLcd.getWidth()/3 / cButtonW;
		float scaleCButtonH = (float)(res_Pad.getHeight()*2/3.9 / cButtonH);
		Matrix matrixCButton = new Matrix();
		matrixCButton.postScale(scaleCButtonW, scaleCButtonH);
		
		res_PlayB = Bitmap.createBitmap(playB, 0, 0, cButtonW,
				cButtonH, matrixCButton, false);
		res_PlayBT = Bitmap.createBitmap(playBT, 0, 0, cButtonW,
				cButtonH, matrixCButton, false);
		playB.recycle();
		playBT.recycle();
		// The button grid starts one pad height below the top margin, level with the second pad
		// row.
		buttonYP	= outsideFrameH + res_Pad.getHeight();		
		
		int padbgW = padbg.getWidth();
		int padbgH = padbg.getHeight();
		// The background covers exactly three scaled pads each way, so its edges line up with the
		// hit-test edges.
		float scalePadbgW = (res_Pad.getWidth()*3f) / padbgW;
		float scalePadbgH = (res_Pad.getHeight()*3f) / padbgH;
		Matrix padbgMatrix = new Matrix();
		padbgMatrix.postScale(scalePadbgW, scalePadbgH);

		res_padbg = Bitmap.createBitmap(padbg, 0, 0, padbgW, padbgH, padbgMatrix,
				false);
		padbg.recycle();
		// Text height is 4% of the canvas height, e.g. 19.2 px at 480 px.
		paint.setTextSize((float) (0.04 * height));
		// Must follow the pad, button and buttonYP values above, which it turns into hit-test
		// edges.
		this.initialize_Pad_Pos();
		
		// 10% and 90% across the LCD: a 296 px LCD at x = 464 gives 493.6 and 730.4.
		rCursor_ax = (float)(lcdXPosition + (finalLcd.getWidth()*0.1));
		rCursor_bx = (float)(lcdXPosition + (finalLcd.getWidth()*0.9));
		
		int slider_bg_w = slider_bg.getWidth();
		int slider_bg_h  = slider_bg.getHeight();
		// The slider background is 0.3348 of the canvas width and 0.5958 of its height.
		float sliderWscale = (float)(width * 0.3348/slider_bg_w);
		float sliderHscale = (float)(height * 0.5958/slider_bg_h);
		Matrix sliderbgM = new Matrix();
		sliderbgM.postScale(sliderWscale, sliderHscale);
		r_Slider_bg = Bitmap.createBitmap(slider_bg,0,0,slider_bg_w,slider_bg_h,
				sliderbgM,false);
		
		int slider_w	= slider.getWidth();
		int slider_h = slider.getHeight();
		// The slider knob is 0.2202 of the scaled background in each direction.
		float SliderW = (float)(r_Slider_bg.getWidth()*0.2202/slider_w);
		float SliderH = (float)(r_Slider_bg.getHeight()*0.2202/slider_h);
		
		Matrix sliderM = new Matrix();
		sliderM.postScale(SliderW, SliderH);
		r_Slider = Bitmap.createBitmap(slider, 0,0,slider_w,slider_h,sliderM,false);
		
	}

	
	/**
	 * Places the five baselines about 4.4% of the height apart, from 11.45% down to 28.96%; at 480
	 * px they land near 55, 76, 97, 118 and 139. Left-aligned text starts 1.17% of the width
	 * inside the LCD's left edge.
	 */
	private void initialize_Lcd_l(Canvas canvas){
		xLcdLine = (float) (lcdXPosition + (1.17 * canvas.getWidth()) / 100);		
		lcdLines[0] = (float) (0.1145 * canvas.getHeight());
		lcdLines[1] = (float) (0.1583 * canvas.getHeight());
		lcdLines[2] = (float) (0.2021 * canvas.getHeight());
		lcdLines[3] = (float) (0.2458 * canvas.getHeight());
		lcdLines[4] = (float) (0.2896 * canvas.getHeight());
		
		// Integer half of the LCD width, used as the anchor for centred text.
		xCenterLcdLine = lcdXPosition + finalLcd.getWidth()/2;
		
	}
		
	/**
	 * Edges step by the scaled bitmap sizes, so hit areas match what is drawn: a 19.2 px margin
	 * and 141 px pads give columns 19.2, 160.2, 301.2 and 442.2. Button edges start at the LCD's
	 * left edge and at buttonYP.
	 */
	private void initialize_Pad_Pos() {
		padColumns[0] = outsideFrameW;
		padColumns[1] = outsideFrameW + res_Pad.getWidth();
		padColumns[2] = outsideFrameW + res_Pad.getWidth() * 2;
		padColumns[3] = outsideFrameW + res_Pad.getWidth() * 3;
		padRows[0] = outsideFrameH;
		padRows[1] = outsideFrameH + res_Pad.getHeight();
		padRows[2] = outsideFrameH + res_Pad.getHeight() * 2;
		padRows[3] = outsideFrameH + res_Pad.getHeight() * 3;

		bCol[0] = lcdXPosition;
		bCol[1] = lcdXPosition+ res_PlayB.getWidth();
		bCol[2] = lcdXPosition+ res_PlayB.getWidth() * 2;
		bCol[3] = lcdXPosition+ res_PlayB.getWidth() * 3;
		bRow[0] = buttonYP;
		bRow[1] = buttonYP + res_PlayB.getHeight();
		bRow[2] = buttonYP + res_PlayB.getHeight() * 2;
		bRow[3] = buttonYP + res_PlayB.getHeight() * 3;
	}

	/**
	 * Decoded once per view; resizeBitmaps scales them on the first frame and recycles most of
	 * them.
	 */
	private void initializeBitmaps() {
		pad = BitmapFactory.decodeResource(getResources(), R.drawable.pad_idlex);
		hit_Pad = BitmapFactory.decodeResource(getResources(), R.drawable.pad_hit);
		lcd = BitmapFactory.decodeResource(getResources(), R.drawable.lcdscreen3);
		lens = BitmapFactory.decodeResource(getResources(), R.drawable.lens);
		playB = BitmapFactory.decodeResource(getResources(), R.drawable.k_idle);
		playBT = BitmapFactory.decodeResource(getResources(), R.drawable.k_pressed);
		padbg = BitmapFactory.decodeResource(getResources(), R.drawable.padbackground);
		slider_bg = BitmapFactory.decodeResource(getResources(),R.drawable.slider_bg);
		slider = BitmapFactory.decodeResource(getResources(), R.drawable.slider_i);
	}

	/**
	 * Marks all eleven slots as empty before any load so triggerSample can skip a slot that was
	 * never filled; the pool plays up to 20 streams at once on the music stream.
	 */
	private void preSoundInitializer() {
		soundId = new int[11];
		for (int soundCounter = 0; soundCounter < 11; soundCounter++) {
			soundId[soundCounter] = -1;
		}
		soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
	}

	/**
	 * Loads kit 0 into slots 0 to 8 in pad order. If another load holds lcdMode at 1 the call does
	 * nothing; otherwise the LCD shows the loading text for the duration of the load calls and the
	 * earlier mode is then restored. Called from the constructor and, on a background thread, from
	 * loadKit.
	 */
	private void initializeSoundPool() {
		if(lcdMode != 1){
		int previousMode = lcdMode;
		lcdMode = 1;
		/*************** sample set 1 [0] [1] [2] [3] [4] [5] [6] [7] [8] *****/
		soundId[0] = soundPool.load(MEDIA_PATH + "snare1.mp3", 1);
		soundId[1] = soundPool.load(MEDIA_PATH + "shookoneskick.mp3", 1);
		soundId[2] = soundPool.load(MEDIA_PATH + "shookhihat.mp3", 1);
		soundId[3] = soundPool.load(MEDIA_PATH + "shookonessnare2.mp3", 1);
		soundId[4] = soundPool.load(MEDIA_PATH + "shookoneskick2.mp3", 1);
		soundId[5] = soundPool.load(MEDIA_PATH + "kick1.mp3", 1);
		soundId[6] = soundPool.load(MEDIA_PATH + "hihat1.mp3", 1);
		soundId[7] = soundPool.load(MEDIA_PATH + "foreversnare.mp3", 1);
		soundId[8] = soundPool.load(MEDIA_PATH + "foreversnare2.mp3", 1);

		// Restores whatever mode was showing, e.g. 2 if the note was open when loading started.
		lcdMode = previousMode;
		}
		
	}

	/**
	 * Kit 1, chosen when sampleCounter is 1 and named by sampleSetName[1]; same busy check and
	 * mode swap as initializeSoundPool.
	 */
	private void loadSampleSetTwo() {
		if(lcdMode != 1){
		int previousMode = lcdMode;
		lcdMode = 1;
		/*************** sample set 2 *****/
		soundId[0] = soundPool.load(MEDIA_PATH + "quantumsnare.mp3", 1);
		soundId[1] = soundPool.load(MEDIA_PATH + "quantumkick2.mp3", 1);
		soundId[2] = soundPool.load(MEDIA_PATH + "quantumkick.mp3", 1);
		soundId[3] = soundPool.load(MEDIA_PATH + "quantumhihat.mp3", 1);
		soundId[4] = soundPool.load(MEDIA_PATH + "quantumsnare2.mp3", 1);
		soundId[5] = soundPool.load(MEDIA_PATH + "quantumkick3.mp3", 1);
		soundId[6] = soundPool.load(MEDIA_PATH + "quantumkick4.mp3", 1);
		soundId[7] = soundPool.load(MEDIA_PATH + "quantumsnap.mp3", 1);
		soundId[8] = soundPool.load(MEDIA_PATH + "quantumkick5.mp3", 1);

		lcdMode = previousMode;
		}
	}

	/**
	 * Kit 2, chosen when sampleCounter is 2; same busy check and mode swap as initializeSoundPool.
	 */
	private void loadSampleSetThree() {
		if(lcdMode != 1){
		int previousMode = lcdMode;
		lcdMode = 1;
		/*************** sample set 3 *****/
		soundId[0] = soundPool.load(MEDIA_PATH + "sinistresnare.mp3", 1);
		soundId[1] = soundPool.load(MEDIA_PATH + "sinistrekick2.mp3", 1);
		soundId[2] = soundPool.load(MEDIA_PATH + "sinistrekick.mp3", 1);
		soundId[3] = soundPool.load(MEDIA_PATH + "sinistrehihat.mp3", 1);
		soundId[4] = soundPool.load(MEDIA_PATH + "badnevilsnare.mp3", 1);
		soundId[5] = soundPool.load(MEDIA_PATH + "sinistreclap.mp3", 1);
		soundId[6] = soundPool.load(MEDIA_PATH + "sinistrehat.mp3", 1);
		soundId[7] = soundPool.load(MEDIA_PATH + "sinistrehat2.mp3", 1);
		soundId[8] = soundPool.load(MEDIA_PATH + "sinistrekick3.mp3", 1);
		lcdMode = previousMode;
		}

	}

	/**
	 * Kit 3, chosen when sampleCounter is 3; same busy check and mode swap as initializeSoundPool.
	 */
	private void loadSampleSetFour() {
		if(lcdMode != 1){
		int previousMode = lcdMode;
		lcdMode = 1;
		/*************** sample set 4 *****/
		soundId[0] = soundPool.load(MEDIA_PATH + "ascendingclap.mp3", 1);
		soundId[1] = soundPool.load(MEDIA_PATH + "ascendingkick.mp3", 1);
		soundId[2] = soundPool.load(MEDIA_PATH + "badnevilkick.mp3", 1);
		soundId[3] = soundPool.load(MEDIA_PATH + "seven.mp3", 1);
		soundId[4] = soundPool.load(MEDIA_PATH + "sinistresnare2.mp3", 1);
		soundId[5] = soundPool.load(MEDIA_PATH + "beautifulsnare.mp3", 1);
		soundId[6] = soundPool.load(MEDIA_PATH + "gkick.mp3", 1);
		soundId[7] = soundPool.load(MEDIA_PATH + "gsnare.mp3", 1);
		soundId[8] = soundPool.load(MEDIA_PATH + "beautifulkick.mp3", 1);

		lcdMode = previousMode;
		}
	}

	/**
	 * Kit 4, chosen when sampleCounter is 4; same busy check and mode swap as initializeSoundPool.
	 */
	private void loadSampleSetFive() {
		if(lcdMode != 1){
		int previousMode = lcdMode;
		lcdMode = 1;
		/*************** sample set 5 *****/
		soundId[0] = soundPool.load(MEDIA_PATH + "wwguiro.mp3", 1);
		soundId[1] = soundPool.load(MEDIA_PATH + "dopekick.mp3", 1);
		soundId[2] = soundPool.load(MEDIA_PATH + "dopekick2.mp3", 1);
		soundId[3] = soundPool.load(MEDIA_PATH + "dopehihat.mp3", 1);
		soundId[4] = soundPool.load(MEDIA_PATH + "dopesnare2.mp3", 1);
		soundId[5] = soundPool.load(MEDIA_PATH + "dopesnare.mp3", 1);
		soundId[6] = soundPool.load(MEDIA_PATH + "wwkick1.mp3", 1);
		soundId[7] = soundPool.load(MEDIA_PATH + "wwsnare.mp3", 1);
		soundId[8] = soundPool.load(MEDIA_PATH + "wwkick3.mp3", 1);

		lcdMode = previousMode;
		}
	}

	/**
	 * Kit 5, chosen when sampleCounter is 5; same busy check and mode swap as initializeSoundPool.
	 */
	private void loadSampleSetSix() {
		if(lcdMode != 1){
			int previousMode = lcdMode;
			lcdMode = 1;
			/*************** sample set 6 *****/
			soundId[0] = soundPool.load(MEDIA_PATH + "sample1.mp3", 1);
			soundId[1] = soundPool.load(MEDIA_PATH + "sample2.mp3", 1);
			soundId[2] = soundPool.load(MEDIA_PATH + "sample3.mp3", 1);
			soundId[3] = soundPool.load(MEDIA_PATH + "sample4.mp3", 1);
			soundId[4] = soundPool.load(MEDIA_PATH + "sample5.mp3", 1);
			soundId[5] = soundPool.load(MEDIA_PATH + "sample6.mp3", 1);
			soundId[6] = soundPool.load(MEDIA_PATH + "sample7.mp3", 1);
			soundId[7] = soundPool.load(MEDIA_PATH + "sample8.mp3", 1);
			soundId[8] = soundPool.load(MEDIA_PATH + "sample9.mp3", 1);

			lcdMode = previousMode;
			}
	}
	
	/**
	 * Kit 6, chosen when sampleCounter is 6; same busy check and mode swap as initializeSoundPool.
	 */
	private void loadSampleSetSeven() {
		if(lcdMode != 1){
			int previousMode = lcdMode;
			lcdMode = 1;
			/*************** sample set 7 *****/
			soundId[0] = soundPool.load(MEDIA_PATH + "sampleb1.mp3", 1);
			soundId[1] = soundPool.load(MEDIA_PATH + "sampleb2.mp3", 1);
			soundId[2] = soundPool.load(MEDIA_PATH + "sampleb3.mp3", 1);
			soundId[3] = soundPool.load(MEDIA_PATH + "sampleb4.mp3", 1);
			soundId[4] = soundPool.load(MEDIA_PATH + "sampleb5.mp3", 1);
			soundId[5] = soundPool.load(MEDIA_PATH + "sampleb6.mp3", 1);
			soundId[6] = soundPool.load(MEDIA_PATH + "sampleb7.mp3", 1);
			soundId[7] = soundPool.load(MEDIA_PATH + "sampleb8.mp3", 1);
			soundId[8] = soundPool.load(MEDIA_PATH + "sampleb9.mp3", 1);

			lcdMode = previousMode;
			}
	}

	/**
	 * Kit 7, the last before loadKit wraps back to 0; same busy check and mode swap as
	 * initializeSoundPool.
	 */
	private void loadSampleSetEight() {
		if(lcdMode != 1){
			int previousMode = lcdMode;
			lcdMode = 1;
			/*************** sample set 8 *****/
			soundId[0] = soundPool.load(MEDIA_PATH + "bme.mp3", 1);
			soundId[1] = soundPool.load(MEDIA_PATH + "bmesnare.mp3", 1);
			soundId[2] = soundPool.load(MEDIA_PATH + "dhat.mp3", 1);
			soundId[3] = soundPool.load(MEDIA_PATH + "breakoutsnare.mp3", 1);
			soundId[4] = soundPool.load(MEDIA_PATH + "ckick.mp3", 1);
			soundId[5] = soundPool.load(MEDIA_PATH + "csnare.mp3", 1);
			soundId[6] = soundPool.load(MEDIA_PATH + "dbkick.mp3", 1);
			soundId[7] = soundPool.load(MEDIA_PATH + "dbsnare.mp3", 1);
			soundId[8] = soundPool.load(MEDIA_PATH + "kasnare.mp3", 1);

			lcdMode = previousMode;
			}
	}
	
	/**
	 * Loads two raw resources into slots 9 and 10, outside the 0 to 8 range that loadKit unloads
	 * and replaces, so they stay loaded across kit changes.
	 */
	private void loadBeeps(Context context){
		soundId[9] = soundPool.load(context, R.raw.beep1,1);
		soundId[10] = soundPool.load(context, R.raw.beep2,1);
		
	}
	
	/**
	 * Draws the background, then each of the nine pads with the hit image if any of the five
	 * pointers lies strictly inside that cell; the else-if chain stops at the first pointer found,
	 * since the image is the same. A touch exactly on an edge counts as outside and lights
	 * nothing.
	 */
	private void drawPads(Canvas c) {

		c.drawBitmap(res_padbg, outsideFrameW, outsideFrameH, paint);

		if (x[0] > padColumns[0] && x[0] < padColumns[1] && y[0] > padRows[0]
				&& y[0] < padRows[1]) {
			c.drawBitmap(res_Hit_Pad, padColumns[0], padRows[0], paint);
		} else if (x[1] > padColumns[0] && x[1] < padColumns[1]
				&& y[1] > padRows[0] && y[1] < padRows[1]) {
			c.drawBitmap(res_Hit_Pad, padColumns[0], padRows[0], paint);
		} else if (x[2] > padColumns[0] && x[2] < padColumns[1]
				&& y[2] > padRows[0] && y[2] < padRows[1]) {
			c.drawBitmap(res_Hit_Pad, padColumns[0], padRows[0], paint);
		} else if (x[3] > padColumns[0] && x[3] < padColumns[1]
				&& y[3] > padRows[0] && y[3] < padRows[1]) {
			c.drawBitmap(res_Hit_Pad, padColumns[0], padRows[0], paint);
		} else if (x[4] > padColumns[0] && x[4] < padColumns[1]
				&& y[4] > padRows[0] && y[4] < padRows[1]) {
			c.drawBitmap(res_Hit_Pad, padColumns[0], padRows[0], paint);
		} else {
			c.drawBitmap(res_Pad, padColumns[0], padRows[0], paint);
		}

		if (x[0] > padColumns[1] && x[0] < padColumns[2] && y[0] > padRows[0]
				&& y[0] < padRows[1]) {
			c.drawBitmap(res_Hit_Pad, padColumns[1], padRows[0], paint);
		} else if (x[1] > padColumns[1] && x[1] < padColumns[2]
				&& y[1] > padRows[0] && y[1] < padRows[1]) {
			c.drawBitmap(res_Hit_Pad, padColumns[1], padRows[0], paint);
		} else if (x[2] > padColumns[1] && x[2] < padColumns[2]
				&& y[2] > padRows[0] && y[2] < padRows[1]) {
			c.drawBitmap(res_Hit_Pad, padColumns[1], padRows[0], paint);
		} else if (x[3] > padColumns[1] && x[3] < padColumns[2]
				&& y[3] > padRows[0] && y[3] < padRows[1]) {
			c.drawBitmap(res_Hit_Pad, padColumns[1], padRows[0], paint);
		} else if (x[4] > padColumns[1] && x[4] < padColumns[2]
				&& y[4] > padRows[0] && y[4] < padRows[1]) {
			c.drawBitmap(res_Hit_Pad, padColumns[1], padRows[0], paint);
		} else {
			c.drawBitmap(res_Pad, padColumns[1], padRows[0], paint);
		}

		if (x[0] > padColumns[2] && x[0] < padColumns[3] && y[0] > padRows[0]
				&& y[0] < padRows[1]) {
			c.drawBitmap(res_Hit_Pad, padColumns[2], padRows[0], paint);
		} else if (x[1] > padColumns[2] && x[1] < padColumns[3]
				&& y[1] > padRows[0] && y[1] < padRows[1]) {
			c.drawBitmap(res_Hit_Pad, padColumns[2], padRows[0], paint);
		} else if (x[2] > padColumns[2] && x[2] < padColumns[3]
				&& y[2] > padRows[0] && y[2] < padRows[1]) {
			c.drawBitmap(res_Hit_Pad, padColumns[2], padRows[0], paint);
		} else if (x[3] > padColumns[2] && x[3] < padColumns[3]
				&& y[3] > padRows[0] && y[3] < padRows[1]) {
			c.drawBitmap(res_Hit_Pad, padColumns[2], padRows[0], paint);
		} else if (x[4] > padColumns[2] && x[4] < padColumns[3]
				&& y[4] > padRows[0] && y[4] < padRows[1]) {
			c.drawBitmap(res_Hit_Pad, padColumns[2], padRows[0], paint);
		} else {
			c.drawBitmap(res_Pad, padColumns[2], padRows[0], paint);
		}

		if (x[0] > padColumns[0] && x[0] < padColumns[1] && y[0] > padRows[1]
				&& y[0] < padRows[2]) {
			c.drawBitmap(res_Hit_Pad, padColumns[0], padRows[1], paint);
		} else if (x[1] > padColumns[0] && x[1] < padColumns[1]
				&& y[1] > padRows[1] && y[1] < padRows[2]) {
			c.drawBitmap(res_Hit_Pad, padColumns[0], padRows[1], paint);
		} else if (x[2] > padColumns[0] && x[2] < padColumns[1]
				&& y[2] > padRows[1] && y[2] < padRows[2]) {
			c.drawBitmap(res_Hit_Pad, padColumns[0], padRows[1], paint);
		} else if (x[3] > padColumns[0] && x[3] < padColumns[1]
				&& y[3] > padRows[1] && y[3] < padRows[2]) {
			c.drawBitmap(res_Hit_Pad, padColumns[0], padRows[1], paint);
		} else if (x[4] > padColumns[0] && x[4] < padColumns[1]
				&& y[4] > padRows[1] && y[4] < padRows[2]) {
			c.drawBitmap(res_Hit_Pad, padColumns[0], padRows[1], paint);
		} else {
			c.drawBitmap(res_Pad, padColumns[0], padRows[1], paint);
		}

		if (x[0] > padColumns[1] && x[0] < padColumns[2] && y[0] > padRows[1]
				&& y[0] < padRows[2]) {
			c.drawBitmap(res_Hit_Pad, padColumns[1], padRows[1], paint);
		} else if (x[1] > padColumns[1] && x[1] < padColumns[2]
				&& y[1] > padRows[1] && y[1] < padRows[2]) {
			c.drawBitmap(res_Hit_Pad, padColumns[1], padRows[1], paint);
		} else if (x[2] > padColumns[1] && x[2] < padColumns[2]
				&& y[2] > padRows[1] && y[2] < padRows[2]) {
			c.drawBitmap(res_Hit_Pad, padColumns[1], padRows[1], paint);
		} else if (x[3] > padColumns[1] && x[3] < padColumns[2]
				&& y[3] > padRows[1] && y[3] < padRows[2]) {
			c.drawBitmap(res_Hit_Pad, padColumns[1], padRows[1], paint);
		} else if (x[4] > padColumns[1] && x[4] < padColumns[2]
				&& y[4] > padRows[1] && y[4] < padRows[2]) {
			c.drawBitmap(res_Hit_Pad, padColumns[1], padRows[1], paint);
		} else {
			c.drawBitmap(res_Pad, padColumns[1], padRows[1], paint);
		}

		if (x[0] > padColumns[2] && x[0] < padColumns[3] && y[0] > padRows[1]
				&& y[0] < padRows[2]) {
			c.drawBitmap(res_Hit_Pad, padColumns[2], padRows[1], paint);
		} else if (x[1] > padColumns[2] && x[1] < padColumns[3]
				&& y[1] > padRows[1] && y[1] < padRows[2]) {
			c.drawBitmap(res_Hit_Pad, padColumns[2], padRows[1], paint);
		} else if (x[2] > padColumns[2] && x[2] < padColumns[3]
				&& y[2] > padRows[1] && y[2] < padRows[2]) {
			c.drawBitmap(res_Hit_Pad, padColumns[2], padRows[1], paint);
		} else if (x[3] > padColumns[2] && x[3] < padColumns[3]
				&& y[3] > padRows[1] && y[3] < padRows[2]) {
			c.drawBitmap(res_Hit_Pad, padColumns[2], padRows[1], paint);
		} else if (x[4] > padColumns[2] && x[4] < padColumns[3]
				&& y[4] > padRows[1] && y[4] < padRows[2]) {
			c.drawBitmap(res_Hit_Pad, padColumns[2], padRows[1], paint);
		} else {
			c.drawBitmap(res_Pad, padColumns[2], padRows[1], paint);
		}

		if (x[0] > padColumns[0] && x[0] < padColumns[1] && y[0] > padRows[2]
				&& y[0] < padRows[3]) {
			c.drawBitmap(res_Hit_Pad, padColumns[0], padRows[2], paint);
		} else if (x[1] > padColumns[0] && x[1] < padColumns[1]
				&& y[1] > padRows[2] && y[1] < padRows[3]) {
			c.drawBitmap(res_Hit_Pad, padColumns[0], padRows[2], paint);
		} else if (x[2] > padColumns[0] && x[2] < padColumns[1]
				&& y[2] > padRows[2] && y[2] < padRows[3]) {
			c.drawBitmap(res_Hit_Pad, padColumns[0], padRows[2], paint);
		} else if (x[3] > padColumns[0] && x[3] < padColumns[1]
				&& y[3] > padRows[2] && y[3] < padRows[3]) {
			c.drawBitmap(res_Hit_Pad, padColumns[0], padRows[2], paint);
		} else if (x[4] > padColumns[0] && x[4] < padColumns[1]
				&& y[4] > padRows[2] && y[4] < padRows[3]) {
			c.drawBitmap(res_Hit_Pad, padColumns[0], padRows[2], paint);
		} else {
			c.drawBitmap(res_Pad, padColumns[0], padRows[2], paint);
		}

		if (x[0] > padColumns[1] && x[0] < padColumns[2] && y[0] > padRows[2]
				&& y[0] < padRows[3]) {
			c.drawBitmap(res_Hit_Pad, padColumns[1], padRows[2], paint);
		} else if (x[1] > padColumns[1] && x[1] < padColumns[2]
				&& y[1] > padRows[2] && y[1] < padRows[3]) {
			c.drawBitmap(res_Hit_Pad, padColumns[1], padRows[2], paint);
		} else if (x[2] > padColumns[1] && x[2] < padColumns[2]
				&& y[2] > padRows[2] && y[2] < padRows[3]) {
			c.drawBitmap(res_Hit_Pad, padColumns[1], padRows[2], paint);
		} else if (x[3] > padColumns[1] && x[3] < padColumns[2]
				&& y[3] > padRows[2] && y[3] < padRows[3]) {
			c.drawBitmap(res_Hit_Pad, padColumns[1], padRows[2], paint);
		} else if (x[4] > padColumns[1] && x[4] < padColumns[2]
				&& y[4] > padRows[2] && y[4] < padRows[3]) {
			c.drawBitmap(res_Hit_Pad, padColumns[1], padRows[2], paint);
		} else {
			c.drawBitmap(res_Pad, padColumns[1], padRows[2], paint);
		}

		if (x[0] > padColumns[2] && x[0] < padColumns[3] && y[0] > padRows[2]
				&& y[0] < padRows[3]) {
			c.drawBitmap(res_Hit_Pad, padColumns[2], padRows[2], paint);
		} else if (x[1] > padColumns[2] && x[1] < padColumns[3]
				&& y[1] > padRows[2] && y[1] < padRows[3]) {
			c.drawBitmap(res_Hit_Pad, padColumns[2], padRows[2], paint);
		} else if (x[2] > padColumns[2] && x[2] < padColumns[3]
				&& y[2] > padRows[2] && y[2] < padRows[3]) {
			c.drawBitmap(res_Hit_Pad, padColumns[2], padRows[2], paint);
		} else if (x[3] > padColumns[2] && x[3] < padColumns[3]
				&& y[3] > padRows[2] && y[3] < padRows[3]) {
			c.drawBitmap(res_Hit_Pad, padColumns[2], padRows[2], paint);
		} else if (x[4] > padColumns[2] && x[4] < padColumns[3]
				&& y[4] > padRows[2] && y[4] < padRows[3]) {
			c.drawBitmap(res_Hit_Pad, padColumns[2], padRows[2], paint);
		} else {
			c.drawBitmap(res_Pad, padColumns[2], padRows[2], paint);
		}

	}

	/**
	 * For each pad, finds the lowest-numbered pointer inside it, plays the pad's slot if that
	 * pointer's press is still pending and the slot is loaded, then clears the flag so the pad
	 * does not replay on later down events. Because the chain stops at that first pointer, a
	 * second finger landing on a pad a lower-numbered finger already holds takes the first branch,
	 * finds its flag cleared and plays nothing.
	 */
	private void triggerSample() {
		if (x[0] > padColumns[0] && x[0] < padColumns[1] && y[0] > padRows[0]
				&& y[0] < padRows[1]) {
			if (touched[0]) {
				if (soundId[0] != -1) {
					// Full volume left and right, priority 0, no loop, normal playback rate.
					soundPool.play(soundId[0], 1f, 1f, 0, 0, 1f);
					// Only pointer 0 sets load_i, so loadSample targets the pad last played by the
					// first finger.
					load_i = 0;
				}
			}
			// Cleared even when the slot is empty, so the press is consumed either way.
			touched[0] = false;
		} else if (x[1] > padColumns[0] && x[1] < padColumns[1]
				&& y[1] > padRows[0] && y[1] < padRows[1]) {
			if (touched[1]) {
				if (soundId[0] != -1)
					soundPool.play(soundId[0], 1f, 1f, 0, 0, 1f);
			}
			touched[1] = false;
		} else if (x[2] > padColumns[0] && x[2] < padColumns[1]
				&& y[2] > padRows[0] && y[2] < padRows[1]) {
			if (touched[2]) {
				if (soundId[0] != -1)
					soundPool.play(soundId[0], 1f, 1f, 0, 0, 1f);
			}
			touched[2] = false;
		} else if (x[3] > padColumns[0] && x[3] < padColumns[1]
				&& y[3] > padRows[0] && y[3] < padRows[1]) {
			if (touched[3]) {
				if (soundId[0] != -1)
					soundPool.play(soundId[0], 1f, 1f, 0, 0, 1f);
			}
			touched[3] = false;
		} else if (x[4] > padColumns[0] && x[4] < padColumns[1]
				&& y[4] > padRows[0] && y[4] < padRows[1]) {
			if (touched[4]) {
				if (soundId[0] != -1)
					soundPool.play(soundId[0], 1f, 1f, 0, 0, 1f);
			}
			touched[4] = false;
		}

		if (x[0] > padColumns[1] && x[0] < padColumns[2] && y[0] > padRows[0]
				&& y[0] < padRows[1]) {
			if (touched[0]) {
				if (soundId[1] != -1) {
					soundPool.play(soundId[1], 1f, 1f, 0, 0, 1f);
					load_i = 1;
				}
			}
			touched[0] = false;
		} else if (x[1] > padColumns[1] && x[1] < padColumns[2]
				&& y[1] > padRows[0] && y[1] < padRows[1]) {
			if (touched[1]) {
				if (soundId[1] != -1)
					soundPool.play(soundId[1], 1f, 1f, 0, 0, 1f);
			}
			touched[1] = false;
		} else if (x[2] > padColumns[1] && x[2] < padColumns[2]
				&& y[2] > padRows[0] && y[2] < padRows[1]) {
			if (touched[2]) {
				if (soundId[1] != -1)
					soundPool.play(soundId[1], 1f, 1f, 0, 0, 1f);
			}
			touched[2] = false;
		} else if (x[3] > padColumns[1] && x[3] < padColumns[2]
				&& y[3] > padRows[0] && y[3] < padRows[1]) {
			if (touched[3]) {
				if (soundId[1] != -1)
					soundPool.play(soundId[1], 1f, 1f, 0, 0, 1f);
			}
			touched[3] = false;
		} else if (x[4] > padColumns[1] && x[4] < padColumns[2]
				&& y[4] > padRows[0] && y[4] < padRows[1]) {
			if (touched[4]) {
				if (soundId[1] != -1)
					soundPool.play(soundId[1], 1f, 1f, 0, 0, 1f);
			}
			touched[4] = false;
		}

		if (x[0] > padColumns[2] && x[0] < padColumns[3] && y[0] > padRows[0]
				&& y[0] < padRows[1]) {
			if (touched[0]) {
				if (soundId[2] != -1) {
					soundPool.play(soundId[2], 1f, 1f, 0, 0, 1f);
					load_i = 2;
				}
			}
			touched[0] = false;
		} else if (x[1] > padColumns[2] && x[1] < padColumns[3]
				&& y[1] > padRows[0] && y[1] < padRows[1]) {
			if (touched[1]) {
				if (soundId[2] != -1)
					soundPool.play(soundId[2], 1f, 1f, 0, 0, 1f);
			}
			touched[1] = false;
		} else if (x[2] > padColumns[2] && x[2] < padColumns[3]
				&& y[2] > padRows[0] && y[2] < padRows[1]) {
			if (touched[2]) {
				if (soundId[2] != -1)
					soundPool.play(soundId[2], 1f, 1f, 0, 0, 1f);
			}
			touched[2] = false;
		} else if (x[3] > padColumns[2] && x[3] < padColumns[3]
				&& y[3] > padRows[0] && y[3] < padRows[1]) {
			if (touched[3]) {
				if (soundId[2] != -1)
					soundPool.play(soundId[2], 1f, 1f, 0, 0, 1f);
			}
			touched[3] = false;
		} else if (x[4] > padColumns[2] && x[4] < padColumns[3]
				&& y[4] > padRows[0] && y[4] < padRows[1]) {
			if (touched[4]) {
				if (soundId[2] != -1)
					soundPool.play(soundId[2], 1f, 1f, 0, 0, 1f);
			}
			touched[4] = false;
		}

		if (x[0] > padColumns[0] && x[0] < padColumns[1] && y[0] > padRows[1]
				&& y[0] < padRows[2]) {
			if (touched[0]) {
				if (soundId[3] != -1) {
					soundPool.play(soundId[3], 1f, 1f, 0, 0, 1f);
					load_i = 3;
				}
			}
			touched[0] = false;
		} else if (x[1] > padColumns[0] && x[1] < padColumns[1]
				&& y[1] > padRows[1] && y[1] < padRows[2]) {
			if (touched[1]) {
				if (soundId[3] != -1)
					soundPool.play(soundId[3], 1f, 1f, 0, 0, 1f);
			}
			touched[1] = false;
		} else if (x[2] > padColumns[0] && x[2] < padColumns[1]
				&& y[2] > padRows[1] && y[2] < padRows[2]) {
			if (touched[2]) {
				if (soundId[3] != -1)
					soundPool.play(soundId[3], 1f, 1f, 0, 0, 1f);
			}
			touched[2] = false;
		} else if (x[3] > padColumns[0] && x[3] < padColumns[1]
				&& y[3] > padRows[1] && y[3] < padRows[2]) {
			if (touched[3]) {
				if (soundId[3] != -1)
					soundPool.play(soundId[3], 1f, 1f, 0, 0, 1f);
			}
			touched[3] = false;
		} else if (x[4] > padColumns[0] && x[4] < padColumns[1]
				&& y[4] > padRows[1] && y[4] < padRows[2]) {
			if (touched[4]) {
				if (soundId[3] != -1)
					soundPool.play(soundId[3], 1f, 1f, 0, 0, 1f);
			}
			touched[4] = false;
		}

		if (x[0] > padColumns[1] && x[0] < padColumns[2] && y[0] > padRows[1]
				&& y[0] < padRows[2]) {
			if (touched[0]) {
				if (soundId[4] != -1) {
					soundPool.play(soundId[4], 1f, 1f, 0, 0, 1f);
					load_i = 4;
				}
			}
			touched[0] = false;
		} else if (x[1] > padColumns[1] && x[1] < padColumns[2]
				&& y[1] > padRows[1] && y[1] < padRows[2]) {
			if (touched[1]) {
				if (soundId[4] != -1)
					soundPool.play(soundId[4], 1f, 1f, 0, 0, 1f);
			}
			touched[1] = false;
		} else if (x[2] > padColumns[1] && x[2] < padColumns[2]
				&& y[2] > padRows[1] && y[2] < padRows[2]) {
			if (touched[2]) {
				if (soundId[4] != -1)
					soundPool.play(soundId[4], 1f, 1f, 0, 0, 1f);
			}
			touched[2] = false;
		} else if (x[3] > padColumns[1] && x[3] < padColumns[2]
				&& y[3] > padRows[1] && y[3] < padRows[2]) {
			if (touched[3]) {
				if (soundId[4] != -1)
					soundPool.play(soundId[4], 1f, 1f, 0, 0, 1f);
			}
			touched[3] = false;
		} else if (x[4] > padColumns[1] && x[4] < padColumns[2]
				&& y[4] > padRows[1] && y[4] < padRows[2]) {
			if (touched[4]) {
				if (soundId[4] != -1)
					soundPool.play(soundId[4], 1f, 1f, 0, 0, 1f);
			}
			touched[4] = false;
		}

		if (x[0] > padColumns[2] && x[0] < padColumns[3] && y[0] > padRows[1]
				&& y[0] < padRows[2]) {
			if (touched[0]) {
				if (soundId[5] != -1) {
					soundPool.play(soundId[5], 1f, 1f, 0, 0, 1f);
					load_i = 5;
				}
			}
			touched[0] = false;
		} else if (x[1] > padColumns[2] && x[1] < padColumns[3]
				&& y[1] > padRows[1] && y[1] < padRows[2]) {
			if (touched[1]) {
				if (soundId[5] != -1)
					soundPool.play(soundId[5], 1f, 1f, 0, 0, 1f);
			}
			touched[1] = false;
		} else if (x[2] > padColumns[2] && x[2] < padColumns[3]
				&& y[2] > padRows[1] && y[2] < padRows[2]) {
			if (touched[2]) {
				if (soundId[5] != -1)
					soundPool.play(soundId[5], 1f, 1f, 0, 0, 1f);
			}
			touched[2] = false;
		} else if (x[3] > padColumns[2] && x[3] < padColumns[3]
				&& y[3] > padRows[1] && y[3] < padRows[2]) {
			if (touched[3]) {
				if (soundId[5] != -1)
					soundPool.play(soundId[5], 1f, 1f, 0, 0, 1f);
			}
			touched[3] = false;
		} else if (x[4] > padColumns[2] && x[4] < padColumns[3]
				&& y[4] > padRows[1] && y[4] < padRows[2]) {
			if (touched[4]) {
				if (soundId[5] != -1)
					soundPool.play(soundId[5], 1f, 1f, 0, 0, 1f);
			}
			touched[4] = false;
		}

		if (x[0] > padColumns[0] && x[0] < padColumns[1] && y[0] > padRows[2]
				&& y[0] < padRows[3]) {
			if (touched[0]) {
				if (soundId[6] != -1) {
					soundPool.play(soundId[6], 1f, 1f, 0, 0, 1f);
					load_i = 6;
				}
			}
			touched[0] = false;
		} else if (x[1] > padColumns[0] && x[1] < padColumns[1]
				&& y[1] > padRows[2] && y[1] < padRows[3]) {
			if (touched[1]) {
				if (soundId[6] != -1)
					soundPool.play(soundId[6], 1f, 1f, 0, 0, 1f);
			}
			touched[1] = false;
		} else if (x[2] > padColumns[0] && x[2] < padColumns[1]
				&& y[2] > padRows[2] && y[2] < padRows[3]) {
			if (touched[2]) {
				if (soundId[6] != -1)
					soundPool.play(soundId[6], 1f, 1f, 0, 0, 1f);
			}
			touched[2] = false;
		} else if (x[3] > padColumns[0] && x[3] < padColumns[1]
				&& y[3] > padRows[2] && y[3] < padRows[3]) {
			if (touched[3]) {
				if (soundId[6] != -1)
					soundPool.play(soundId[6], 1f, 1f, 0, 0, 1f);
			}
			touched[3] = false;
		} else if (x[4] > padColumns[0] && x[4] < padColumns[1]
				&& y[4] > padRows[2] && y[4] < padRows[3]) {
			if (touched[4]) {
				if (soundId[6] != -1)
					soundPool.play(soundId[6], 1f, 1f, 0, 0, 1f);
			}
			touched[4] = false;
		}
		if (x[0] > padColumns[1] && x[0] < padColumns[2] && y[0] > padRows[2]
				&& y[0] < padRows[3]) {
			if (touched[0]) {
				if (soundId[7] != -1) {
					soundPool.play(soundId[7], 1f, 1f, 0, 0, 1f);
					load_i = 7;
				}
			}
			touched[0] = false;
		} else if (x[1] > padColumns[1] && x[1] < padColumns[2]
				&& y[1] > padRows[2] && y[1] < padRows[3]) {
			if (touched[1]) {
				if (soundId[7] != -1)
					soundPool.play(soundId[7], 1f, 1f, 0, 0, 1f);
			}
			touched[1] = false;
		} else if (x[2] > padColumns[1] && x[2] < padColumns[2]
				&& y[2] > padRows[2] && y[2] < padRows[3]) {
			if (touched[2]) {
				if (soundId[7] != -1)
					soundPool.play(soundId[7], 1f, 1f, 0, 0, 1f);
			}
			touched[2] = false;
		} else if (x[3] > padColumns[1] && x[3] < padColumns[2]
				&& y[3] > padRows[2] && y[3] < padRows[3]) {
			if (touched[3]) {
				if (soundId[7] != -1)
					soundPool.play(soundId[7], 1f, 1f, 0, 0, 1f);
			}
			touched[3] = false;
		} else if (x[4] > padColumns[1] && x[4] < padColumns[2]
				&& y[4] > padRows[2] && y[4] < padRows[3]) {
			if (touched[4]) {
				if (soundId[7] != -1)
					soundPool.play(soundId[7], 1f, 1f, 0, 0, 1f);
			}
			touched[4] = false;
		}

		if (x[0] > padColumns[2] && x[0] < padColumns[3] && y[0] > padRows[2]
				&& y[0] < padRows[3]) {
			if (touched[0]) {
				if (soundId[8] != -1) {
					soundPool.play(soundId[8], 1f, 1f, 0, 0, 1f);
					load_i = 8;
				}
			}
			touched[0] = false;
		} else if (x[1] > padColumns[2] && x[1] < padColumns[3]
				&& y[1] > padRows[2] && y[1] < padRows[3]) {
			if (touched[1]) {
				if (soundId[8] != -1)
					soundPool.play(soundId[8], 1f, 1f, 0, 0, 1f);
			}
			touched[1] = false;
		} else if (x[2] > padColumns[2] && x[2] < padColumns[3]
				&& y[2] > padRows[2] && y[2] < padRows[3]) {
			if (touched[2]) {
				if (soundId[8] != -1)
					soundPool.play(soundId[8], 1f, 1f, 0, 0, 1f);
			}
			touched[2] = false;
		} else if (x[3] > padColumns[2] && x[3] < padColumns[3]
				&& y[3] > padRows[2] && y[3] < padRows[3]) {
			if (touched[3]) {
				if (soundId[8] != -1)
					soundPool.play(soundId[8], 1f, 1f, 0, 0, 1f);
			}
			touched[3] = false;
		} else if (x[4] > padColumns[2] && x[4] < padColumns[3]
				&& y[4] > padRows[2] && y[4] < padRows[3]) {
			if (touched[4]) {
				if (soundId[8] != -1)
					soundPool.play(soundId[8], 1f, 1f, 0, 0, 1f);
			}
			touched[4] = false;
		}

		/************** button 1 *************************/
		if (x[0] > bCol[0] && x[0] < bCol[1] && y[0] > bRow[0]
				&& y[0] < bRow[1]) {
			if (touched[0]) {

			}
		}

		/************** button 2 *************************/
		if (x[0] > bCol[1] && x[0] < bCol[2] && y[0] > bRow[0]
				&& y[0] < bRow[1]) {
			if (touched[0]) {

			}
			// Pointer 0's press over buttons 2 and 3 is consumed here; the bottom-left and
			// bottom-right buttons keep it so loadSample and loadKit can see it in
			// drawControlButtons.
			touched[0] = false;
		}

		/**************** button 3 ***********************/
		if (x[0] > bCol[2] && x[0] < bCol[3] && y[0] > bRow[0]
				&& y[0] < bRow[1]) {
			if (touched[0]) {

			}
			touched[0] = false;
		}
		/**************** button 4 ************************/
		if (x[0] > bCol[0] && x[0] < bCol[1] && y[0] > bRow[1]
				&& y[0] < bRow[2]) {
			if (touched[0]) {

			}
		}
		/************* button 5 *****************************/
		if (x[0] > bCol[1] && x[0] < bCol[2] && y[0] > bRow[1]
				&& y[0] < bRow[2]) {
			if (touched[0]) {

			}
		}

		/************* button 6 ***************************/
		if (x[0] > bCol[2] && x[0] < bCol[3] && y[0] > bRow[1]
				&& y[0] < bRow[2]) {
			if (touched[0]) {

			}
		}

		/**************button 7 ****************************/
		if (x[0] > bCol[0] && x[0] < bCol[1] && y[0] > bRow[2]
				&& y[0] < bRow[3]) {
			if (touched[0]) {

			}
		}
		/*************** button 8 **************************/
		if (x[0] > bCol[1] && x[0] < bCol[2] && y[0] > bRow[2]
				&& y[0] < bRow[3]) {
			if (touched[0]) {

			}
		}
		/**************** button 9 *************************/
		if (x[0] > bCol[2] && x[0] < bCol[3] && y[0] > bRow[2]
				&& y[0] < bRow[3]) {
			if (touched[0]) {

			}
		}
	}

	/**
	 * Advances sampleCounter through the eight kits unless a load is running, then loads the
	 * chosen kit on a new thread. Clearing touched[0] at the end makes one press, held over many
	 * frames, advance only once.
	 */
	private void loadKit(){
		if(touched[0]){
		if(lcdMode != 1){
			// Example: 3 becomes 4, and 7 wraps to 0, matching the eight names in sampleSetName.
			if(sampleCounter == 7){
				sampleCounter = 0;
			}else{
				sampleCounter++;
			}
		}
		
		
		// Loading runs off the UI thread, so onDraw keeps running and shows the loading text while
		// the loader holds lcdMode at 1.
		Thread t = new Thread(){
			public void run(){
		// free the kit that is replaced
		if(lcdMode != 1){
			// Slots 9 and 10, the beeps, are left loaded.
			for(int i = 0; i < 9; i++){
				soundPool.unload(soundId[i]);
			}
		}
		// Each case runs a loader whose own lcdMode check makes it do nothing if another load is
		// holding mode 1.
		switch (sampleCounter) {
		case 0:
			initializeSoundPool();
			break;
		case 1:
			loadSampleSetTwo();
			break;
		case 2:
			loadSampleSetThree();
			break;
		case 3:
			loadSampleSetFour();
			break;
		case 4:
			loadSampleSetFive();
			break;
		case 5:
			loadSampleSetSix();
			break;
		case 6:
			loadSampleSetSeven();
			break;
		case 7:
			loadSampleSetEight();
			break;
			}
			}
		};
		t.start();
		}
		// Cleared whether or not a load started, so holding the button without a new down event
		// does nothing more.
		touched[0] = false;
	}
	
	/**
	 * Opens a LoadSampleDialog for the pad pointer 0 last played, once per press because
	 * touched[0] is cleared at the end; nothing opens until a pad has been played. A load-button
	 * click with a non-null path loads that file into the slot, replacing its id, and dismisses
	 * the dialog; a null path leaves it open.
	 */
	private void loadSample(){
		if(touched[0]){
			if(load_i != -1){
				final LoadSampleDialog lsd = new LoadSampleDialog(loadContext,soundPool);
				lsd.load_Button.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						samplePath = lsd.sample_Path();
						if(samplePath != null){
							// load_i is read at click time, so the slot is the pad pointer 0 last
							// played when the button is pressed, not when the dialog opened.
							soundId[load_i] = soundPool.load(samplePath,1);
							lsd.Unload();
							lsd.dismiss();
						}
					}
				});
			lsd.show();
			}
		}
		touched[0] = false;
	}
	/**
	 * Set on each load-button click from sample_Path, so it can be null.
	 */
	public String samplePath = null;
	/**
	 * Implemented by the native library loaded in the static initializer.
	 */
	public native String getMyData();

}
