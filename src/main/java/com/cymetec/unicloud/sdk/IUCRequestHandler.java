/*
 * Contract with a single method that sends one UCPackage.
 */
package com.cymetec.unicloud.sdk;

public interface IUCRequestHandler {
	public void sendPackage(UCPackage pack);
}
