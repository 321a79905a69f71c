/*
 * Mutable result whose setters return this so calls chain, as Ajax does. It carries a success
 * flag, a status code modelled on HTTP, a login-required flag, a message, data and extra data.
 */
package cn.edu.fenrotia.ic.api.result;

public class AjaxReturn{
	//相当于HTTP状态码
	public static final int ERR_CODE_OK = 200; 			//成功,data为空表示操作成功
	public static final int ERR_CODE_NOT_FOUND = 204; 	//成功,未找到数据
	public static final int ERR_CODE_ERROR = 500; 		//发生错误
	public static final int ERR_CODE_UNAUTHORIZED = 401; //未授权
	
	/**
	 * A fresh instance is ok with code 200, needLogin false and msg, data and extra null.
	 */
	private boolean ok = true;
	private int code = ERR_CODE_OK;
	private boolean needLogin = false;
	private String msg = null; 
	private Object data = null; 
	private Object extra = null; 
	
	//是否操作成功
	public final boolean isOk() {
		return ok;
	}
	
	/**
	 * Besides the flag this forces ok to false and code to 401; a later setOk or setCode call can
	 * still change them.
	 */
	public final AjaxReturn setNeedLogin() {
		this.needLogin = true;
		this.ok = false;
		this.code = ERR_CODE_UNAUTHORIZED;
		return this;
	}
	
	public final boolean isNeedLogin() {
		return needLogin;
	}
	
	public final AjaxReturn setOk(boolean ok) {
		this.ok = ok;
		return this;
	}
	
	//错误码
	public final int getCode() {
		return code;
	}
	
	public final AjaxReturn setCode(int code) {
		this.code = code;
		return this;
	}
	
	//信息
	public final String getMsg() {
		return msg;
	}
	
	public final AjaxReturn setMsg(String msg) {
		this.msg = msg;
		return this;
	}
	
	//数据
	public final Object getData() {
		return data;
	}
	
	public final AjaxReturn setData(Object data) {
		this.data = data;
		return this;
	}
	
	//额外数据
	public final Object getExtra() {
		return extra;
	}
	
	public final AjaxReturn setExtra(Object extra) {
		this.extra = extra;
		return this;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		// extra is left out of the string.
		builder.append("AjaxReturn [ok=").append(ok)
				.append(", code=").append(code)
				.append(", needLogin=").append(needLogin)
				.append(", msg=").append(msg)
				.append(", data=").append(data)
				.append("]");
		return builder.toString();
	}
}
