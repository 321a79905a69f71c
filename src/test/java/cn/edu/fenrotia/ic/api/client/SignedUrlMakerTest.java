/*
 * Tests the client signer. It checks that SignedUrlMaker keeps the URL's existing parameters as a
 * prefix and adds appid, timestamp, nonce and signature. It also checks that the signature equals
 * SignUtil.computeSign over all the other parameters using the same secret.
 */
package cn.edu.fenrotia.ic.api.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import cn.edu.fenrotia.ic.api.kit.ParamsUtil;
import cn.edu.fenrotia.ic.api.kit.SignUtil;

import java.util.Map;

import org.junit.Test;

public class SignedUrlMakerTest {

	@Test
	public void signedUrlKeepsParamsAndCarriesTheSignature() {
		String url = "http://localhost:8080/sys/test/signTest.do?user=%E5%BC%A0%E4%B8%89&type=a+b";
		String signUrl = new SignedUrlMaker("0001", "secret").makeSignedUrl(url);
		
		// The original query is kept intact, so the added parameters follow an '&'.
		assertTrue(signUrl.startsWith(url + "&"));
		Map<String, String> params = ParamsUtil.parseParamsMapFromUrl(signUrl);
		assertEquals("张三", params.get("user"));
		assertEquals("a b", params.get("type"));
		assertEquals("0001", params.get("appid"));
		// The timestamp is in milliseconds and must lie within one minute of now.
		assertTrue(Math.abs(System.currentTimeMillis() - Long.parseLong(params.get("timestamp"))) < 60000L);
		assertEquals(16, params.get("nonce").length());
		
		String signature = params.remove("signature");
		// Five parameters remain, user, type, appid, timestamp and nonce, which is exactly the set
		// the signature covers.
		assertEquals(5, params.size());
		assertEquals(SignUtil.computeSign(params, "secret"), signature);
		// A different secret must give a different signature.
		assertNotEquals(SignUtil.computeSign(params, "other"), signature);
	}

	@Test
	public void urlWithoutQueryGetsOne() {
		String signUrl = new SignedUrlMaker("0001", "secret").makeSignedUrl("http://localhost/p");
		
		assertTrue(signUrl.startsWith("http://localhost/p?"));
		// With no existing query, the four added parameters are the only ones.
		assertEquals(4, ParamsUtil.parseParamsMapFromUrl(signUrl).size());
	}
}
