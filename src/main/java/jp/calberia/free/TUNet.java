/*
 * Opens a URL by passing a view intent to the activity held in TUMainAR.s_o; launch returns true.
 */
package jp.calberia.free;

import android.content.Intent;
import android.net.Uri;

public class TUNet {	// NetAccess
	/** URLを開きます */
	public static boolean launch(String urlstr) {
		boolean flag = true;
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlstr));
		TUMainAR.s_o.startActivity(intent);
		return flag;
	}
}
