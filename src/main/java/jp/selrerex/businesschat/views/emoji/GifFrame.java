/*
 * Holds one GIF frame bitmap and how long to show it.
 */
package jp.selrerex.businesschat.views.emoji;

import android.graphics.Bitmap;

class GifFrame {

	// Bitmap
	public Bitmap image;

	// 遅延
	public int delay;

	public GifFrame(Bitmap image, int delay) {
		this.image = image;
		this.delay = delay;
	}
}
