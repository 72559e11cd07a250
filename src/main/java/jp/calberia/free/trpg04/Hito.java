/*
 * Holds the hero's stats; addHP heals but never raises HP past the maximum.
 */
package jp.calberia.free.trpg04;

public class Hito {
	public int m_iLv = 1;
	public int m_iHP = 25;
	public int m_iMHP = 25;
	public int m_iExp = 0;
	public int m_iYaku = 1;
	
	Hito() {
	}
	
	public void addHP(int a) {
		m_iHP += a;
		if (m_iHP > m_iMHP) m_iHP = m_iMHP;
	}
}
