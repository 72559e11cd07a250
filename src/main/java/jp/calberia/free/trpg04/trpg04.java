/*
 * Starts the game on the pad base class: it builds the main view at scale 1 and forwards pad keys
 * to UI as its key codes.
 */
package jp.calberia.free.trpg04;

import jp.calberia.free.TUMainPad;
import jp.calberia.free.TUView;

public class trpg04 extends TUMainPad
{
	//-----------------------------------------------------
	//メインビュー生成
	//-----------------------------------------------------

	@Override public TUView createMainView()
	{
		return new MainView(1.0f,1.0f);
	}

	//-----------------------------------------------------
	//キー入力
	//パッドのキー番号をUIのキー番号へ変換する
	//-----------------------------------------------------

	@Override public void wmKeyDown(int i)
	{
		// Pad keys 0 to 6 map to UI codes; any other number is ignored but still repaints.
		switch (i)
		{
			case 0: UI.onKeyDown(UI.S_DOWN); break;
			case 1: UI.onKeyDown(UI.S_LEFT); break;
			case 2: UI.onKeyDown(UI.S_RIGHT); break;
			case 3: UI.onKeyDown(UI.S_FIRE); break;
			case 4: UI.onKeyDown(UI.S_MENU); break;
			case 5: UI.onKeyDown(UI.S_BACK); break;
			case 6: UI.onKeyDown(UI.S_UP); break;
			default: break;
		}
		repaint();
	}
}
