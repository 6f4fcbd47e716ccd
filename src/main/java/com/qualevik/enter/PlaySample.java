/*
 * A thread that, on each run, checks up to three touch points against a 3x3 grid of pads and plays
 * the SoundPool sample of each pad a pending touch lands on. The grid's top-left corner is at
 * (outsideFrameW, outsideFrameH), and every pad is finalPadWidth wide and finalPadHeight tall.
 * Points are handled in order 0, 1, 2, each against the nine pads in row-major order. The
 * coordinate, flag and sound id arrays are shared with the creator, and run clears a point's
 * touched flag whenever that point lies inside a pad.
 */
package com.qualevik.enter;

import android.media.SoundPool;

/**
 * A Thread can be started only once, so each batch of touches needs a new instance.
 */
public class PlaySample extends Thread {

	private float[] pressure;
	/**
	 * Touch coordinates in the same space as the grid offsets; run reads indices 0 to 2 of each,
	 * so both need at least three entries.
	 */
	private final float[] xs, ys;
	/**
	 * Top-left corner of the pad grid; every pad boundary is this offset plus a whole multiple of
	 * the pad size.
	 */
	private final float outsideFrameH, outsideFrameW;
	/**
	 * Height of one pad row; the grid is three times this tall.
	 */
	private final int finalPadHeight;
	private final int finalPadWidth;
	/**
	 * Per-point pending flag: a sample plays only while the point's flag is true, and run resets
	 * it to false once the point is found inside a pad.
	 */
	private final boolean[] touched;
	/**
	 * Nine sample ids indexed row * 3 + column, so pad 5 is the middle row, right column; a value
	 * of -1 leaves that pad silent.
	 */
	private final int[] soundIds;
	private final SoundPool soundPool;

	/**
	 * Arrays are stored as references, not copied, so writes the caller makes before start are
	 * seen by run, and the flags run clears are visible to the caller.
	 */
	public PlaySample(float[] x, float[] y, float outsideFrameH, float outsideFrameW, int finalPadHeight,
			int finalPadWidth, boolean[] touched, int[] soundId, SoundPool soundPool,
			float[] pressure) {
		xs = x;
		ys = y;
		this.outsideFrameH = outsideFrameH;
		this.outsideFrameW = outsideFrameW;
		this.finalPadHeight = finalPadHeight;
		this.finalPadWidth = finalPadWidth;
		this.touched = touched;
		soundIds = soundId;
		this.soundPool = soundPool;
		this.pressure = pressure;
	}

	// maps a touch pressure to a velocity value; the result is not used
	private void getVelocity(float pre) {
		if (pre >= 0.2) {
			if (pre > 1)
				pre = 1;
			else
				pre = (float) (pre * 0.2 + 0.8);
		}
		if (pre < 0.2 && (!(pre > 0.1))) {
			float velocity = (float) (0.10 * (pre * 0.2 + 0.8) * 10);
		}

	}

