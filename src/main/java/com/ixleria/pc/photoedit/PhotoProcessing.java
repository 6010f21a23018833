/*
 * Applies one of eleven colour effects by reading all pixels into an int array, rewriting each
 * pixel's channels in one pass and writing the array back. Two effects need a first pass: HDR
 * builds a blurred luma map, and instafix finds each channel's range. Every result goes through
 * clamp, and alpha is kept.
 */
package com.ixleria.pc.photoedit;

import android.graphics.Bitmap;

/**
 * The photo effects of the edit screen, in plain Java. The index follows MainEditView.FILTERS:
 * 0 original, 1 sepia, 2 HDR, 3 retro, 4 graytone, 5 invert, 6 instafix, 7 testino, 8 ansel,
 * 9 cyano, 10 georgia, 11 sahara.
 */
public class PhotoProcessing {

	/**
	 * Returns the filtered photo, never null: src itself when it is mutable (changed in place),
	 * otherwise an ARGB_8888 copy. Index 0 or an unknown index returns src unchanged.
	 */
	public static Bitmap filterPhoto(Bitmap src, int index)
	{
		if (index < 1 || index > 11) return src;
		int w = src.getWidth(), h = src.getHeight();
		int[] px = new int[w * h];
		src.getPixels(px, 0, w, 0, 0, w, h);
		// The blur radius is a sixteenth of the shorter side, at least 1: a 1600x1200 photo gets
		// 75, a 10x10 one gets 1.
		int[] blur = (index == 2) ? boxBlurLuma(px, w, h, Math.max(1, Math.min(w, h) / 16)) : null;
		int[] lo = new int[3], hi = new int[3];
		if (index == 6) channelRange(px, lo, hi);

		for (int i = 0; i < px.length; i++) {
			int c = px[i];
			int a = c >>> 24, r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
			// Luma with weights 0.299, 0.587 and 0.114 in thousandths; white gives 255.
			int y = (r * 299 + g * 587 + b * 114) / 1000;
			// Distance from the centre, 0 in the middle to about 1 in the corners, for vignettes.
			float dx = (i % w) / (float) w - 0.5f, dy = (i / w) / (float) h - 0.5f;
			// vig is 1 at the centre and 0.6 at a corner, where dx and dy are both 0.5.
			float vig = 1.f - (dx * dx + dy * dy) * 0.8f;
			switch (index) {
			case 1:		// sepia
				int sr = (r * 393 + g * 769 + b * 189) / 1000, sg = (r * 349 + g * 686 + b * 168) / 1000;
				// sr and sg hold the new red and green, so blue is still computed from the old
				// values. White becomes 344, 306 and 238 before clamping.
				b = (r * 272 + g * 534 + b * 131) / 1000; r = sr; g = sg;
				break;
			case 2:		// HDR: lifts the shadows and doubles the local detail
				int d = y - blur[i];
				// Gamma 0.75 lifts darks: 64 becomes 90, while 0 and 255 stay the same.
				r = curve(r, 0.75f) + d; g = curve(g, 0.75f) + d; b = curve(b, 0.75f) + d;
				break;
			case 3:		// retro: faded warm colours with dark corners
				r = (int) ((50 + r * 0.7f) * vig); g = (int) ((45 + g * 0.7f) * vig); b = (int) ((40 + b * 0.55f) * vig);
				break;
			case 4:		// graytone
				r = g = b = y;
				break;
			case 5:		// invert
				r = 255 - r; g = 255 - g; b = 255 - b;
				break;
			case 6:		// instafix: stretches each channel to the full range
				// Example: with red ranging from 20 to 220, a red of 120 becomes 127.
				r = stretch(r, lo[0], hi[0]); g = stretch(g, lo[1], hi[1]); b = stretch(b, lo[2], hi[2]);
				break;
			case 7:		// testino: strong contrast and saturation with dark corners
				// Each channel's distance from luma grows by half before the S-curve is applied.
				r = (int) (scurve(y + (r - y) * 3 / 2) * vig); g = (int) (scurve(y + (g - y) * 3 / 2) * vig); b = (int) (scurve(y + (b - y) * 3 / 2) * vig);
				break;
			case 8:		// ansel: high contrast black and white
				r = g = b = scurve(scurve(y));
				break;
			case 9:		// cyano: cyanotype blue monochrome
				r = y * 2 / 5; g = 40 + y * 3 / 4; b = 90 + y * 2 / 3;
				break;
			case 10:	// georgia: brighter, soft and warm pink
				r = 50 + r * 7 / 8; g = 30 + g * 7 / 8; b = 30 + b * 3 / 4;
				break;
			case 11:	// sahara: bright, less saturated, sandy yellow
				r = 60 + (y + r) * 2 / 5; g = 45 + (y + g) * 2 / 5; b = 20 + (y + b) / 3;
				break;
			}
			// The unsigned shift keeps alpha in 0..255, and clamp stops any channel from spilling
			// into the next byte.
			px[i] = (a << 24) | (clamp(r) << 16) | (clamp(g) << 8) | clamp(b);
		}
		// The pixels were read before any copy is made. A mutable src is changed in place, which
		// the caller also sees.
		Bitmap dst = src.isMutable() ? src : src.copy(Bitmap.Config.ARGB_8888, true);
		dst.setPixels(px, 0, w, 0, 0, w, h);
		return dst;
	}

