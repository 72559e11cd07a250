/*
 * Keeps the current fight's enemies as parallel arrays of type and HP, and totals their reward exp
 * and gold.
 */
package jp.calberia.free.trpg04;

public class Enemy {
	public static int[] s_iaType;	// 敵の種類.
	public static int[] s_iaHP;		// 敵のHP.
	public static int getExp() {
		int i, r;
		for (i = r = 0; i < s_iaType.length; ++i) {
			r += Monster.getExp(s_iaType[i]);
		}
		// The scale is (count+3)/4: one enemy gives its exp unchanged, and three enemies totalling
		// 10 give 10*6/4 = 15.
		return r * (s_iaType.length + 3) / 4;
	}
	public static int getGold() {
		int i, r;
		for (i = r = 0; i < s_iaType.length; ++i) {
			r += Monster.getGold(s_iaType[i]);
		}
		return r;
	}
	
	public static int getExist() {
		int r;
		int i;
		for (r = i = 0; i < s_iaHP.length; ++i) {
			if (s_iaHP[i] > 0) ++r;
		}
		return r;
	}
	
	// 0..getExist()-1 -> Index
	public static int getIndex(int i) {
		int r = -1;
		while (i >= 0) {
			++r;
			while (s_iaHP[r] <= 0) ++r;
			--i;
		}
		return r;
	}
}
