/*
 * Sends the score from Core.getTime() to a ranking server and reads one reply line holding two
 * tab-separated fields. It then opens a browser view of the entry page with those fields as the ra
 * and dt parameters, while launch opens the ranking page instead. An IOException is caught and
 * ignored, so a failed post leaves the game where it was.
 */
package jp.calberia.free.trpg04;

import android.content.Intent;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import jp.calberia.free.TUMainAR;
import jp.calberia.free.TUNet;

class NetLib
{
	//ランキング登録
	public static void rank()
	{
		String url = "http://ranking.example/personal/rank8_send.php";
		String prm = "ap=trpg04&mc=ap&sc=" + Core.getTime();
		HttpURLConnection hc = null;
		try
		{
			hc = (HttpURLConnection)new URL(url).openConnection();
			// Makes the request a POST, with prm as its body.
			hc.setDoOutput(true);
			OutputStream os = hc.getOutputStream(); 
			os.write(prm.getBytes());
			os.close();
			BufferedReader br = new BufferedReader(new InputStreamReader(hc.getInputStream()));
			String sr = br.readLine();
			
			// With no line or no tab in the reply nothing is posted: the game stays on the clear
			// screen, as when the server can't be reached.
			int i = (sr == null) ? -1 : sr.indexOf("\t",0);
			if (i < 0) return;
			String purl = "http://ranking.example/personal/rank8_entry.php";
			purl += "?ap=trpg04";
			purl += "&ra=" + sr.substring(0, i);
			purl += "&dt=" + sr.substring(i+1);
			
			// Leaving the clear state first means a later key press can't call rank a second time.
			UI.toTitle();
			UI.s_wndMsg.m_sa[0] = null;

			Uri uri = Uri.parse(purl);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			TUMainAR.s_o.startActivity(it);
		}
		catch (IOException e)
		{
		}		
		finally
		{
			if (hc != null) hc.disconnect();
		}
	}
	
	//ランキングページを開く
	public static void launch()
	{
		TUNet.launch("http://ranking.example/personal/rank8_put.php?ap=trpg04");
	}
}
