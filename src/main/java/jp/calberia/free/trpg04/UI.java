/*
 * Runs the game screen as a key-driven state machine. onKeyDown branches on s_iState, then on
 * which window is enabled or whether a message line is showing, and moves the game on through
 * Core, Player, Enemy and NetLib. The Window objects, the cursor s_iCmd and the target index
 * s_iPrm are shared static state that the branches read and rewrite. init must run before any key
 * arrives, since it builds the windows those branches write into.
 */
package jp.calberia.free.trpg04;

public class UI
{
	//-----------------------------------------------------
	//
	//-----------------------------------------------------

	public static final int S_LEFT = 2;
	public static final int S_RIGHT = 5;
	public static final int S_UP = 1;
	public static final int S_DOWN = 6;
	public static final int S_MENU = 9;
	public static final int S_BACK = 10;
	public static final int S_FIRE = 8;
	public static final int S_SCREEN_MESH = 9;

	/**
	 * These index into s_str, so each value must match its entry's position there.
	 */
	public static final int S_MSG_TITLE = 0;
	public static final int S_MSG_PRESS_START = 1;
	public static final int S_MSG_COPYRIGHT = 2;
	public static final int S_MSG_TEKIGA_ARAW = 3;
	public static final int S_MSG_OKURI = 4;
	public static final int S_MSG_TATAKAU = 5;
	public static final int S_MSG_NIGERU = 6;
	public static final int S_MSG_CURSOR = 7;
	public static final int S_MSG_NO_KOUGEKI = 8;
	public static final int S_MSG_NI = 9;
	public static final int S_MSG_NO_DAMAGE = 10;
	public static final int S_MSG_MAMONONO_MU = 11;
	public static final int S_MSG_GAME_OVER = 12;
	public static final int S_MSG_NIGEDASHITA = 13;
	public static final int S_MSG_KEIKENCHI = 14;
	public static final int S_MSG_LEVEL_GA_JY = 15;
	public static final int S_MSG_GAME_CLEAR = 16;
	public static final int S_MSG_YAKUSOU = 17;
	public static final int S_MSG_WOTSUKATTA = 18;
	public static final int S_MSG_MOTTEINAI = 19;
	public static final int S_MSG_GOLD_TENIIR = 20;
	public static final int S_MSG_HITOBAN = 21;
	public static final int S_MSG_GOLD_NI_NAR = 22;
	public static final int S_MSG_OTOMARINI_N = 23;
	public static final int S_MSG_YES = 24;
	public static final int S_MSG_NO = 25;
	public static final int S_MSG_SHIKASHI_MA = 26;
	public static final int S_MSG_DOKOHEIKIMA = 27;
	public static final int S_MSG_YADOYA = 28;
	public static final int S_MSG_DOUGUYA = 29;
	public static final int S_MSG_SOTOHE = 30;
	public static final int S_MSG_WO_YATTSUKE = 31;
	public static final int S_MSG_POINTKAKUTO = 32;
	public static final int S_MSG_YAKUSOUHA = 33;
	public static final int S_MSG_OKAIMOTOMEN = 34;

	/**
	 * Values of s_iState, which selects the branch onKeyDown takes.
	 */
	public static final int S_STATE_TITLE = 0;
	public static final int S_STATE_MAIN = 1;
	public static final int S_STATE_FIGHT = 2;
	public static final int S_STATE_WIN = 3;
	public static final int S_STATE_EXP = 4;
	public static final int S_STATE_CLEAR = 5;

	//-----------------------------------------------------
	//
	//-----------------------------------------------------

	protected static int s_iPrm;
	protected static int s_iCmd;

	protected static int s_iState;

	public static Window s_wndCmd;
	public static Window s_wndEnemy;
	public static Window s_wndMsg;
	public static Window s_wndChoice;
	public static Window s_wndYN;

	//-----------------------------------------------------
	//
	//-----------------------------------------------------

	static final String[] s_str =
	{
		"単純RPG４",
		"ＰＲＥＳＳ　ＳＴＡＲＴ",
		"(c)2014 A.Sample",
		"敵が現れた",
		"▼",
		"戦う",
		"逃げる",
		"⇒",
		" の攻撃！",
		" に ",
		" のダメージ",
		"魔物の群れを、やっつけた！",
		"GAME OVER",
		"逃げ出した",
		"経験値 ",
		"レベルが上昇",
		"GAME CLEAR",
		"薬草",
		"を使った",
		"持っていない",
		" ゴールドを、手に入れた",
		"一晩",
		"ゴールドになります",
		"お泊りになりますか",
		"はい",
		"いいえ",
		"しかし、回り込まれた！",
		"どこへ行きますか？",
		"宿屋",
		"道具屋",
		"外へ",
		" を、やっつけた！",
		" ポイント獲得",
		"薬草は 15 ゴールドです",
		"お買い求めになりますか？",
	};