	private static int clamp(int v) { return v < 0 ? 0 : (v > 255 ? 255 : v); }

	private static int curve(int v, float gamma) { return (int) (255 * Math.pow(v / 255.0, gamma)); }

	// S-shaped tone curve: darks darker, lights lighter, 128 stays.
	private static int scurve(int v) { double t = clamp(v) / 255.0; return (int) (255 * t * t * (3 - 2 * t)); }

	/**
	 * A channel with only one value is left unchanged, which avoids a divide by zero.
	 */
	private static int stretch(int v, int lo, int hi) { return hi <= lo ? v : (v - lo) * 255 / (hi - lo); }

	private static void channelRange(int[] px, int[] lo, int[] hi)
	{
		// hi starts at 0 when the array is created and lo at 255, so the first pixel sets both.
		lo[0] = lo[1] = lo[2] = 255;
		for (int c : px) {
			for (int k = 0; k < 3; k++) {
				int v = (c >> (16 - 8 * k)) & 0xff;
				if (v < lo[k]) lo[k] = v;
				if (v > hi[k]) hi[k] = v;
			}
		}
	}

	// Mean luma over a (2 rad + 1) square around each pixel, from a summed-area table.
	private static int[] boxBlurLuma(int[] px, int w, int h, int rad)
	{
		// An extra zero row and column at the top and left make every corner lookup valid without
		// bounds checks.
		long[] sum = new long[(w + 1) * (h + 1)];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int c = px[y * w + x];
				int l = (((c >> 16) & 0xff) * 299 + ((c >> 8) & 0xff) * 587 + (c & 0xff) * 114) / 1000;
				// Each entry is the sum over every pixel above and to the left, inclusive, built
				// from three neighbouring entries.
				sum[(y + 1) * (w + 1) + x + 1] = l + sum[y * (w + 1) + x + 1] + sum[(y + 1) * (w + 1) + x] - sum[y * (w + 1) + x];
			}
		}
		int[] out = new int[w * h];
		for (int y = 0; y < h; y++) {
			int y0 = Math.max(0, y - rad), y1 = Math.min(h, y + rad + 1);
			for (int x = 0; x < w; x++) {
				int x0 = Math.max(0, x - rad), x1 = Math.min(w, x + rad + 1);
				long s = sum[y1 * (w + 1) + x1] - sum[y0 * (w + 1) + x1] - sum[y1 * (w + 1) + x0] + sum[y0 * (w + 1) + x0];
				// The window is clipped at the borders and divided by its real area: the corner
				// pixel at radius 1 averages 4 pixels, not 9.
				out[y * w + x] = (int) (s / ((y1 - y0) * (x1 - x0)));
			}
		}
		return out;
	}
}
