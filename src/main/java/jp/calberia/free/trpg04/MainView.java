package jp.calberia.free.trpg04;

import jp.calberia.free.TUColor;
import jp.calberia.free.TUFont;
import jp.calberia.free.TUGraphics;
import jp.calberia.free.TUView;

/**
 * Sizes fonts and grid units from the view size on start, then hands each frame to MainCanvas
 * after pointing MyGrph at the current canvas.
 */
public class MainView extends TUView {
	static TUFont[] s_tuf = new TUFont[2];
	
	public MainView(float rw, float rh) {
		super(rw, rh);
	}
	
	public void start(){
		// Font sizes come from the shorter side of the view.
		MyGrphEx.init(getWidth()<getHeight()?getWidth():getHeight());
		MyGrphEx.s_iMapDot = getWidth()/9 + 1;
		// A mesh unit is a tenth of the width, the grid used for text and fight layout.
		MyGrphEx.s_iMeshDot = getWidth()/10;
		UI.init();
		
		setBackground(new TUColor(0xFF000000));
	}
	
	public void draw() {
		MyGrph.setCanvas(TUGraphics.s_ca);
		MainCanvas.draw(getWidth(), getHeight());
	}
}
