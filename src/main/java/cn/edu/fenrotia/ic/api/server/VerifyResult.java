/*
 * Pass-or-fail outcome of SignVerifier.verify, built only through ok(), which has no message, or
 * error(msg).
 */
package cn.edu.fenrotia.ic.api.server;

public class VerifyResult {
	private final boolean ok;
	private final String errorMsg;
	
	private VerifyResult(boolean ok,  String errorMsg) {
		this.ok = ok;
		this.errorMsg = errorMsg;
	}

	public final boolean isOk() {
		return ok;
	}
	
	public final String getErrorMsg() {
		return errorMsg;
	}
	
	public static VerifyResult ok() {
		return new VerifyResult(true, null);
	}
	
	public static VerifyResult error(String errorMsg) {
		return new VerifyResult(false, errorMsg);
	}
	
	@Override
	public String toString() {
		// The printed label reads SignCheckResult, not the class name.
		return new StringBuilder()
			.append("SignCheckResult [ok=").append(ok)
			.append(", errorMsg=").append(errorMsg)
			.append("]")
			.toString();
	}
}
