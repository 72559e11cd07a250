package jp.calberia.free.trpg04;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import jp.calberia.free.TUMainAR;
import jp.calberia.free.TUMainPad;

/**
 * Draws on an Android Canvas: setCanvas must come before any draw, and init before any text. All
 * shape calls share one Paint and one RectF, so each call overwrites the settings of the last.
 * s_iFont picks the text Paint and keeps its value between calls.
 */
class MyGrph {
	public static int          s_iMapDot;
	public static int          s_iMeshDot;
	public static int          s_iFont;
	public static Canvas       s_ca;
	public static Paint        s_pa   = new Paint();
	public static Paint[]      s_hf   = new Paint[2];
	public static RectF        s_rf   = new RectF();
	
	/** 矩形を描画します. */
	public static void drawRect(int x, int y, int width, int height, int argb) {
		s_ca.drawRect(x, y, x + width, y + height, setPaint(argb, false));
	}
	
	/** 角の丸い矩形を描画します. */
	public static void drawRoundRect(int x, int y, int width, int height,
			int arcWidth, int arcHeight, int argb) {
		s_ca.drawRoundRect(setRectF(x, y, width, height),
				arcWidth, arcHeight, setPaint(argb, false));
	}
	
	/** 文字列を描画します. */
	public static void drawString(String str, int x, int y, boolean hcenter, int argb) {
		// Centring moves x left by half the measured width, truncated to int.
		if (hcenter) x -= s_hf[s_iFont].measureText(str)/2;
		s_hf[s_iFont].setColor(argb);
		// y is taken as the top of the text; subtracting the negative offset from getAscent gives
		// the baseline.
		s_ca.drawText(str, x, y - getAscent(), s_hf[s_iFont]);
	}
	
	/** 矩形を塗りつぶします. */
	public static void fillRect(int x, int y, int width, int height, int rgb) {
		s_ca.drawRect(x, y, x + width, y + height, setPaint(rgb, true));
	}
	
	/** 角の丸い矩形を塗りつぶします. */
	public static void fillRoundRect(int x, int y, int width, int height,
			int arcWidth, int arcHeight, int argb) {
		s_ca.drawRoundRect(setRectF(x, y, width, height),
				arcWidth, arcHeight, setPaint(argb, true));
	}
	
	public static float getAscent() {
		Paint.FontMetrics fm = s_hf[s_iFont].getFontMetrics();
		float h = fm.bottom - fm.top;
		
		// Centres the text size within the line height. For example, with top -12, bottom 4, size
		// 14 and ascent -11, this returns 1-11 = -10.
		return (h - s_hf[s_iFont].getTextSize())/2 + fm.ascent;
	}
	/** フォントの高さを取得します. */
	public static int getFontHeight(int font) { return (int)s_hf[font].getTextSize(); }
	public static int getHeight() { return s_ca.getHeight(); }
	public static int getWidth() { return s_ca.getWidth(); }
	/** 円弧を塗りつぶします. */
	public static void fillArc(int x, int y, int width, int height,
			int startAngle, int arcAngle, int argb) {
		s_ca.drawArc(setRectF(x, y, width, height),
				startAngle, arcAngle, true, setPaint(argb, true));
	}
	public static void init(float size) {
		s_hf[0] = new Paint();
		s_hf[1] = new Paint();
		s_hf[0].setAntiAlias(true);
		s_hf[1].setAntiAlias(true);
		// Font 0 is 1/15 and font 1 is 1/10 of the size; 720 gives 48 and 72 px.
		s_hf[0].setTextSize(size*1/15);
		s_hf[1].setTextSize(size*1/10);
	}
	public static void quit() { TUMainAR.s_o.finish(); }
	public static void setCanvas(Canvas ca) { s_ca = ca; }
	public static void setColor(int argb) { s_pa.setColor(argb); }
	public static void setFont(int font)  { s_iFont = font; }
	/**
	 * Returns the shared s_pa, which the next call overwrites.
	 */
	public static Paint setPaint(int argb, boolean fill) {
		s_pa.setColor(argb);
		if (fill) s_pa.setStyle(Paint.Style.FILL);
		else      s_pa.setStyle(Paint.Style.STROKE);
		return s_pa;
	}
	public static RectF setRectF(float x, float y, float width, float height) {
		// Converts width and height into right and bottom edges.
		s_rf.left = x;	s_rf.top = y;
		s_rf.right = x+width;	s_rf.bottom = y+height;
		return s_rf;
	}
	public static void setSoftKeyLabel(int key, String label) {
		TUMainPad.setSoftKeyLabel(key, label);
	}
}
