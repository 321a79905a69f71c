/*
 * Holds a blank check that treats null and whitespace-only strings alike.
 */
package cn.edu.fenrotia.ic.api.kit;

public class StringUtil {
	//禁止实例化
	private StringUtil() {
	}
	
	/**
	 * null、空串或只有空白字符时为true
	 */
	public static boolean isBlank(String str) {
		return str == null || str.trim().isEmpty();
	}
}
