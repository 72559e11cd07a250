/*
 * Holds the game's global state in static fields and runs map generation and the turn-based fight.
 * startGame creates a new hero, builds the 64x64 map and resets position, gold and the clock.
 * order shuffles the hero and every enemy into s_iaOrder, which must have one more slot than there
 * are enemies. nextTurn then moves through that order one actor per call, applying attacks or herb
 * use and writing the result into the message lines.
 */
package jp.calberia.free.trpg04;

import java.util.Random;

public class Core {
	public static final int S_MAP_X = 64;
	public static final int S_MAP_Y = 64;
	
	public static final byte S_MAP_SOUGEN	= 0;
	public static final byte S_MAP_MORI		= 2;
	public static final byte S_MAP_TYUUBOSS	= 3;
	public static final byte S_MAP_BOSS		= 4;
	public static final byte S_MAP_MACHI	= 5;
	public static final byte S_MAP_TAKARA	= 6;
	
	public static Random s_rand = new Random();
	
	public static long s_lTime;
	
	/**
	 * The map is stored row by row at index y*S_MAP_X+x, so callers keep x and y within 0..63.
	 */
	public static byte[] s_baMap = new byte[S_MAP_X*S_MAP_Y];
	
	public static Hito s_hito;
	
	public static int[] s_iaOrder;
	/**
	 * Position in s_iaOrder; nextTurn sets it to -2 after the last actor.
	 */
	public static int s_iTurn;
	public static int s_iEscape;
	
	// END DATA
	// START FUNC
	
	public static void createMap() {
		// 平原で初期化
		int x, y;
		// Later passes overwrite earlier ones, so the order of the passes sets which tile wins
		// where they overlap.
		for (y = 0; y < S_MAP_Y; ++y)
			for (x = 0; x < S_MAP_X; ++x) {
				setMap(x, y, S_MAP_SOUGEN);
			}
		int i;
		// Makes 1001 placements of tile value 1 with x and y in 4..59; repeated positions make
		// fewer distinct tiles.
		for (i = 1000; i >= 0; --i) {
			setMap(s_rand.nextInt(S_MAP_X - 8) + 4, s_rand.nextInt(S_MAP_Y - 8) + 4, (byte) 1);
		}
		// Makes 501 more placements of value 1 with x and y in 8..55.
		for (i = 500; i >= 0; --i) {
			setMap(s_rand.nextInt(S_MAP_X - 16) + 8, s_rand.nextInt(S_MAP_Y - 16) + 8, (byte) 1);
		}
		// Makes four forest patches, each with 101 placements in a 16x16 square whose corner lies
		// in 16..47, so the patches reach at most 62.
		for (i = 3; i >= 0; --i) {
			x = s_rand.nextInt(S_MAP_X - 32) + 16;
			y = s_rand.nextInt(S_MAP_Y - 32) + 16;
			for (int j = 100; j >= 0; --j) {
				setMap(s_rand.nextInt(16) + x, s_rand.nextInt(16) + y, S_MAP_MORI);
			}
		}
		
		// 宝箱
		for (i = 5; i > 0; --i) {
			// Places five treasure tiles in 8..55 after the forests, so they are not covered by
			// them.
			setMap(s_rand.nextInt(S_MAP_X - 16) + 8, s_rand.nextInt(S_MAP_Y - 16) + 8, S_MAP_TAKARA);
		}
		
		// ボス
		for (i = 0; i < 3; ++i) {
			for (int j = 0; j < 3; ++j) {
				// Places one mid-boss tile in each cell of a 3x3 grid; i*64/3 gives cell starts 0,
				// 21 and 42, so x spans 0..62.
				x = s_rand.nextInt(S_MAP_X/3) + i*S_MAP_X/3;
				y = s_rand.nextInt(S_MAP_Y/3) + j*S_MAP_Y/3;
				setMap(x, y, S_MAP_TYUUBOSS);
			}
		}
		// The town and boss are set last so no earlier pass covers them; the town sits next to the
		// start at (0,0), and the boss is at (32,32).
		setMap(1, 1, S_MAP_MACHI);
		setMap(S_MAP_X/2, S_MAP_Y/2, S_MAP_BOSS);
	}
	
