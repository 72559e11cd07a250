/*
 * Stacks the subclass's main view under a 3x3 on-screen pad inside one FrameLayout. onCreate
 * builds the pad from s_iaPad and stores each button in the static s_btn array. Each button's
 * clicks go to the subclass's wmKeyDown with that button's number. setSoftKeyLabel relabels
 * buttons through that shared array, so it works only after onCreate has filled it. repaint
 * invalidates the view that createMainView returned.
 */
package jp.calberia.free;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public abstract class TUMainPad extends TUMainAR {	// MainView + Pad
	/** パッドのボタン: 0 下, 1 左, 2 右, 3 決定, 4 ソフトキー0, 5 ソフトキー1, 6 上 */
	public static Button[] s_btn = new Button[7];
	static final String[] s_sLabel = {"↓", "←", "→", "決定", "", "", "↑"};
	/**
	 * Pad rows from top to bottom; each entry is a button number indexing s_btn and s_sLabel, and
	 * -1 leaves an empty cell.
	 */
	static final int[][] s_iaPad = {{4, 6, 5}, {1, 3, 2}, {-1, 0, -1}};
	TUView m_view;

	public abstract TUView createMainView();

	public abstract void wmKeyDown(int i);

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout fl = new FrameLayout(this);
		m_view = createMainView();
		fl.addView(m_view);
		// 3x3 のパッドを画面下の中央に置きます
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Each cell is a fifth of the shorter screen side, so the pad spans three fifths of it;
		// 1080x1920 gives d = 216 and a 648-pixel pad.
		int d = Math.min(dm.widthPixels, dm.heightPixels) / 5;
		LinearLayout pad = new LinearLayout(this);
		pad.setOrientation(LinearLayout.VERTICAL);
		for (int[] row : s_iaPad) {
			LinearLayout ll = new LinearLayout(this);
			// i is final so the click listener below can capture the button's number.
			for (final int i : row) {
				View v = new View(this);
				if (i >= 0) {
					Button b = s_btn[i] = new Button(this);
					b.setText(s_sLabel[i]);
					b.setOnClickListener(new View.OnClickListener() {
						@Override public void onClick(View v) { wmKeyDown(i); }
					});
					v = b;
				}
				// Empty cells still get a plain View of size d, which keeps the buttons in
				// columns.
				ll.addView(v, d, d);
			}
			pad.addView(ll);
		}
		// Added after the main view, so the FrameLayout draws the pad on top of it.
		fl.addView(pad, new FrameLayout.LayoutParams(d*3, d*3, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		setContentView(fl);
	}

	/** ソフトキー 0, 1 のラベルを設定します */
	public static void setSoftKeyLabel(int key, String label) {
		// Key 0 or 1 selects s_btn[4] or s_btn[5], the two soft keys.
		s_btn[key + 4].setText(label);
	}

	/** メインビューを再描画します */
	public void repaint() {
		m_view.invalidate();
	}
}
