/*
 * Serves a single appid and secret pair; any other appid gets null.
 */
package cn.edu.fenrotia.ic.api.server.appidmanager.impl;

import cn.edu.fenrotia.ic.api.server.appidmanager.AppidManager;

public class SimpleAppidManager implements AppidManager{
	
	private String appid;
	private String appsecrect;
	
	public SimpleAppidManager() {
	}
	
	public SimpleAppidManager(String appid, String appsecrect) {
		this.appid = appid;
		this.appsecrect = appsecrect;
	}
	
	public final void setAppid(String appid) {
		this.appid = appid;
	}
	
	public final void setAppsecrect(String appsecrect) {
		this.appsecrect = appsecrect;
	}
	
	@Override
	public String getAppsecrect(String appid) {
		// The argument is the receiver here, so a null appid throws; SignVerifier refuses a
		// missing appid before calling this.
		if(appid.equals(this.appid)) {
			return this.appsecrect;
		} else {
			return null;
		}
	}
}
