/*
 * Holds one packed ARGB colour value, which TUView.setBackground reads.
 */
package jp.calberia.free;

public class TUColor {
	public int m_iARGB;

	public TUColor(int argb) {
		m_iARGB = argb;
	}
}
