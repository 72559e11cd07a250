package jp.calberia.free.trpg04;

/**
 * Adds scaled wrappers. Most take mesh units and multiply by s_iMeshDot, truncating to pixels,
 * while fillRectf uses tile units via s_iMapDot. The overloads that take a font set MyGrph's
 * current font, which stays for later calls. The shadow variant draws the shadow colour one pixel
 * down-right, then the main text on top.
 */
class MyGrphEx extends MyGrph {
	/** 角の丸い矩形を描画します. */
	public static void drawRoundRectf(float x, float y, float width, float height,
			float arcWidth, float arcHeight, int rgb) {
		// For example, with s_iMeshDot 72 an x of 1.5 becomes 108 px.
		MyGrph.drawRoundRect((int)(s_iMeshDot*x), (int)(s_iMeshDot*y),
			(int)(s_iMeshDot*width), (int)(s_iMeshDot*height),
			(int)(s_iMeshDot*arcWidth), (int)(s_iMeshDot*arcHeight), rgb);
	}
	public static void drawString(String str, int x, int y,
			boolean hcenter, int rgb, int font) {
		// The font stays set, so later five-argument drawStringf calls draw with it too.
		MyGrph.setFont(font);
		MyGrph.drawString(str, x, y, hcenter, rgb);
	}
	public static void drawString(String str, int x, int y,
			boolean hcenter, int rgb, int font, int rgbKage) {
		// The shadow is drawn first so the main text covers it.
		drawString(str, x+1, y+1, hcenter, rgbKage, font);
		drawString(str, x, y, hcenter, rgb, font);
	}
	public static void drawStringf(String str, float x, float y, boolean hcenter, int rgb) {
		MyGrph.drawString(str, (int)(s_iMeshDot*x), (int)(s_iMeshDot*y), hcenter, rgb);
	}
	public static void drawStringf(String str, float x, float y, boolean hcenter, int rgb, int font) {
		drawString(str, (int)(s_iMeshDot*x), (int)(s_iMeshDot*y), hcenter, rgb, font);
	}
	public static void drawStringf(String str, float x, float y,
			boolean hcenter, int rgb, int font, int rgbKage) {
		drawString(str, (int)(s_iMeshDot*x), (int)(s_iMeshDot*y),
			hcenter, rgb, font, rgbKage);
	}
	public static void fillRectf(float x, float y, float width, float height, int rgb) {
		// Tile units: with s_iMapDot 81, 4.125 becomes 334 px.
		MyGrph.fillRect((int)(s_iMapDot*x), (int)(s_iMapDot*y),
			(int)(s_iMapDot*width), (int)(s_iMapDot*height), rgb);
	}
	/** 角の丸い矩形を塗りつぶします. */
	public static void fillRoundRectf(float x, float y, float width, float height,
			float arcWidth, float arcHeight, int rgb) {
		int ix = (int)(s_iMeshDot*x);
		int iy = (int)(s_iMeshDot*y);
		int iw = (int)(s_iMeshDot*width);
		int ih = (int)(s_iMeshDot*height);
		int aw = (int)(s_iMeshDot*arcWidth);
		int ah = (int)(s_iMeshDot*arcHeight);
		MyGrph.fillRoundRect(ix, iy, iw, ih, aw, ah, rgb);
	}
	public static void fillRoundRectf(float x, float y, float width, float height,
			float arcWidth, float arcHeight, int rgb, int rgbWaku) {
		int ix = (int)(s_iMeshDot*x);
		int iy = (int)(s_iMeshDot*y);
		int iw = (int)(s_iMeshDot*width);
		int ih = (int)(s_iMeshDot*height);
		int aw = (int)(s_iMeshDot*arcWidth);
		int ah = (int)(s_iMeshDot*arcHeight);
		MyGrph.fillRoundRect(ix, iy, iw, ih, aw, ah, rgb);
		// The border is inset by 1 pixel and shrunk by 3 so its stroke stays inside the filled
		// shape.
		MyGrph.drawRoundRect(ix+1, iy+1, iw-3, ih-3, aw, ah, rgbWaku);
	}
}
