/*
 * Draws one frame from the shared game state: a title screen, the field view around the player, or
 * the fight screen. Message lines are drawn before the state branch. In the field they are drawn
 * again over the message window's fill. The field and fight screens both end with the status bar
 * and the elapsed time.
 */
package jp.calberia.free.trpg04;

public class MainCanvas {
	public static void draw(int width, int height) {
		// Colours indexed by tile value from Core.getMap, covering values 0..6.
		int[] MapRGB = {
				0xFF00FF00, 0xFF00AA00, 0xFF007700, 0xFF996633,
				0xFF660000, 0xFF99CC66, 0xFF00FF33
			};
		if (UI.s_iState == UI.S_STATE_TITLE) {	// タイトル.
			float h = 5;
			drawStringf(UI.S_MSG_TITLE, h, 2, true, 	0xFFFF0000, 1, 0xFFFF9999);
			drawStringf(UI.S_MSG_PRESS_START, h, 5, true, 	0xFFFFFFFF, 0);
			drawStringf(UI.S_MSG_COPYRIGHT, h, 8, true, 	0xFFFFFF00, 0);
			return;
		}
		
		if (UI.s_iState == UI.S_STATE_FIGHT) {
			// Spaces the enemies three mesh units apart around the centre. With three enemies dx
			// starts at -4, so the 2-unit ovals span -4..-2, -1..1 and 2..4.
			float dx = 0.5f - 1.5f*Enemy.s_iaHP.length;
			for (int i = 0; i < Enemy.s_iaHP.length; ++i) {
				if (Enemy.s_iaHP[i] > 0) {
					MyGrphEx.fillArc(
						MyGrphEx.getWidth()/2 + (int)(MyGrphEx.s_iMeshDot * dx),
						MyGrphEx.s_iMeshDot*3, MyGrphEx.s_iMeshDot*2, MyGrphEx.s_iMeshDot,
						0, 360,
						Monster.s_iColor[Enemy.s_iaType[i]]);
				}
				// dx advances for dead enemies too, so survivors keep their positions.
				dx += 3;
			}
		}
		int l;
		// l ends as the count of consecutive non-null message lines, at most 3. Later branches use
		// it to tell whether a message is showing and to place the prompt.
		for (l = 0; l < 3 && UI.s_wndMsg.m_sa[l] != null; ++l) {
			MyGrphEx.drawStringf(UI.s_wndMsg.m_sa[l], 1, 6 + l, false, 0xFFFFFFFF, 0);
		}
		if (UI.s_iState == UI.S_STATE_MAIN) {	// フィールド.
			int x, y, m, sx, sy;
			// A 9x9 tile view with the player in the centre cell (4,4).
			final int DR = 4*2+1;
			for (y = 0; y < DR; ++y) {
				for (x = 0; x < DR; ++x) {
					// Adding the map size before % keeps the index non-negative, so the view
					// wraps. At y=0 the top rows shown are 60..63.
					int my = (Player.s_iY + y - (DR-1)/2 + Core.S_MAP_Y) % Core.S_MAP_Y;
					int mx = (Player.s_iX + x - (DR-1)/2 + Core.S_MAP_X) % Core.S_MAP_X;
					// s_iMapDot is width/9+1, so nine tiles cover the view width.
					sx = x*MyGrphEx.s_iMapDot;
					sy = y*MyGrphEx.s_iMapDot;
					m = Core.getMap(mx, my);
					// One pixel less than the cell leaves a grid gap between tiles.
					MyGrphEx.fillRect(sx, sy, MyGrphEx.s_iMapDot-1, MyGrphEx.s_iMapDot-1, MapRGB[m]);
					if (m == Core.S_MAP_TYUUBOSS) {	// 城
						// These icons start 4 pixels above the tile, so they overlap the row
						// above.
						MyGrphEx.fillRect(sx+2, sy-4, MyGrphEx.s_iMapDot-5, MyGrphEx.s_iMapDot/2, 0xFF662211);
						MyGrphEx.fillRect(sx+4, sy-4+MyGrphEx.s_iMapDot/2, MyGrphEx.s_iMapDot-9, MyGrphEx.s_iMapDot/2, 0xFFFF9988);
					}
					if (m == Core.S_MAP_MACHI) {	// 町
						MyGrphEx.fillRect(sx+2, sy-4, MyGrphEx.s_iMapDot-5, MyGrphEx.s_iMapDot/2, 0xFF666655);
						MyGrphEx.fillRect(sx+4, sy-4+MyGrphEx.s_iMapDot/2, MyGrphEx.s_iMapDot-9, MyGrphEx.s_iMapDot/2, 0xFFFFFFEE);
					}
					if (m == Core.S_MAP_TAKARA) {	// たから
						MyGrphEx.fillRect(sx+6, sy-10+MyGrphEx.s_iMapDot/2, MyGrphEx.s_iMapDot-13, MyGrphEx.s_iMapDot/2, 0xFFCCCC00);
						MyGrphEx.drawRect(sx+6, sy-10+MyGrphEx.s_iMapDot/2, MyGrphEx.s_iMapDot-13, MyGrphEx.s_iMapDot/2, 0xFFCC0000);
					}
				}
			}
			// ユーザ自身.
			float h = -0.75f;
			// Drawn in tile units through fillRectf, centred on 4.5, the middle of the 9-tile
			// view, and raised by 0.75 tile.
			MyGrphEx.fillRectf(4.5f-0.375f,	4.5f-0.25f+h,	0.75f,0.25f,	0xFF332211);
			MyGrphEx.fillRectf(4.5f-0.375f,	4.5f+0.25f+h,	0.75f,0.75f,	0xFF0000FF);
			MyGrphEx.fillRectf(4.5f-0.25f,	4.5f-0.125f+h,	0.55f,0.5f, 	0xFFFFCC66);
			
			// メッセージウィンドウ
			if (l != 0) {
				// The window fill covers the text drawn earlier, so the lines are drawn again
				// after it.
				UI.s_wndMsg.fillRect();
				// The prompt row is (13+l*1.5)/2: 7.25 for one line and 8.75 for three.
				drawStringf(UI.S_MSG_OKURI, 4, (13+l*1.5f)/2, false, 0xFFFFFFFF, 0);
				for (l = 0; l < 3 && UI.s_wndMsg.m_sa[l] != null; ++l) {
					MyGrphEx.drawStringf(UI.s_wndMsg.m_sa[l], 1, 6 + l, false, 0xFFFFFFFF, 0);
				}
				if (UI.s_wndYN.m_bEnable) {
					UI.s_wndYN.fillRect();
					MyGrphEx.drawStringf(UI.s_wndYN.m_sa[0], 7, 2, false, 0xFFFFFFFF);
					MyGrphEx.drawStringf(UI.s_wndYN.m_sa[1], 7, 3, false, 0xFFFFFFFF);
					// A cursor row of s_iCmd+2 lines up with the option rows 2 and 3.
					drawStringf(UI.S_MSG_CURSOR, 6.25f, UI.s_iCmd + 2, false, 0xFFFFFFFF);
				}
			}
			if (UI.s_wndChoice.m_bEnable) {
				UI.s_wndChoice.fillRect();
				for (l = 0; l < 3 && UI.s_wndChoice.m_sa[l] != null; ++l) {
					MyGrphEx.drawStringf(UI.s_wndChoice.m_sa[l], 1, 1.5f + l, false, 0xFFFFFFFF);
				}
				// A cursor at s_iCmd+1.5 lines up with choice rows starting at 1.5.
				drawStringf(UI.S_MSG_CURSOR, 0.25f, UI.s_iCmd + 1.5f, false, 0xFFFFFFFF);		
			}
			
			// ステータス
			drawStatus();
			putTime(width, height);
		} else {
			drawStatus();
			putTime(width, height);
			if (l != 0) {
				drawStringf(UI.S_MSG_OKURI, 4, (13+l*1.5f)/2, false, 0xFFFFFFFF, 0);
				UI.s_wndMsg.drawRect();
			} else {	// 通常コマンド
				UI.s_wndCmd.drawRect();
				
				// 敵一覧
				UI.s_wndEnemy.drawRect();
				int y = 0;
				// Only living enemies are listed, packed into rows from 6 without gaps.
				for (int i = 0; i < Enemy.s_iaType.length; ++i) {
					if (Enemy.s_iaHP[i] > 0) {
						String s = Monster.s_sNameEnemy[Enemy.s_iaType[i]];
						MyGrphEx.drawStringf(s, 4.5f, y++ + 6, false, 0xFFFFFFFF, 0);
					}
				}
				
				drawStringf(UI.S_MSG_TATAKAU, 1, 6, false, 0xFFFFFFFF);
				drawStringf(UI.S_MSG_NIGERU, 1, 7, false, 0xFFFFFFFF);
				drawStringf(UI.S_MSG_YAKUSOU, 1, 8, false, 0xFFFFFFFF);
				// At -2, the state nextTurn leaves after a round, the cursor is on the command
				// column; otherwise it is on the enemy column.
				if (Core.s_iTurn == -2) {
					drawStringf(UI.S_MSG_CURSOR, 0.25f, UI.s_iCmd + 6, false, 0xFFFFFFFF);
				} else {
					drawStringf(UI.S_MSG_CURSOR, 3.75f, UI.s_iPrm + 6, false, 0xFFFFFFFF);
				}
			}
		}
	}

	
	protected static void drawStatus() {
		MyGrphEx.fillRect(0,0, MyGrphEx.getWidth(), MyGrphEx.getWidth()/15, 0x99000000);
		MyGrphEx.drawString("Lv"+Core.s_hito.m_iLv
			+" HP"+Core.s_hito.m_iHP+"/"+Core.s_hito.m_iMHP
			+" Exp"+Core.s_hito.m_iExp
			+" 薬x"+Core.s_hito.m_iYaku
			+" "+Player.s_iGold+"G", 0,0, false, 0xFFFFFFFF, 0);
	}
	
