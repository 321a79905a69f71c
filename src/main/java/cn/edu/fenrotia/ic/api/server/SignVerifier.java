/*
 * Checks a servlet request signed as SignedUrlMaker signs it. The appid must map to a secret
 * through the AppidManager, the timestamp must lie within 18 minutes of the server clock, the
 * signature must equal one recomputed over the other parameters, and the appid and nonce pair must
 * be new within that window. The nonce map is the only state kept between calls.
 */
package cn.edu.fenrotia.ic.api.server;

import cn.edu.fenrotia.ic.api.kit.SignUtil;
import cn.edu.fenrotia.ic.api.kit.StringUtil;
import cn.edu.fenrotia.ic.api.server.appidmanager.AppidManager;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;

public class SignVerifier {
	
	/**
	 * 过期时间：单位毫秒
	 */
	private static final Long TIMEOUT_MS = 1000L * 60L * 18L;
	
	private AppidManager appidManager;
	
	/**
	 * 过期时间内用过的nonce：appid:nonce -> timestamp
	 */
	private final Map<String, Long> usedNonces = new ConcurrentHashMap<>();
	
	public SignVerifier() {
	}
	
	public SignVerifier(AppidManager appidManager) {
		this.appidManager = appidManager;
	}
	
	public final void setAppidManager(AppidManager appidManager) {
		this.appidManager = appidManager;
	}

	public VerifyResult verify(HttpServletRequest request) {
		// Only the first value of each parameter name is kept, as that is what getParameter
		// returns.
		Enumeration<String> keyIter = request.getParameterNames();
		Map<String, String> params = new HashMap<>();
		
		while (keyIter.hasMoreElements()) {
			String key = keyIter.nextElement();
			params.put(key, request.getParameter(key));
		}
		
		//----------开始检查 appid----------
		String appid = params.get("appid");
		if (appid == null) {
			return VerifyResult.error("请指定appid");
		}
		
		if (appidManager == null) {
			throw new RuntimeException("没有指定appid管理器");
		}
		
		String appsecrect = appidManager.getAppsecrect(appid);
		
		if (appsecrect == null) {
			return VerifyResult.error("不合法的appid，请检查appid是否正确");
		}
		
		//----------开始检查 timestamp----------
		String timestampStr = params.get("timestamp");
		Long timestamp;
		try {
			// A missing timestamp reaches parseLong as null, which also throws
			// NumberFormatException and so gets this error.
			timestamp = Long.parseLong(timestampStr);
		} catch (NumberFormatException e) {
			return VerifyResult.error("timestamp参数不正确");
		}
		
		// Eighteen minutes is 1,080,000 ms, so a timestamp 19 minutes (1,140,000 ms) behind or
		// ahead is refused.
		if (Math.abs(System.currentTimeMillis() - timestamp) > TIMEOUT_MS) {
			return VerifyResult.error("服务器时间不准，请调准服务器时间");
		}
		
		//----------开始检查 signature----------
		String signature = params.get("signature");
		// signature is removed because it cannot be part of what it signs.
		params.remove("signature");
		String genSign = SignUtil.computeSign(params, appsecrect);
		
		if (StringUtil.isBlank(signature)) {
			return VerifyResult.error("签名参数不全");
		}

		if (genSign.equals(signature)) {
			//----------开始检查 nonce：过期时间内同一nonce只能用一次----------
			usedNonces.values().removeIf(t -> Math.abs(System.currentTimeMillis() - t) > TIMEOUT_MS);
			if (usedNonces.putIfAbsent(appid + ":" + params.get("nonce"), timestamp) != null) {
				return VerifyResult.error("重复的请求");
			}
			return VerifyResult.ok();
		} else {
			return VerifyResult.error("签名不正确");
		}
	}
}
