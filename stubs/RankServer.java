// Stand-in for the ranking server (a game's server, not rebuilt here): it answers NetLib.rank's POST to
// /personal/rank8_send.php. The game reaches it as its HTTP proxy (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT).
// Run: java stubs/RankServer.java PORT
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RankServer {
	/** ap ごとの登録済みスコア (ミリ秒) */
	static Map<String, List<Long>> s_mScore = new HashMap<>();

	public static void main(String[] args) throws Exception {
		HttpServer hs = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		hs.createContext("/personal/rank8_send.php", ex -> {
			Map<String, String> prm = new HashMap<>();
			for (String kv : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
				String[] a = kv.split("=", 2);
				if (a.length == 2) prm.put(a[0], URLDecoder.decode(a[1], StandardCharsets.UTF_8));
			}
			long sc = Long.parseLong(prm.get("sc"));	// 数でなければ応答せずに閉じます
			int ra = 1, dt;
			synchronized (s_mScore) {
				List<Long> l = s_mScore.computeIfAbsent(String.valueOf(prm.get("ap")), k -> new ArrayList<>());
				// 短い時間ほど上位: 順位は 1 + これより短いスコアの数
				for (long s : l) if (s < sc) ++ra;
				l.add(sc);
				dt = l.size();	// 登録番号
			}
			byte[] res = (ra + "\t" + dt + "\n").getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, res.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(res);
			}
		});
		hs.start();
		System.out.println("RankServer on port " + args[0]);
	}
}
