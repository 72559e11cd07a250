/*
 * Holds a rounded box's position, size and fixed number of text slots, plus an enable flag that UI
 * checks to route keys; drawing goes through MyGrphEx in fixed colours.
 */
package jp.calberia.free.trpg04;

public class Window
{
	public float m_fX, m_fY;
	public float m_fWidth, m_fHeight;
	public boolean m_bEnable;
	public String [] m_sa;

	public Window(float x, float y, float w, float h, int s)
	{
		m_fX = x;
		m_fY = y;
		m_fWidth = w;
		m_fHeight = h;
		m_sa = new String[s];
	}

	public void drawRect()
	{
		MyGrphEx.drawRoundRectf(m_fX, m_fY, m_fWidth, m_fHeight, 0.25f, 0.25f, 0xccffffff);
	}

	public void fillRect()
	{
		MyGrphEx.fillRoundRectf(m_fX, m_fY, m_fWidth, m_fHeight, 0.25f, 0.25f, 0xcc000000, 0xccffffff);
	}
}
