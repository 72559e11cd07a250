/*
 * Keeps the hero's map position and gold. movePosition takes one step and wraps it around the map,
 * then the tile reached opens the town menu, pays a one-time treasure, or may start a fight. A
 * fight fills Enemy's type and HP arrays and resets Core's turn and escape counters.
 */
package jp.calberia.free.trpg04;

public class Player
{
	public static int s_iX;
	public static int s_iY;
	public static int s_iGold;
	
	public static int getDanger()
	{
		int ix = 32;
		int iy = 32;
		// Falls as the position moves away from (32,32): at (40,30), i = 24 + 30 = 54, and a tile
		// value of 0 gives 54*2/2+1 = 55.
		int	i = ix - Math.abs(Player.s_iX - ix) + iy - Math.abs(Player.s_iY - iy);		
		return (i * (getMap() + 2)) / 2 + 1;
	}
	
	public static byte getMap()
	{
		return Core.getMap(Player.s_iX, Player.s_iY);		
	}

	public static void movePosition(int ix, int iy)
	{
		Player.s_iX += ix;			
		Player.s_iY += iy;			
		
		// Adding the size before the modulo keeps a step off the edge non-negative: y = 0 moved by
		// -1 becomes S_MAP_Y - 1.
		Player.s_iY += Core.S_MAP_Y;
		Player.s_iY %= Core.S_MAP_Y;
		Player.s_iX += Core.S_MAP_X;
		Player.s_iX %= Core.S_MAP_X;
		
		//町
		if (Player.getMap() == Core.S_MAP_MACHI)
		{
			UI.toMachi();
		}
		
		//薬草
		else if (Player.getMap() == Core.S_MAP_TAKARA)
		{
			// The treasure tile becomes grassland first, so the reward is taken only once.
			Core.setMap(Player.s_iX, Player.s_iY, Core.S_MAP_SOUGEN);
			switch (Core.s_rand.nextInt(4))
			{
				case 0: Core.s_hito.m_iYaku++; 		break;
				case 1: Player.s_iGold += 30;			break;
				case 2: Player.s_iGold += 50;			break;
				case 3: Player.s_iGold += 70;			break;
				default: break;
			}
		}
		
		//敵遭遇
		else if ((Player.getMap() > Core.S_MAP_MORI) || (Core.s_rand.nextInt(16) / (Player.getMap() * 3 + 1)) == 0)
		{
			UI.s_iState = UI.S_STATE_FIGHT;
			UI.s_wndMsg.m_sa[0] = UI.s_str[UI.S_MSG_TEKIGA_ARAW];
			UI.s_wndMsg.m_sa[1] = null;
			
			//危険度に乱数を加え、最大危険度で除算
			int iEnemy = (Core.s_rand.nextInt(Player.getDanger() * 2) + Player.getDanger() * 5) / Core.getMaxDanger();
			int iMax = Core.s_rand.nextInt(3) + 1;
			if (iMax >= iEnemy + 1) iMax = iEnemy + 1;
			if (iEnemy > 5)
			{
				iEnemy = 5;
				iMax = 3;
			}
			Enemy.s_iaType = new int[iMax];
			Enemy.s_iaHP = new int[iMax];
			Core.s_iaOrder = new int[iMax+1];
			// Fills from the back with falling types, so iEnemy 4 and iMax 3 give types 2, 3, 4
			// and HP 22, 30, 38; the cap above keeps the lowest type at 0 or more.
			for (int i=iMax-1;i>=0;i--)
			{
				Enemy.s_iaType[i] = iEnemy;
				Enemy.s_iaHP[i] = Enemy.s_iaType[i]*8 + 6; 
				iEnemy--;
			}
			Core.s_iTurn = -3;
			Core.s_iEscape = 1;
			
			UI.s_iCmd = 0;
		}
	}

}
