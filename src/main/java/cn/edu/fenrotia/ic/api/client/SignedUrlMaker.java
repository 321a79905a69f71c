/*
 * Adds appid, timestamp, nonce and signature query parameters to a URL so that SignVerifier can
 * check it against the secret held for that appid. The timestamp is the current time in
 * milliseconds and the nonce comes from SignUtil.generateSalt.
 */
package cn.edu.fenrotia.ic.api.client;

import cn.edu.fenrotia.ic.api.kit.ParamsUtil;
import cn.edu.fenrotia.ic.api.kit.SignUtil;

import java.util.HashMap;
import java.util.Map;

public class SignedUrlMaker {
	private String appid;
	private String appsecrect;
	
	public SignedUrlMaker() {
	}
	
	public SignedUrlMaker(String appid, String appsecrect) {
		this.appid = appid;
		this.appsecrect = appsecrect;
	}
	
	public final void setAppid(String appid) {
		this.appid = appid;
	}
	
	public final void setAppsecrect(String appsecrect) {
		this.appsecrect = appsecrect;
	}

	public String makeSignedUrl(String url) {
		Map<String, String> params = ParamsUtil.parseParamsMapFromUrl(url);
		
		Map<String, String> signParams = new HashMap<>();
		signParams.put("appid", appid);
		signParams.put("timestamp", System.currentTimeMillis()+"");
		signParams.put("nonce", SignUtil.generateSalt(16));
		
		// The signature covers the URL's own parameters plus the three added ones, the same set
		// SignVerifier recomputes over once it drops signature.
		params.putAll(signParams);
		
		String sign = SignUtil.computeSign(params, appsecrect);
		signParams.put("signature", sign);
		
		// Only the added parameters and the signature are appended, since the rest are already in
		// the URL.
		url = ParamsUtil.appendParamsMapToUrl(url, signParams);

		return url;
	}
}
