/*
 * On creation, records the running activity in s_o, which TUView's constructor then uses as its
 * context.
 */
package jp.calberia.free;

import android.app.Activity;
import android.os.Bundle;

public class TUMainAR extends Activity {	// Activity
	/** 実行中のアクティビティ */
	public static TUMainAR s_o;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		s_o = this;
	}
}
