/*
 * Shares the canvas that TUView.onDraw publishes, so draw() overrides can paint on it.
 */
package jp.calberia.free;

import android.graphics.Canvas;

public class TUGraphics {
	/** 描画中のキャンバス */
	public static Canvas s_ca;
}
