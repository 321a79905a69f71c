/*
 * Converts between a URL's query string and a map of parameter names to values, decoding when
 * reading and encoding when writing, both as UTF-8. The two methods share no state. Parsing splits
 * on '&' and then on the first '='. Appending chooses '?' or '&' depending on whether the URL
 * already has a query.
 */
package cn.edu.fenrotia.ic.api.kit;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class ParamsUtil {
	private static final String CHARSET = "UTF-8";
	
	//禁止实例化
	private ParamsUtil() {
	}
	
	/**
	 * 取出url中的参数（已解码），没有参数时为空表
	 */
	public static Map<String, String> parseParamsMapFromUrl(String url) {
		Map<String, String> params = new HashMap<>();
		// Everything after the first '?' counts as the query, so "p?x=1" yields {x=1}.
		int start = url.indexOf('?');
		if (start < 0) {
			return params;
		}
		
		try {
			for (String pair : url.substring(start + 1).split("&")) {
				// Empty pieces, from "&&" or a trailing '&', are skipped.
				if (pair.isEmpty()) {
					continue;
				}
				int eq = pair.indexOf('=');
				// Only the first '=' splits the pair, so "a=b=c" gives a -> "b=c", and a bare
				// "flag" gives flag -> "".
				String name = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				//同名参数取第一个，与request.getParameter一致
				params.putIfAbsent(URLDecoder.decode(name, CHARSET), URLDecoder.decode(value, CHARSET));
			}
		} catch (UnsupportedEncodingException e) {
			// UTF-8 support is guaranteed by the JVM, so this branch is rewrapped as unchecked.
			throw new IllegalStateException(e);
		}
		return params;
	}
	
	/**
	 * 把参数编码后接到url后面
	 */
	public static String appendParamsMapToUrl(String url, Map<String, String> params) {
		StringBuilder builder = new StringBuilder(url);
		// Example: "p?x=1" gets "&k=v" appended, while "p" gets "?k=v".
		char sep = url.indexOf('?') < 0 ? '?' : '&';
		
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				builder.append(sep)
					.append(URLEncoder.encode(entry.getKey(), CHARSET)).append('=')
					.append(URLEncoder.encode(entry.getValue(), CHARSET));
				sep = '&';
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return builder.toString();
	}
}