	//-----------------------------------------------------
	//
	//-----------------------------------------------------

	public static void init()
	{
		toTitle();

		// Positions and sizes are in twelfths; the last argument is how many text slots a window
		// holds, so s_wndMsg has three lines and s_wndYN two.
		s_wndCmd = new Window((float)3/12,(float)66/12,(float)36/12,(float)42/12,3);
		s_wndEnemy = new Window((float)42/12,(float)66/12,(float)75/12,(float)42/12,3);
		s_wndMsg = new Window((float)3/12,(float)66/12,(float)114/12,(float)42/12,3);
		s_wndChoice = new Window((float)3/12,(float)12/12,(float)42/12,(float)42/12,3);
		s_wndYN = new Window((float)72/12,(float)19.5/12,(float)42/12,(float)30/12,2);
		s_wndYN.m_sa[0] = UI.s_str[UI.S_MSG_YES];
		s_wndYN.m_sa[1] = UI.s_str[UI.S_MSG_NO];
	}

	//-----------------------------------------------------
	//
	//-----------------------------------------------------

	public static void onKeyDown(int i)
	{
		// The BACK branch below applies to every state but the title.
		if (UI.s_iState == UI.S_STATE_TITLE)
		{
			if (i == UI.S_FIRE) Core.startGame();
			if (i == UI.S_MENU) NetLib.launch();
			if (i == UI.S_BACK) MyGrph.quit();
		}

		else if (i == UI.S_BACK)
		{
			toTitle();
			UI.s_wndMsg.m_sa[0] = null;
		}

		else if (UI.s_iState == UI.S_STATE_CLEAR)
		{
			// Any key but BACK on the clear screen posts the score.
			NetLib.rank();
		}

		else if (UI.s_iState == UI.S_STATE_MAIN)
		{
			if (UI.s_wndYN.m_bEnable == true)
			{
				// Up and down flip the cursor between yes (0) and no (1).
				if ((i == UI.S_DOWN) || (i == UI.S_UP))
				{
					UI.s_iCmd = 1 - UI.s_iCmd;
				}
				if (i == UI.S_MENU)
				{
					UI.s_wndYN.m_bEnable = false;
					UI.s_wndMsg.m_sa[0] = null;
				}
				if (i == UI.S_FIRE)
				{
					if (UI.s_iCmd == 0)
					{
						// The inn and shop dialogs share this window, and the second message line
						// tells them apart; the reference test holds because both sides come from
						// the same s_str element.
						if (UI.s_wndMsg.m_sa[1] == UI.s_str[UI.S_MSG_OTOMARINI_N])
						{
							// With too little gold this returns with the dialog still open, so the
							// player can still answer no.
							if (Player.s_iGold < Core.getCostYadoya()) return;
							Core.s_hito.m_iHP = Core.s_hito.m_iMHP;
							Player.s_iGold -= Core.getCostYadoya();
						}
						else
						{
							if (Player.s_iGold < 15) return;
							Core.s_hito.m_iYaku++;
							Player.s_iGold -= 15;
						}
					}
					// A no, or a paid yes, goes back to the town menu.
					UI.s_wndYN.m_bEnable = false;
					UI.toMachi();
				}
			}

			else if (UI.s_wndChoice.m_bEnable == true)
			{
				if (i == UI.S_DOWN) UI.s_iCmd = (UI.s_iCmd + 1) % 3;
				// Adding 2 modulo 3 steps up without going negative: cursor 0 goes to 2.
				if (i == UI.S_UP) UI.s_iCmd = (UI.s_iCmd + 2) % 3;

				if (i == UI.S_MENU)
				{
					UI.s_wndMsg.m_sa[0] = null;
					UI.s_wndChoice.m_bEnable = false;
				}
				if (i == UI.S_FIRE)
				{
					UI.s_wndChoice.m_bEnable = false;
					if (UI.s_iCmd == 0)
					{
						UI.s_wndMsg.m_sa[0] = UI.s_str[UI.S_MSG_HITOBAN] + Core.getCostYadoya() + UI.s_str[UI.S_MSG_GOLD_NI_NAR];
						UI.s_wndMsg.m_sa[1] = UI.s_str[UI.S_MSG_OTOMARINI_N];
						UI.s_wndYN.m_bEnable = true;
					}
					if (UI.s_iCmd == 1)
					{
						UI.s_wndMsg.m_sa[0] = UI.s_str[UI.S_MSG_YAKUSOUHA];
						UI.s_wndMsg.m_sa[1] = UI.s_str[UI.S_MSG_OKAIMOTOMEN];
						UI.s_wndYN.m_bEnable = true;
						// The shop's yes/no cursor starts on yes; the inn's does too, since s_iCmd
						// is already 0 there.
						UI.s_iCmd = 0;
					}
					if (UI.s_iCmd == 2)
					{
						// Going outside only clears the prompt; with both windows disabled, keys
						// go back to map movement.
						UI.s_wndMsg.m_sa[0] = null;
					}
				}
			}

			else
			{
				if (i == UI.S_DOWN) Player.movePosition(0,+1);
				if (i == UI.S_UP) Player.movePosition(0,-1);
				if (i == UI.S_LEFT) Player.movePosition(-1,0);
				if (i == UI.S_RIGHT) Player.movePosition(+1,0);
				if (i == UI.S_MENU) if (Core.s_hito.m_iYaku > 0) Core.useYaku();
	
			}
		}

		else if (UI.s_iState == UI.S_STATE_WIN)
		{
			// Presses are held here while Core.isLevelUp() reports true.
			if ((i == UI.S_FIRE) && (Core.isLevelUp() == false))
			{
				UI.s_iState = UI.S_STATE_MAIN;
				UI.s_wndMsg.m_sa[0] = null;
				UI.s_wndMsg.m_sa[1] = null;
				UI.s_wndMsg.m_sa[2] = null;
	
				// A beaten castle becomes a town.
				if (Player.getMap() == Core.S_MAP_TYUUBOSS) Core.setMap(Player.s_iX,Player.s_iY,Core.S_MAP_MACHI);
	
				// Winning on the boss's tile ends the game.
				if (Player.getMap() == Core.S_MAP_BOSS)
				{
					UI.s_iState = UI.S_STATE_CLEAR;
					UI.s_wndMsg.m_sa[0] = UI.s_str[UI.S_MSG_GAME_CLEAR];
				}
			}
		}

		else if (UI.s_wndMsg.m_sa[0] != null)
		{
			if (i == UI.S_FIRE)
			{
				// With no enemy left, the summary is shown and experience and gold are paid once,
				// since the state moves to WIN.
				if (Enemy.getExist() == 0)
				{
					UI.s_wndMsg.m_sa[0] = UI.s_str[UI.S_MSG_MAMONONO_MU];
					UI.s_wndMsg.m_sa[1] = UI.s_str[UI.S_MSG_KEIKENCHI] + Enemy.getExp() + UI.s_str[UI.S_MSG_POINTKAKUTO];
					UI.s_wndMsg.m_sa[2] = Enemy.getGold() + UI.s_str[UI.S_MSG_GOLD_TENIIR];
	
					Core.s_hito.m_iExp += Enemy.getExp();
					Player.s_iGold += Enemy.getGold();
					UI.s_iState = UI.S_STATE_WIN;					
				}
	
				else if (Core.s_hito.m_iHP <= 0)
				{
					// This takes two presses: the first shows GAME OVER, the second returns to the
					// title.
					if (UI.s_wndMsg.m_sa[0] == UI.s_str[UI.S_MSG_GAME_OVER])
					{
						toTitle();
						UI.s_wndMsg.m_sa[0] = null;
					}
					else
					{
						UI.s_wndMsg.m_sa[0] = UI.s_str[UI.S_MSG_GAME_OVER];
						UI.s_wndMsg.m_sa[1] = null;
					}
				}
	
				else if ((UI.s_iCmd == 2) && (Core.s_iTurn == -1))
				{
					// Dismisses the no-herbs message left by a chosen herb command and goes back
					// to the command menu.
					UI.s_wndMsg.m_sa[0] = null;
					Core.s_iTurn = -2;
				}
	
				else if (UI.s_iCmd == 1)
				{
					// The first press after 逃げ出した rolls the escape; once the failure line fills
					// slot 1, further presses go on to nextTurn.
					if (UI.s_wndMsg.m_sa[1] == null)
					{
						// 逃げる has already doubled s_iEscape, so the first try fails one time
						// in 2, and each later try half as often as the one before.
						if (Core.s_rand.nextInt(Core.s_iEscape) != 0)
						{
							UI.s_wndMsg.m_sa[0] = null;
							UI.s_iState = UI.S_STATE_MAIN;
						}
						else
						{
							UI.s_wndMsg.m_sa[1] = UI.s_str[UI.S_MSG_SHIKASHI_MA];
		
							Core.s_iTurn = 0;
							// Order slots 1..n get -1..-n; s_iaOrder has one slot more than there
							// are enemies, so index n fits.
							for (int j=1;j<=Enemy.s_iaHP.length;j++) Core.s_iaOrder[j] = -j;
							UI.s_iCmd = 0;
						}
					}
					else Core.nextTurn();
				}
	
				else
				{
					UI.s_wndMsg.m_sa[0] = null;
					Core.nextTurn();
				}
			}
		}

		else
		{
			// With no message showing, turn -2 is the command menu, where 1 escapes and 2 uses a
			// herb; any other turn picks a target.
			if (Core.s_iTurn == -2)
			{
				if (i == UI.S_DOWN) UI.s_iCmd = (UI.s_iCmd + 1) % 3;
				if (i == UI.S_UP) UI.s_iCmd = (UI.s_iCmd + 2) % 3;
		
				if (i != UI.S_FIRE) return;
	
				// Herb sets turn -1 so the message branch can recognise its no-herbs message.
				UI.s_iPrm = 0;
				if (UI.s_iCmd == 2) Core.s_iTurn = -1;
			}
	
			else
			{
				if (i == UI.S_MENU)
				{
					Core.s_iTurn = -2;
					return;
				}

				// s_iPrm counts living enemies only: with 3 alive, up from 0 gives (0+3-1)%3 = 2,
				// and getIndex then turns it into an array index.
				if (i == UI.S_DOWN) UI.s_iPrm = (UI.s_iPrm + 1) % Enemy.getExist();
				if (i == UI.S_UP) UI.s_iPrm = (UI.s_iPrm + Enemy.getExist() - 1) % Enemy.getExist();
				if (i != UI.S_FIRE) return;

				UI.s_iPrm = Enemy.getIndex(UI.s_iPrm);
				Core.order();
			}
	
			if (UI.s_iCmd == 2)
			{
				if (Core.s_hito.m_iYaku == 0)
				{
					UI.s_wndMsg.m_sa[0] = UI.s_str[UI.S_MSG_MOTTEINAI];
					UI.s_wndMsg.m_sa[1] = null;				
				}
				else
				{
					Core.order();
					Core.nextTurn();
				}
			}
	
			else if (UI.s_iCmd == 1)
			{
				UI.s_wndMsg.m_sa[0] = UI.s_str[UI.S_MSG_NIGEDASHITA];
				UI.s_wndMsg.m_sa[1] = null;
				// Only the message is shown now; the escape is rolled on the next FIRE.
				Core.s_iEscape *= 2;
			} 

			else Core.nextTurn();
		}
	}

	//-----------------------------------------------------
	//
	//-----------------------------------------------------
	
	public static void toMachi()
	{
		// Opens the town menu with the cursor on the inn; while s_wndChoice is enabled, the MAIN
		// branch routes keys to it instead of to movement.
		UI.s_wndMsg.m_sa[0] = UI.s_str[UI.S_MSG_DOKOHEIKIMA];			
		UI.s_wndMsg.m_sa[1] = null;
		UI.s_wndChoice.m_bEnable = true;
		UI.s_wndChoice.m_sa[0] = UI.s_str[UI.S_MSG_YADOYA];
		UI.s_wndChoice.m_sa[1] = UI.s_str[UI.S_MSG_DOUGUYA];
		UI.s_wndChoice.m_sa[2] = UI.s_str[UI.S_MSG_SOTOHE];
		UI.s_iCmd = 0;
	}

	public static void toTitle()
	{
		// Soft keys are relabelled for ranking and quit.
		UI.s_iState = UI.S_STATE_TITLE;
		MyGrph.setSoftKeyLabel(0,"順位");
		MyGrph.setSoftKeyLabel(1,"終了");
	}
}
