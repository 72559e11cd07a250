/*
 * Sizes itself as a fraction of what its parent offers, then calls start once on first sizing. On
 * each paint it publishes the canvas in TUGraphics.s_ca and calls draw.
 */
package jp.calberia.free;

import android.graphics.Canvas;
import android.view.View;

public class TUView extends View {
	float m_fRW, m_fRH;

	/** rw, rh は画面の幅と高さに対する割合です */
	public TUView(float rw, float rh) {
		super(TUMainAR.s_o);
		m_fRW = rw;
		m_fRH = rh;
	}

	/** 大きさが決まった時に一度だけ呼ばれます */
	public void start() {
	}

	/** TUGraphics.s_ca へ描画します */
	public void draw() {
	}

	public void setBackground(TUColor c) {
		setBackgroundColor(c.m_iARGB);
	}

	@Override protected void onMeasure(int wms, int hms) {
		// Takes rw and rh of the offered sizes and ignores the spec modes; 1.0 fills the parent.
		setMeasuredDimension((int)(MeasureSpec.getSize(wms)*m_fRW), (int)(MeasureSpec.getSize(hms)*m_fRH));
	}

	@Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The old size is 0x0 only on the first layout, so start runs once.
		if (oldw == 0 && oldh == 0) start();
	}

	@Override protected void onDraw(Canvas ca) {
		// Set before draw so overrides paint on the current canvas.
		TUGraphics.s_ca = ca;
		draw();
	}
}