	/**
	 * These overloads turn a string id into text from UI.s_str, then draw it in mesh units.
	 */
	protected static void drawStringf(int si, float x, float y, boolean hcenter, int rgb) {
		MyGrphEx.drawStringf(UI.s_str[si], x, y, hcenter, rgb);
	}
	protected static void drawStringf(int si, float x, float y, boolean hcenter, int rgb, int font) {
		MyGrphEx.drawStringf(UI.s_str[si], x, y, hcenter, rgb, font);
	}
	protected static void drawStringf(int si, float x, float y, boolean hcenter, int rgb, int font, int rgbKage) {
		MyGrphEx.drawStringf(UI.s_str[si], x, y, hcenter, rgb, font, rgbKage);
	}
	
	protected static void putTime(int width, int height) {
		// Draws a box at the bottom right; seconds are shown as m:ss, so 125 s becomes "2:05".
		int h = MyGrphEx.getFontHeight(0), x = width - h*5/2, y = height - h;
		int t = (int)Core.getTime()/1000;
		String s = (t/60) + ":";
		t = t%60;
		if (t < 10) s += "0";
		MyGrphEx.fillRect(x - h/2, y, h*3, h, 0x99000000);
		MyGrphEx.drawString(s+t, x, y, false, 0xFFFFFFFF);
	}
}