	public static int getCostYadoya() {
		// For example, a danger of 64 gives 64/32+8 = 10.
		return Player.getDanger() / 32 + 8;
	}
	public static int getLevelUpExp(int lv) {
		// For example, level 2 needs 2*2*2/2 = 4 exp and level 10 needs 500; integer division
		// drops the half.
		return lv*lv*lv / 2;
	}
	public static int getMaxDanger() {
		// (64+64)*3/2 = 192.
		return (S_MAP_X + S_MAP_Y)*3/2;
	}
	public static byte getMap(int x, int y) {
		return s_baMap[y*S_MAP_X + x];
	}
	public static boolean isLevelUp() {
		boolean flag = false;
		// Checks only the next level, so one call raises at most one level and a large exp gain
		// needs repeated calls. HP and max HP both grow by 7..10.
		if (s_hito.m_iExp >= Core.getLevelUpExp(s_hito.m_iLv + 1)) {
			UI.s_wndMsg.m_sa[0] = UI.s_str[UI.S_MSG_LEVEL_GA_JY];
			UI.s_wndMsg.m_sa[1] = null;
			UI.s_wndMsg.m_sa[2] = null;
			int d = s_rand.nextInt(4)+7;
			++s_hito.m_iLv;
			s_hito.m_iHP += d;
			s_hito.m_iMHP += d;
			flag = true;
		}
		return flag;
	}
	public static void order() {
		// 0 は自分、負の値は敵 (-1 - 添字)
		s_iaOrder[0] = 0;
		int i;
		for (i = 1; i <= Enemy.s_iaHP.length; ++i) {
			s_iaOrder[i] = -i;
		}
		// Each slot is swapped with a random slot; with two enemies, n is 3.
		int n = s_iaOrder.length;
		for (i = 0; i < n; ++i) {
			int r = s_rand.nextInt(n);
			int s = s_iaOrder[i];
			s_iaOrder[i] = s_iaOrder[r];
			s_iaOrder[r] = s;
		}
	}
	public static void nextTurn() {
		++s_iTurn;
		// After a round ends at -2, the first call only moves to -1, and the next call acts for
		// the first entry.
		if (s_iTurn < 0) return;
		// Ending the round resets the command to 0.
		if (s_iTurn >= s_iaOrder.length) {	// turn end
			s_iTurn = -2;
			UI.s_iCmd = 0;
		} else {
			int ord, et, d, ei;
			ord = s_iaOrder[s_iTurn];
			ei = -ord - 1;
			// A dead enemy is skipped by recursing to the next entry, so the recursion is at most
			// one call deep per order entry.
			if (ord < 0 && Enemy.s_iaHP[ei] <= 0) {
				nextTurn();	// skip
			} else if (ord == 0 && UI.s_iCmd == 2) {
				useYaku();
				UI.s_wndMsg.m_sa[0] = UI.s_str[UI.S_MSG_YAKUSOU] + UI.s_str[UI.S_MSG_WOTSUKATTA];
				UI.s_wndMsg.m_sa[1] = null;
			} else {
				// Damage is 0..2 plus twice the hero's level, or twice (type+1) for an enemy. At
				// level 3 this is 6..8; for enemy type 2 it is also 6..8.
				d = s_rand.nextInt(3);
				// The hero's target is the enemy at index UI.s_iPrm.
				et = Enemy.s_iaType[UI.s_iPrm];
				if (ord == 0) {
					UI.s_wndMsg.m_sa[0] = "勇者" + UI.s_str[UI.S_MSG_NO_KOUGEKI];
					UI.s_wndMsg.m_sa[1] = Monster.s_sNameEnemy[et] + UI.s_str[UI.S_MSG_NI];
					d += s_hito.m_iLv * 2;
				} else {
					UI.s_wndMsg.m_sa[0] = Monster.s_sNameEnemy[Enemy.s_iaType[ei]] + UI.s_str[UI.S_MSG_NO_KOUGEKI];
					UI.s_wndMsg.m_sa[1] = "勇者" + UI.s_str[UI.S_MSG_NI];
					d += (Enemy.s_iaType[ei]+1)*2;
				}
				UI.s_wndMsg.m_sa[1] += d + UI.s_str[UI.S_MSG_NO_DAMAGE];
				UI.s_wndMsg.m_sa[2] = null;
				if (ord == 0) {
					// HP may go below zero; reaching zero or less adds the defeat line.
					Enemy.s_iaHP[UI.s_iPrm] -= d;
					if (Enemy.s_iaHP[UI.s_iPrm] <= 0) {
						UI.s_wndMsg.m_sa[2] = Monster.s_sNameEnemy[et] + UI.s_str[UI.S_MSG_WO_YATTSUKE];
					}
				} else {
					s_hito.m_iHP -= d;
				}
			}
		}
	}
	public static void setMap(int x, int y, byte v) {
		s_baMap[y*S_MAP_X + x] = v;
	}
	public static void startGame() {
		s_hito = new Hito();
		createMap();
		Player.s_iX = 0;
		Player.s_iY = 0;
		Player.s_iGold = 50;
		UI.s_iState = UI.S_STATE_MAIN;
		UI.s_wndChoice.m_bEnable = false;
		UI.s_wndYN.m_bEnable = false;
		MyGrph.setSoftKeyLabel(0, "薬草");
		MyGrph.setSoftKeyLabel(1, "ﾀｲﾄﾙ");
		// getTime measures from this point.
		s_lTime = System.currentTimeMillis();
	}
	public static void useYaku() {
		// Heals 30..49, capped at max HP by addHP, and uses one herb.
		s_hito.addHP(s_rand.nextInt(20) + 30);
		--s_hito.m_iYaku;
	}
	public static long getTime() {
		return System.currentTimeMillis() - s_lTime;
	}
}