	// checks each of the three touch points against the 3x3 pad grid and
	// plays the sample of the pad that was hit
	@Override
	public void run() {

		// Bounds are strict on both sides. With outsideFrameW = 10 and finalPadWidth = 100, the
		// columns are (10, 110), (110, 210) and (210, 310). A point at exactly x = 110 falls in no
		// column, so nothing plays and its flag stays set.
		if (xs[0] > outsideFrameW
				&& xs[0] < (outsideFrameW + finalPadWidth)
				&& ys[0] > outsideFrameH
				&& ys[0] < (outsideFrameH + finalPadHeight)) {

			// Without a pending flag, a point that is still resting on a pad matches again on the
			// next run but stays silent.
			if (touched[0]) {

				if (soundIds[0] != -1) {
					// Arguments are left and right volume 1, priority 0, loop 0 (play once) and
					// rate 1 (normal speed).
					soundPool.play(soundIds[0], 1, 1, 0, 0, 1);

				}
			}
			// The flag is cleared even when the pad has no sample, so an empty pad also consumes
			// the touch.
			touched[0] = false;
		}

		// Top row, middle column: x between one and two pad widths past the offset.
		if (xs[0] > outsideFrameW + finalPadWidth
				&& xs[0] < outsideFrameW + finalPadWidth * 2
				&& ys[0] > outsideFrameH
				&& ys[0] < outsideFrameH + finalPadHeight) {
			if (touched[0]) {
				if (soundIds[1] != -1) {
					soundPool.play(soundIds[1], 1, 1, 0, 0, 1);
				}
			}
			touched[0] = false;
		}

		// Top row, right column; the grid's right edge is outsideFrameW + 3 * finalPadWidth.
		if (xs[0] > outsideFrameW + finalPadWidth * 2
				&& xs[0] < outsideFrameW + finalPadWidth * 3
				&& ys[0] > outsideFrameH
				&& ys[0] < outsideFrameH + finalPadHeight) {
			if (touched[0]) {
				if (soundIds[2] != -1) {
					soundPool.play(soundIds[2], 1, 1, 0, 0, 1);

				}
			}
			touched[0] = false;
		}

		// Middle row starts one pad height below the offset; the columns repeat the same three x
		// ranges.
		if (xs[0] > outsideFrameW
				&& xs[0] < outsideFrameW + finalPadWidth
				&& ys[0] > outsideFrameH + finalPadHeight
				&& ys[0] < outsideFrameH + finalPadHeight * 2) {
			if (touched[0]) {
				if (soundIds[3] != -1) {
					soundPool.play(soundIds[3], 1, 1, 0, 0, 1);
				}
			}
			touched[0] = false;
		}

		// Centre pad, index 4.
		if (xs[0] > outsideFrameW + finalPadWidth
				&& xs[0] < outsideFrameW + finalPadWidth * 2
				&& ys[0] > outsideFrameH + finalPadHeight
				&& ys[0] < outsideFrameH + finalPadHeight * 2) {
			if (touched[0]) {
				if (soundIds[4] != -1) {
					soundPool.play(soundIds[4], 1, 1, 0, 0, 1);
				}
			}
			touched[0] = false;
		}

		if (xs[0] > outsideFrameW + finalPadWidth * 2
				&& xs[0] < outsideFrameW + finalPadWidth * 3
				&& ys[0] > outsideFrameH + finalPadHeight
				&& ys[0] < outsideFrameH + finalPadHeight * 2) {
			if (touched[0]) {
				if (soundIds[5] != -1) {
					soundPool.play(soundIds[5], 1, 1, 0, 0, 1);
				}
			}
			touched[0] = false;
		}

		// Bottom row, y between two and three pad heights below the offset.
		if (xs[0] > outsideFrameW
				&& xs[0] < outsideFrameW + finalPadWidth
				&& ys[0] > outsideFrameH + finalPadHeight * 2
				&& ys[0] < outsideFrameH + finalPadHeight * 3) {
			if (touched[0]) {
				if (soundIds[6] != -1) {
					soundPool.play(soundIds[6], 1, 1, 0, 0, 1);
				}
			}
			touched[0] = false;
		}

		if (xs[0] > outsideFrameW + finalPadWidth
				&& xs[0] < outsideFrameW + finalPadWidth * 2
				&& ys[0] > outsideFrameH + finalPadHeight * 2
				&& ys[0] < outsideFrameH + finalPadHeight * 3) {
			if (touched[0]) {
				if (soundIds[7] != -1) {
					soundPool.play(soundIds[7], 1, 1, 0, 0, 1);
				}
			}
			touched[0] = false;
		}

		// Bottom-right pad, index 8. Because the nine rectangles do not overlap for positive pad
		// sizes, each point matches at most one of them.
		if (xs[0] > (outsideFrameW + finalPadWidth * 2)
				&& xs[0] < outsideFrameW + finalPadWidth * 3
				&& ys[0] > (outsideFrameH + finalPadHeight * 2)
				&& ys[0] < (outsideFrameH + finalPadHeight * 3)) {

			if (touched[0]) {
				if (soundIds[8] != -1) {
					soundPool.play(soundIds[8], 1, 1, 0, 0, 1);
				}

			}
			touched[0] = false;
		}

		// the same checks for the second and third touch points

		if (xs[1] > outsideFrameW
				&& xs[1] < outsideFrameW + finalPadWidth
				&& ys[1] > outsideFrameH
				&& ys[1] < (outsideFrameH + finalPadHeight)) {

			// Point 1 is tested independently of point 0, so two points on different pads in the
			// same run both play, point 0 first.
			if (touched[1]) {

				if (soundIds[0] != -1) {
					soundPool.play(soundIds[0], 1, 1, 0, 0, 1);
				}
			}
			// Only point 1's flag is cleared here; point 0's flag was settled above.
			touched[1] = false;
		}

		if (xs[1] > outsideFrameW + finalPadWidth
				&& xs[1] < outsideFrameW + finalPadWidth * 2
				&& ys[1] > outsideFrameH
				&& ys[1] < outsideFrameH + finalPadHeight) {
			if (touched[1]) {
				if (soundIds[1] != -1) {
					soundPool.play(soundIds[1], 1, 1, 0, 0, 1);
				}
			}
			touched[1] = false;
		}

		if (xs[1] > outsideFrameW + finalPadWidth * 2
				&& xs[1] < outsideFrameW + finalPadWidth * 3
				&& ys[1] > outsideFrameH
				&& ys[1] < outsideFrameH + finalPadHeight) {
			if (touched[1]) {
				if (soundIds[2] != -1) {
					soundPool.play(soundIds[2], 1, 1, 0, 0, 1);
				}
			}
			touched[1] = false;
		}

		if (xs[1] > outsideFrameW
				&& xs[1] < outsideFrameW + finalPadWidth
				&& ys[1] > outsideFrameH + finalPadHeight
				&& ys[1] < outsideFrameH + finalPadHeight * 2) {
			if (touched[1]) {
				if (soundIds[3] != -1) {
					soundPool.play(soundIds[3], 1, 1, 0, 0, 1);
				}
			}
			touched[1] = false;
		}

		// Centre pad for the second point.
		if (xs[1] > outsideFrameW + finalPadWidth
				&& xs[1] < outsideFrameW + finalPadWidth * 2
				&& ys[1] > outsideFrameH + finalPadHeight
				&& ys[1] < outsideFrameH + finalPadHeight * 2) {
			if (touched[1]) {
				if (soundIds[4] != -1) {
					soundPool.play(soundIds[4], 1, 1, 0, 0, 1);
				}
			}
			touched[1] = false;
		}

		if (xs[1] > outsideFrameW + finalPadWidth * 2
				&& xs[1] < outsideFrameW + finalPadWidth * 3
				&& ys[1] > outsideFrameH + finalPadHeight
				&& ys[1] < outsideFrameH + finalPadHeight * 2) {
			if (touched[1]) {
				if (soundIds[5] != -1) {
					soundPool.play(soundIds[5], 1, 1, 0, 0, 1);
				}
			}
			touched[1] = false;
		}

		if (xs[1] > outsideFrameW
				&& xs[1] < outsideFrameW + finalPadWidth
				&& ys[1] > outsideFrameH + finalPadHeight * 2
				&& ys[1] < outsideFrameH + finalPadHeight * 3) {
			if (touched[1]) {
				if (soundIds[6] != -1) {
					soundPool.play(soundIds[6], 1, 1, 0, 0, 1);
				}
			}
			touched[1] = false;
		}

		if (xs[1] > outsideFrameW + finalPadWidth
				&& xs[1] < outsideFrameW + finalPadWidth * 2
				&& ys[1] > outsideFrameH + finalPadHeight * 2
				&& ys[1] < outsideFrameH + finalPadHeight * 3) {
			if (touched[1]) {
				if (soundIds[7] != -1) {
					soundPool.play(soundIds[7], 1, 1, 0, 0, 1);
				}
			}
			touched[1] = false;
		}

		// Last pad for the second point.
		if (xs[1] > (outsideFrameW + finalPadWidth * 2)
				&& xs[1] < outsideFrameW + finalPadWidth * 3
				&& ys[1] > (outsideFrameH + finalPadHeight * 2)
				&& ys[1] < (outsideFrameH + finalPadHeight * 3)) {

			if (touched[1]) {
				if (soundIds[8] != -1) {
					soundPool.play(soundIds[8], 1, 1, 0, 0, 1);
				}

			}
			touched[1] = false;
		}

		// The third point, index 2, repeats the same nine rectangles with its own flag.
		if (xs[2] > outsideFrameW
				&& xs[2] < outsideFrameW + finalPadWidth
				&& ys[2] > outsideFrameH
				&& ys[2] < (outsideFrameH + finalPadHeight)) {

			if (touched[2]) {

				if (soundIds[0] != -1) {
					soundPool.play(soundIds[0], 1, 1, 0, 0, 1);

				}
			}
			touched[2] = false;
		}

		if (xs[2] > outsideFrameW + finalPadWidth
				&& xs[2] < outsideFrameW + finalPadWidth * 2
				&& ys[2] > outsideFrameH
				&& ys[2] < outsideFrameH + finalPadHeight) {
			if (touched[2]) {
				if (soundIds[1] != -1) {
					soundPool.play(soundIds[1], 1, 1, 0, 0, 1);

				}
			}
			touched[2] = false;
		}

		if (xs[2] > outsideFrameW + finalPadWidth * 2
				&& xs[2] < outsideFrameW + finalPadWidth * 3
				&& ys[2] > outsideFrameH
				&& ys[2] < outsideFrameH + finalPadHeight) {
			if (touched[2]) {
				if (soundIds[2] != -1) {
					soundPool.play(soundIds[2], 1, 1, 0, 0, 1);
				}
			}
			touched[2] = false;
		}

		if (xs[2] > outsideFrameW
				&& xs[2] < outsideFrameW + finalPadWidth
				&& ys[2] > outsideFrameH + finalPadHeight
				&& ys[2] < outsideFrameH + finalPadHeight * 2) {
			if (touched[2]) {
				if (soundIds[3] != -1) {
					soundPool.play(soundIds[3], 1, 1, 0, 0, 1);
				}
			}
			touched[2] = false;
		}

		// Centre pad for the third point.
		if (xs[2] > outsideFrameW + finalPadWidth
				&& xs[2] < outsideFrameW + finalPadWidth * 2
				&& ys[2] > outsideFrameH + finalPadHeight
				&& ys[2] < outsideFrameH + finalPadHeight * 2) {
			if (touched[2]) {
				if (soundIds[4] != -1) {
					soundPool.play(soundIds[4], 1, 1, 0, 0, 1);
				}
			}
			touched[2] = false;
		}

		if (xs[2] > outsideFrameW + finalPadWidth * 2
				&& xs[2] < outsideFrameW + finalPadWidth * 3
				&& ys[2] > outsideFrameH + finalPadHeight
				&& ys[2] < outsideFrameH + finalPadHeight * 2) {
			if (touched[2]) {
				if (soundIds[5] != -1) {
					soundPool.play(soundIds[5], 1, 1, 0, 0, 1);
				}
			}
			touched[2] = false;
		}

		if (xs[2] > outsideFrameW
				&& xs[2] < outsideFrameW + finalPadWidth
				&& ys[2] > outsideFrameH + finalPadHeight * 2
				&& ys[2] < outsideFrameH + finalPadHeight * 3) {
			if (touched[2]) {
				if (soundIds[6] != -1) {
					soundPool.play(soundIds[6], 1, 1, 0, 0, 1);
				}
			}
			touched[2] = false;
		}

		if (xs[2] > outsideFrameW + finalPadWidth
				&& xs[2] < outsideFrameW + finalPadWidth * 2
				&& ys[2] > outsideFrameH + finalPadHeight * 2
				&& ys[2] < outsideFrameH + finalPadHeight * 3) {
			if (touched[2]) {
				if (soundIds[7] != -1) {
					soundPool.play(soundIds[7], 1, 1, 0, 0, 1);
				}
			}
			touched[2] = false;
		}

		if (xs[2] > (outsideFrameW + finalPadWidth * 2)
				&& xs[2] < outsideFrameW + finalPadWidth * 3
				&& ys[2] > (outsideFrameH + finalPadHeight * 2)
				&& ys[2] < (outsideFrameH + finalPadHeight * 3)) {

			// Same pending check as the other points; if the third point lies outside the grid,
			// its flag is left unchanged after run.
			if (touched[2]) {
				if (soundIds[8] != -1) {
					soundPool.play(soundIds[8], 1, 1, 0, 0, 1);
				}

			}
			touched[2] = false;
		}

	}

}
