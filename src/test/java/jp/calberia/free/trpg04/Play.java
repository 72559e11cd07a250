package jp.calberia.free.trpg04;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import jp.calberia.free.TUMainPad;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Plays the game as a user would: mvn -q test -Dtest=Play -Dkeys="fire right down" [-Dseed=N]
 * It presses the pad's buttons named in keys and saves the whole screen to target/play-NN.png.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
	/** パッドのボタン番号順のキー名 */
	static final List<String> s_lKey = Arrays.asList("down", "left", "right", "fire", "menu", "back", "up");

	@Test public void play() throws Exception {
		// Without a seed, the game keeps its own random source.
		if (System.getProperty("seed") != null) Core.s_rand = new Random(Long.parseLong(System.getProperty("seed")));
		View v = Robolectric.buildActivity(trpg04.class).setup().get().getWindow().getDecorView();
		// An empty keys property splits into one empty name, which is skipped, so play-00 and
		// play-01 both show the start.
		String[] keys = System.getProperty("keys", "").trim().split("\\s+");
		// Frame 0 is taken before any press, and frame n after key n.
		for (int n = 0; n <= keys.length; ++n) {
			// A name not in s_lKey gives indexOf -1, and the array index throws.
			if (n > 0 && !keys[n - 1].isEmpty()) TUMainPad.s_btn[s_lKey.indexOf(keys[n - 1])].performClick();
			Bitmap bm = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
			v.draw(new Canvas(bm));
			// The target folder must already exist; %02d pads to two digits, so key 100 and on
			// give three.
			File f = new File(String.format("target/play-%02d.png", n));
			try (FileOutputStream os = new FileOutputStream(f)) {
				bm.compress(Bitmap.CompressFormat.PNG, 100, os);
			}
			System.out.println(f + (n > 0 ? " after " + keys[n - 1] : " at the start"));
		}
	}
}
