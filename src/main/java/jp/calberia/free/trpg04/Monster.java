package jp.calberia.free.trpg04;

/**
 * Six enemy kinds share the type index in the name and colour tables. Exp grows as (t+1)(t+2)/2,
 * so type 0 gives 1 and type 5 gives 21; gold is type+1.
 */
public class Monster {
	public static String[] s_sNameEnemy = {
		"グリーン",
		"シアン",
		"ブルー",
		"レッド",
		"シルバー",
		"ゴールド"
	};
	public static int[] s_iColor = {
		0xFF00FF00,
		0xFF00FFFF,
		0xFF0000FF,
		0xFFFF0000,
		0xFF999999,
		0xFFFFFF66
	};
	public static int getExp(int t) {
		return (t+1)*(t+2) / 2;
	}
	public static int getGold(int t) {
		return t + 1;
	}
}
