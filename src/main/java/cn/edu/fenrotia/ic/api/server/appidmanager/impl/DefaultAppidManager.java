/*
 * Holds any number of appid to secret pairs in a concurrent map, so registrations and lookups may
 * run from several threads.
 */
package cn.edu.fenrotia.ic.api.server.appidmanager.impl;

import cn.edu.fenrotia.ic.api.server.appidmanager.AppidManager;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class DefaultAppidManager implements AppidManager{
	
	private ConcurrentMap<String, String> appidTable = new ConcurrentHashMap<>();
	
	public DefaultAppidManager() {
	}
	
	public DefaultAppidManager(String appid, String appsecrect) {
		regist(appid, appsecrect);
	}
	
	/**
	 * Registering an appid again replaces its secret; the default ConcurrentHashMap throws
	 * NullPointerException on a null appid or secret.
	 */
	public void regist(String appid, String appsecrect) {
		appidTable.put(appid, appsecrect);
	}
	
	@Override
	public String getAppsecrect(String appid) {
		return appidTable.get(appid);
	}
	
	public final void setAppidTable(ConcurrentMap<String, String> appidTable) {
		this.appidTable = appidTable;
	}
}
