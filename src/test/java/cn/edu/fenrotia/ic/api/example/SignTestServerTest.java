/*
 * Starts the example endpoint on a free port for each call, sends one GET request, and compares
 * the response text. It covers a valid signed request, a replay of that request, and each refusal
 * message. The AppidManager overload of call builds a fresh SignVerifier every time, so verifier
 * state is shared only where a test passes the same SignVerifier twice.
 */
package cn.edu.fenrotia.ic.api.example;

import static org.junit.Assert.assertEquals;

import cn.edu.fenrotia.ic.api.client.SignedUrlMaker;
import cn.edu.fenrotia.ic.api.kit.ParamsUtil;
import cn.edu.fenrotia.ic.api.kit.SignUtil;
import cn.edu.fenrotia.ic.api.server.SignVerifier;
import cn.edu.fenrotia.ic.api.server.appidmanager.AppidManager;
import cn.edu.fenrotia.ic.api.server.appidmanager.impl.DefaultAppidManager;
import cn.edu.fenrotia.ic.api.server.appidmanager.impl.SimpleAppidManager;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.junit.Test;

public class SignTestServerTest {
	private static final String PATH = "/sys/test/signTest.do?user=admin&type=12345";
	
	/**
	 * The common prefix of every refusal; each test appends the message and ", data=null]".
	 */
	private static final String FAIL = "AjaxReturn [ok=false, code=500, needLogin=false, msg=";

	//在空闲端口启动示例接口，发一个GET请求，返回应答文本
	private static String call(AppidManager appidManager, String url) throws Exception {
		return call(new SignVerifier(appidManager), url);
	}
	
	private static String call(SignVerifier signVerifier, String url) throws Exception {
		Server server = SignTestServer.start(0, signVerifier);
		try {
			// The server was started on port 0, so the bound port is read from its first
			// connector.
			int port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
			try (Scanner in = new Scanner(new URL("http://localhost:" + port + url).openStream(), "UTF-8")) {
				// The "\\A" delimiter makes the whole response one token.
				return in.useDelimiter("\\A").next();
			}
		} finally {
			// Stopping in finally keeps a failed request from leaving the server running.
			server.stop();
		}
	}
	
	private static String signed(String appid) {
		// PATH already has a query, so the signing parameters follow with '&'.
		return new SignedUrlMaker(appid, "secret").makeSignedUrl(PATH);
	}
	
	//不经SignedUrlMaker，按给定的timestamp拼url，sign为false时不签名
	private static String signedAt(long timestamp, boolean sign) {
		// Builds the URL by hand so the timestamp can be chosen; no nonce is added.
		Map<String, String> params = ParamsUtil.parseParamsMapFromUrl(PATH);
		params.put("appid", "0001");
		params.put("timestamp", timestamp + "");
		// The copy keeps the signature out of params, the map that is signed.
		Map<String, String> signParams = new HashMap<>(params);
		if (sign) {
			signParams.put("signature", SignUtil.computeSign(params, "secret"));
		}
		// user and type are in signParams as well, so they appear twice with equal values; parsing
		// keeps the first.
		return ParamsUtil.appendParamsMapToUrl(PATH, signParams);
	}

	@Test
	public void signedUrlIsVerifiedOnce() throws Exception {
		// Both calls share this verifier, so the second call is seen as a repeat.
		SignVerifier signVerifier = new SignVerifier(new DefaultAppidManager("0001", "secret"));
		String url = signed("0001");
		assertEquals("AjaxReturn [ok=true, code=200, needLogin=false, msg=null, data=null]", call(signVerifier, url));
		assertEquals(FAIL + "重复的请求, data=null]", call(signVerifier, url));
	}

	@Test
	public void eachRefusalAnswersItsMessage() throws Exception {
		DefaultAppidManager manager = new DefaultAppidManager("0001", "secret");
		long now = System.currentTimeMillis();
		
		// A bare PATH has no appid at all.
		assertEquals(FAIL + "请指定appid, data=null]", call(manager, PATH));
		// An unknown appid is refused by both manager implementations.
		assertEquals(FAIL + "不合法的appid，请检查appid是否正确, data=null]", call(manager, signed("0002")));
		assertEquals(FAIL + "不合法的appid，请检查appid是否正确, data=null]",
				call(new SimpleAppidManager("0001", "secret"), signed("0002")));
		// An appid is present but no timestamp.
		assertEquals(FAIL + "timestamp参数不正确, data=null]", call(manager, PATH + "&appid=0001"));
		// A timestamp twenty minutes old is refused as clock skew.
		assertEquals(FAIL + "服务器时间不准，请调准服务器时间, data=null]", call(manager, signedAt(now - 20L * 60L * 1000L, true)));
		// The URL is complete except that no signature is attached.
		assertEquals(FAIL + "签名参数不全, data=null]", call(manager, signedAt(now, false)));
		// Changing a value after signing makes the signature fail to match.
		assertEquals(FAIL + "签名不正确, data=null]", call(manager, signed("0001").replace("user=admin", "user=root")));
	}
}
