/*
 * Produces random nonces and request signatures. computeSign copies the parameters into a TreeMap
 * so they are ordered by name, and joins them as name=value with '&'. It appends the app secret
 * with no separator, hashes the UTF-8 bytes with SHA-256, and returns 64 lowercase hex characters.
 * Values go in raw, not URL-encoded, so the signer and the checker must pass the same decoded
 * values.
 */
package cn.edu.fenrotia.ic.api.kit;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.TreeMap;

public class SignUtil {
	private static final String SALT_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
	
	private static final SecureRandom RANDOM = new SecureRandom();
	
	//禁止实例化
	private SignUtil() {
	}
	
	/**
	 * 生成指定长度的随机串（字母和数字）
	 */
	public static String generateSalt(int length) {
		StringBuilder builder = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			// Each character is drawn uniformly from the 62 in SALT_CHARS; a length of 0 gives "".
			builder.append(SALT_CHARS.charAt(RANDOM.nextInt(SALT_CHARS.length())));
		}
		return builder.toString();
	}
	
	/**
	 * 计算签名：参数按名称排序拼成 name=value&...，接上密钥，取SHA-256的小写十六进制
	 */
	public static String computeSign(Map<String, String> params, String appsecrect) {
		StringBuilder builder = new StringBuilder();
		// Sorting makes the result independent of map order, for example {b=2, a=1} becomes
		// "a=1&b=2".
		for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
			if (builder.length() > 0) {
				builder.append('&');
			}
			builder.append(entry.getKey()).append('=').append(entry.getValue());
		}
		// Example: "a=1&b=2" followed by the secret, with nothing in between.
		builder.append(appsecrect);
		
		byte[] digest;
		try {
			digest = MessageDigest.getInstance("SHA-256").digest(builder.toString().getBytes(StandardCharsets.UTF_8));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
		
		StringBuilder hex = new StringBuilder();
		for (byte b : digest) {
			// %02x yields two lowercase digits even for negative bytes, for example -1 becomes
			// "ff".
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}
}
