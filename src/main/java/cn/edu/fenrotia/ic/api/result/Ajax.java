/*
 * Static factories for AjaxReturn that fill in the ok flag, code, message and data for the usual
 * success, not-found, failure and login-required replies.
 */
package cn.edu.fenrotia.ic.api.result;

public class Ajax{
	//禁止实例化
	private Ajax() {
	}
	
	public static AjaxReturn unauthorized() {
		return new AjaxReturn().setNeedLogin();
	}
	
	public static AjaxReturn ok() {
		return ok(null, null);
	}
	
	public static AjaxReturn ok(Object data) {
		return ok(data, null);
	}
	
	public static AjaxReturn ok(Object data, String msg) {
		return new AjaxReturn().setOk(true).setCode(AjaxReturn.ERR_CODE_OK).setData(data).setMsg(msg);
	}
	
	/**
	 * Not found still counts as ok, with code 204 and no data or message.
	 */
	public static AjaxReturn notFound() {
		return new AjaxReturn().setOk(true).setCode(AjaxReturn.ERR_CODE_NOT_FOUND);
	}
	
	public static AjaxReturn fail(int code, String errorMsg) {
		return new AjaxReturn().setOk(false).setCode(code).setMsg(errorMsg);
	}
	
	public static AjaxReturn fail(String errorMsg) {
		return fail(AjaxReturn.ERR_CODE_ERROR, errorMsg);
	}
}
