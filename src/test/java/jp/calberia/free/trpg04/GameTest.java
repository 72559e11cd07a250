/*
 * Drives a trpg04 activity under Robolectric by clicking the pad buttons kept in TUMainPad.s_btn.
 * It then checks the game's static state in Core, UI, Player and Enemy and, in a few tests, pixels
 * of the drawn window. Each test reseeds Core.s_rand and builds a fresh activity. Helpers such as
 * fight, toTown and clear write static fields directly to jump to a tile, an enemy group or the
 * boss. The last tests call the rule methods alone to pin their numbers, and press-until loops are
 * capped so a stuck game fails an assertion instead of hanging.
 */
package jp.calberia.free.trpg04;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Random;

import jp.calberia.free.TUMainPad;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The jobs of ../shared/JOBS.md through the activity and its pad, then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	// パッドのボタン番号 (trpg04.wmKeyDown)
	static final int DOWN = 0, LEFT = 1, RIGHT = 2, FIRE = 3, MENU = 4, BACK = 5, UP = 6;
	/**
	 * Rebuilt before every test; the static helpers reach it only through the buttons its onCreate
	 * stored.
	 */
	trpg04 m_a;

	@Before public void setUp() {
		// Seeded before the activity is built, so every random draw from setup on repeats between
		// runs.
		Core.s_rand = new Random(4);
		m_a = Robolectric.buildActivity(trpg04.class).setup().get();
	}

	/**
	 * Clicks go to whichever activity last filled the static s_btn array, which is m_a.
	 */
	static void press(int... keys) {
		for (int k : keys) TUMainPad.s_btn[k].performClick();
	}

	static String label(int key) {
		// Key 0 or 1 reads button 4 or 5, the same soft-key mapping setSoftKeyLabel uses.
		return TUMainPad.s_btn[key + 4].getText().toString();
	}

	/** Core.s_rand whose nextInt(n) always gives r, or n-1 when r is negative */
	static void fixRand(final int r) {
		Core.s_rand = new Random() {
			// Only nextInt(int) is replaced: fixRand(0) gives 0 for any n, fixRand(-1) gives the
			// top value, so nextInt(6) gives 5.
			@Override public int nextInt(int n) { return r < 0 ? n - 1 : r; }
		};
	}

	/** a new game, then a fight at (1,0) turned into the given enemies, at the command menu */
	static void fight(int[] type, int[] hp) {
		press(FIRE);
		// A new game puts the player at (0,0), so stepping right lands on this tile and starts a
		// fight.
		Core.setMap(1, 0, Core.S_MAP_TYUUBOSS);
		press(RIGHT);
		Enemy.s_iaType = type;
		Enemy.s_iaHP = hp;
		// One order slot per enemy plus one, as the boss group's four slots for three enemies
		// show.
		Core.s_iaOrder = new int[type.length + 1];
		// Dismisses the appearance message, reaching the command menu.
		press(FIRE);
	}

	static void fireUntil(int state) {
		// At most 60 presses, so a state that never comes leaves the caller's assertion to fail.
		for (int n = 0; n < 60 && UI.s_iState != state; ++n) press(FIRE);
	}

	/** fires through the round's messages back to the command menu */
	static void endRound() {
		// A turn of -2 marks the command menu; ten presses cap the loop.
		for (int n = 0; n < 10 && Core.s_iTurn != -2; ++n) press(FIRE);
	}

	Bitmap screen() {
		View v = m_a.getWindow().getDecorView();
		// ARGB_8888 keeps full colour, so sampled pixels can be compared with exact ARGB values.
		Bitmap bm = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(bm));
		return bm;
	}

	Intent started() {
		return shadowOf(m_a).getNextStartedActivity();
	}

	@Test public void launchShowsTitleAndPad() {
		View v = m_a.getWindow().getDecorView();
		// The content's first child is TUMainPad's FrameLayout, whose first child is the main view
		// added before the pad.
		View mv = ((ViewGroup) ((ViewGroup) m_a.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		assertTrue(mv instanceof MainView);
		assertEquals(v.getWidth(), mv.getWidth());
		assertEquals(v.getHeight(), mv.getHeight());
		assertEquals(UI.S_STATE_TITLE, UI.s_iState);
		assertTrue(TUMainPad.s_btn[FIRE].isShown());
		assertEquals("順位", label(0));
		assertEquals("終了", label(1));
		Bitmap bm = screen();
		int red = 0;
		// Counts pure opaque red pixels along the row 2.5 mesh units down.
		for (int x = 0; x < bm.getWidth(); ++x) if (bm.getPixel(x, MyGrph.s_iMeshDot * 5 / 2) == 0xFFFF0000) ++red;
		assertTrue("title drawn", red > 0);
	}

	@Test public void newGameMakesMapAndField() {
		press(FIRE);
		assertEquals(UI.S_STATE_MAIN, UI.s_iState);
		assertEquals(Core.S_MAP_MACHI, Core.getMap(1, 1));
		assertEquals(Core.S_MAP_BOSS, Core.getMap(32, 32));
		assertEquals(25, Core.s_hito.m_iHP);
		assertEquals(50, Player.s_iGold);
		assertEquals("薬草", label(0));
		assertEquals("ﾀｲﾄﾙ", label(1));
		assertTrue(Core.getTime() < 5000);
	}

	@Test public void rankingPageOpens() {
		press(MENU);
		Intent it = started();
		assertEquals(Intent.ACTION_VIEW, it.getAction());
		assertEquals("http://ranking.example/personal/rank8_put.php?ap=trpg04", it.getDataString());
	}

	@Test public void quitFinishes() {
		press(BACK);
		assertTrue(m_a.isFinishing());
	}

	@Test public void walkWrapsAndTakesTreasureOnce() {
		press(FIRE);
		// From the start at (0,0), stepping left wraps x to 63 on this tile.
		Core.setMap(63, 0, Core.S_MAP_TAKARA);
		int yaku = Core.s_hito.m_iYaku, gold = Player.s_iGold;
		press(LEFT);
		assertEquals(63, Player.s_iX);
		assertEquals(0, Player.s_iY);
		assertEquals(0, Core.getMap(63, 0));
		// The treasure raises either the herb count or the gold, then the tile is cleared so it
		// cannot be taken twice.
		assertTrue(Core.s_hito.m_iYaku > yaku || Player.s_iGold > gold);
		Core.setMap(63, 63, Core.S_MAP_TAKARA);
		// Moving up from row 0 wraps y to 63.
		press(UP);
		assertEquals(63, Player.s_iY);
	}

	@Test public void herbOnFieldHealsToMaximum() {
		press(FIRE);
		Core.s_hito.m_iHP = 5;
		// On the field soft key 0 uses a herb, healing to the maximum of 25 and spending the only
		// herb.
		press(MENU);
		assertEquals(25, Core.s_hito.m_iHP);
		assertEquals(0, Core.s_hito.m_iYaku);
		Core.s_hito.m_iHP = 5;
		// With no herbs left the same key leaves HP unchanged.
		press(MENU);
		assertEquals(5, Core.s_hito.m_iHP);
	}

	/** steps from (1,0) onto the town at (1,1) */
	static void toTown() {
		// Placed directly rather than walked there, so no encounter can interrupt.
		Player.s_iX = 1;
		Player.s_iY = 0;
		press(DOWN);
	}

	@Test public void townMenu() {
		press(FIRE);
		toTown();
		assertTrue(UI.s_wndChoice.m_bEnable);
		assertSame(UI.s_str[UI.S_MSG_DOKOHEIKIMA], UI.s_wndMsg.m_sa[0]);
		// Down then two ups leave the cursor on command 2, and choosing it leaves town.
		press(DOWN, UP, UP);
		assertEquals(2, UI.s_iCmd);
		press(FIRE);
		assertTrue(!UI.s_wndChoice.m_bEnable);
		assertNull(UI.s_wndMsg.m_sa[0]);
		toTown();
		// Soft key 0 also closes the town menu and its message.
		press(MENU);
		assertTrue(!UI.s_wndChoice.m_bEnable);
		assertNull(UI.s_wndMsg.m_sa[0]);
	}

	@Test public void innHealsForItsPrice() {
		press(FIRE);
		toTown();
		// Command 0 is the inn; its price question appears on the message's second line.
		press(FIRE);
		assertSame(UI.s_str[UI.S_MSG_OTOMARINI_N], UI.s_wndMsg.m_sa[1]);
		int cost = Core.getCostYadoya();
		Core.s_hito.m_iHP = 1;
		press(FIRE);
		assertEquals(25, Core.s_hito.m_iHP);
		assertEquals(50 - cost, Player.s_iGold);
		assertTrue(UI.s_wndChoice.m_bEnable);
		// Asks at the inn again, this time with one gold too few.
		press(FIRE);
		Player.s_iGold = cost - 1;
		Core.s_hito.m_iHP = 1;
		press(FIRE);
		assertTrue(UI.s_wndYN.m_bEnable);
		assertEquals(1, Core.s_hito.m_iHP);
		// Answering the second choice of the yes/no window returns to the town menu with gold
		// untouched.
		press(DOWN, FIRE);
		assertTrue(!UI.s_wndYN.m_bEnable);
		assertTrue(UI.s_wndChoice.m_bEnable);
		assertEquals(cost - 1, Player.s_iGold);
	}

	@Test public void itemShopSellsHerbs() {
		press(FIRE);
		toTown();
		// Command 1 is the shop; one purchase takes herbs from 1 to 2 and gold from 50 to 35, so a
		// herb costs 15.
		press(DOWN, FIRE, FIRE);
		assertEquals(2, Core.s_hito.m_iYaku);
		assertEquals(35, Player.s_iGold);
		press(DOWN, FIRE);
		// One gold short of a herb, so the purchase is refused.
		Player.s_iGold = 14;
		press(FIRE);
		assertTrue(UI.s_wndYN.m_bEnable);
		assertEquals(2, Core.s_hito.m_iYaku);
	}

	@Test public void encounterShowsEnemiesAndMenu() {
		press(FIRE);
		Core.setMap(1, 0, Core.S_MAP_TYUUBOSS);
		press(RIGHT);
		assertEquals(UI.S_STATE_FIGHT, UI.s_iState);
		assertSame(UI.s_str[UI.S_MSG_TEKIGA_ARAW], UI.s_wndMsg.m_sa[0]);
		assertTrue(Enemy.getExist() > 0);
		// The first press only clears the message and opens the command menu.
		press(FIRE);
		assertNull(UI.s_wndMsg.m_sa[0]);
		assertEquals(-2, Core.s_iTurn);
		// little danger near the town: one of the weakest, its ellipse centred at half the width, 3.5 mesh units down
		assertEquals(1, Enemy.s_iaType.length);
		assertEquals(6, Enemy.s_iaHP[0]);
		Bitmap bm = screen();
		assertEquals(Monster.s_iColor[0], bm.getPixel(bm.getWidth() / 2, MyGrph.s_iMeshDot * 7 / 2));
	}

	@Test public void fightRoundSkipsDeadEnemies() {
		fight(new int[] {0, 1, 2}, new int[] {10, 0, 10});
		// With HP {10, 0, 10} the dead middle enemy stays in the arrays, and the test checks that
		// the round leaves its HP at 0.
		press(FIRE, DOWN);
		assertEquals(1, UI.s_iPrm);
		press(MENU);
		assertEquals(-2, Core.s_iTurn);
		// Soft key 0 backed out of targeting without a turn; this time a target is chosen and the
		// round is played.
		press(FIRE, DOWN, FIRE);
		assertEquals(2, UI.s_iPrm);
		endRound();
		assertEquals(-2, Core.s_iTurn);
		assertEquals(10, Enemy.s_iaHP[0]);
		assertEquals(0, Enemy.s_iaHP[1]);
		// Enemy 0 is untouched and enemy 2 took the hit; HP at most 17 is the same 2 + 6 the two
		// living enemies deal in the escape test.
		assertTrue(Enemy.s_iaHP[2] < 10);
		assertTrue(Core.s_hito.m_iHP <= 25 - 2 - 6);
	}

	@Test public void escapeFailsThenSucceedsWithBetterOdds() {
		fight(new int[] {0, 1, 2}, new int[] {10, 0, 10});
		// Every draw is 0, the escape attempt's lowest roll.
		fixRand(0);
		press(DOWN, FIRE);
		assertSame(UI.s_str[UI.S_MSG_NIGEDASHITA], UI.s_wndMsg.m_sa[0]);
		// s_iEscape rises from 2 on the first try to 4 on the second.
		assertEquals(2, Core.s_iEscape);
		press(FIRE);
		assertSame(UI.s_str[UI.S_MSG_SHIKASHI_MA], UI.s_wndMsg.m_sa[1]);
		endRound();
		assertEquals(25 - 2 - 6, Core.s_hito.m_iHP);	// every living enemy hit once
		// Every draw now takes its top value, and the second try returns to the field.
		fixRand(-1);
		press(DOWN, FIRE);
		assertEquals(4, Core.s_iEscape);
		press(FIRE);
		assertEquals(UI.S_STATE_MAIN, UI.s_iState);
	}

	@Test public void herbInBattle() {
		fight(new int[] {0}, new int[] {10});
		Core.s_hito.m_iHP = 5;
		// Using the one herb in battle costs the round, so the enemy acts before the menu returns.
		press(UP, FIRE);
		endRound();
		assertEquals(0, Core.s_hito.m_iYaku);
		assertTrue(Core.s_hito.m_iHP > 5);
		press(UP, FIRE);
		assertSame(UI.s_str[UI.S_MSG_MOTTEINAI], UI.s_wndMsg.m_sa[0]);
		// With no herbs, the message only returns to the menu and no round is played.
		press(FIRE);
		assertEquals(-2, Core.s_iTurn);
		assertNull(UI.s_wndMsg.m_sa[0]);
	}

	@Test public void victoryGivesRewardsLevelsAndTown() {
		fight(new int[] {0}, new int[] {1});
		// Thirty exp is below level 2's threshold; the one-HP enemy's win adds 1 exp and 1 gold.
		Core.s_hito.m_iExp = 30;
		fireUntil(UI.S_STATE_WIN);
		assertEquals(31, Core.s_hito.m_iExp);
		assertEquals(51, Player.s_iGold);
		// Each press grants a single level: 31 exp reaches level 2, then level 3.
		press(FIRE);
		assertEquals(2, Core.s_hito.m_iLv);
		press(FIRE);
		assertEquals(3, Core.s_hito.m_iLv);
		assertSame(UI.s_str[UI.S_MSG_LEVEL_GA_JY], UI.s_wndMsg.m_sa[0]);
		press(FIRE);
		assertEquals(UI.S_STATE_MAIN, UI.s_iState);
		// Beating the enemy on this tile turns it into a town.
		assertEquals(Core.S_MAP_MACHI, Core.getMap(1, 0));
	}

	@Test public void gameOverGoesToTitle() {
		fight(new int[] {5}, new int[] {99});
		Core.s_hito.m_iHP = 1;
		// Game-over messages are shared s_str entries, so a reference comparison finds them; ten
		// presses cap the loop.
		for (int n = 0; n < 10 && UI.s_wndMsg.m_sa[0] != UI.s_str[UI.S_MSG_GAME_OVER]; ++n) press(FIRE);
		assertTrue(Core.s_hito.m_iHP <= 0);
		press(FIRE);
		assertEquals(UI.S_STATE_TITLE, UI.s_iState);
	}

	/** beats the boss on the centre tile, the game taking ms milliseconds */
	static void clear(long ms) {
		press(FIRE);
		// Level 50 with 999 HP wins the boss fight.
		Core.s_hito.m_iLv = 50;
		Core.s_hito.m_iHP = 999;
		// Stepping down from (32,31) lands on the boss tile at (32,32).
		Player.s_iX = 32;
		Player.s_iY = 31;
		press(DOWN);
		fireUntil(UI.S_STATE_CLEAR);
		// Moving the start time back makes the game read the clear as having taken ms
		// milliseconds.
		Core.s_lTime = System.currentTimeMillis() - ms;
	}

	int postRank() {
		// Sends the time and opens the entry page; ra is the rank the reply gave.
		press(FIRE);
		Uri u = started().getData();
		assertEquals("/personal/rank8_entry.php", u.getPath());
		assertEquals("trpg04", u.getQueryParameter("ap"));
		assertTrue(u.getQueryParameter("dt").length() > 0);
		return Integer.parseInt(u.getQueryParameter("ra"));
	}

	@Test public void gameClearPostsRank() {
		clear(60000);
		assertSame(UI.s_str[UI.S_MSG_GAME_CLEAR], UI.s_wndMsg.m_sa[0]);
		int ra = postRank();
		assertEquals(UI.S_STATE_TITLE, UI.s_iState);
		assertEquals("順位", label(0));
		assertNull(UI.s_wndMsg.m_sa[0]);
		clear(120000);
		// The 120-second clear gets a larger rank number than the 60-second one.
		assertTrue(postRank() > ra);
	}

	/** no server, an empty reply and a line without a tab leave the game on GAME CLEAR; the next try posts */
	@Test public void gameClearStaysWithoutRank() throws Exception {
		// Saved so the proxy setting can be restored after the test.
		String port = System.getProperty("http.proxyPort");
		// A one-element array lets the handler read replies set later in the loop.
		String[] reply = {""};
		HttpServer hs = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		hs.createContext("/", ex -> {
			byte[] b = reply[0].getBytes();
			// A length of -1 tells HttpServer there is no body, giving an empty reply.
			ex.sendResponseHeaders(200, b.length > 0 ? b.length : -1);
			ex.getResponseBody().write(b);
			ex.close();
		});
		hs.start();
		try {
			clear(60000);
			// Proxy port 1 is expected to refuse connections, so the game finds no server.
			System.setProperty("http.proxyPort", "1");
			press(FIRE);
			assertEquals(UI.S_STATE_CLEAR, UI.s_iState);
			// Routes the game through the local server, which returns each reply in turn.
			System.setProperty("http.proxyPort", String.valueOf(hs.getAddress().getPort()));
			for (String r : new String[] {"", "busy\n"}) {
				reply[0] = r;
				press(FIRE);
				assertEquals(UI.S_STATE_CLEAR, UI.s_iState);
			}
		} finally {
			hs.stop(0);
			System.setProperty("http.proxyPort", port);
		}
		// With the proxy restored, the next try posts and returns to the title.
		postRank();
		assertEquals(UI.S_STATE_TITLE, UI.s_iState);
	}

	@Test public void backToTitleFromAnyState() {
		fight(new int[] {0}, new int[] {10});
		press(BACK);
		assertEquals(UI.S_STATE_TITLE, UI.s_iState);
		assertEquals("終了", label(1));
		press(FIRE);
		toTown();
		// Asks at the inn, goes back to the title and starts over; moving up still wraps, so no
		// window blocks input.
		press(FIRE, BACK, FIRE, UP);
		assertEquals(63, Player.s_iY);	// the inn's question left no hidden window behind
	}

	// ---- the rules the jobs rest on ----

	@Test public void levelUpThresholdsOneLevelPerCall() {
		press(FIRE);
		// Level 2 needs 4 exp and level 10 needs 500.
		assertEquals(4, Core.getLevelUpExp(2));
		assertEquals(500, Core.getLevelUpExp(10));
		Core.s_hito.m_iExp = 3;
		assertTrue(!Core.isLevelUp());
		// Thirteen exp covers level 2 and level 3; each call grants one level.
		Core.s_hito.m_iExp = 13;
		assertTrue(Core.isLevelUp());
		assertEquals(2, Core.s_hito.m_iLv);
		// Maximum HP grows from 25 by 7 to 10 on the first level.
		assertTrue(Core.s_hito.m_iMHP >= 32 && Core.s_hito.m_iMHP <= 35);
		assertTrue(Core.isLevelUp());
		assertTrue(!Core.isLevelUp());
	}

	@Test public void encounterGroupFollowsDanger() {
		press(FIRE);
		Player.s_iX = 32;
		Player.s_iY = 31;
		press(DOWN);
		assertEquals(3, Enemy.s_iaType.length);	// the boss: three, the last the strongest
		for (int i = 0; i < 3; ++i) {
			// The boss group is types 3, 4 and 5 with HP 30, 38 and 46.
			assertEquals(3 + i, Enemy.s_iaType[i]);
			assertEquals((3 + i) * 8 + 6, Enemy.s_iaHP[i]);
		}
		assertEquals(4, Core.s_iaOrder.length);
		// Reward is (10 + 15 + 21) * 6 / 4 = 69.
		assertEquals((10 + 15 + 21) * 6 / 4, Enemy.getExp());
	}

	@Test public void targetIndexSkipsDeadEnemies() {
		// Sets the HP array alone, without starting a game.
		Enemy.s_iaHP = new int[] {0, 5, 0, 3};
		assertEquals(2, Enemy.getExist());
		// getIndex(n) gives the index of the nth living enemy: {0, 5, 0, 3} maps 0 to 1 and 1 to
		// 3.
		assertEquals(1, Enemy.getIndex(0));
		assertEquals(3, Enemy.getIndex(1));
	}

	@Test public void innPriceRisesTowardTheCentre() {
		press(FIRE);
		Player.s_iX = 1;
		Player.s_iY = 1;
		assertEquals(8, Core.getCostYadoya());
		Player.s_iX = 32;
		Player.s_iY = 32;
		// At the centre the price is 193 / 32 + 8 = 6 + 8 = 14, against 8 at (1,1).
		assertEquals(193 / 32 + 8, Core.getCostYadoya());
	}
}
