/*
 * Looks up the secret for an appid; SignVerifier treats null as unknown.
 */
package cn.edu.fenrotia.ic.api.server.appidmanager;

public interface AppidManager{
	
	/**
	 * 获取密钥
	 */
	public String getAppsecrect(String appid);
}
