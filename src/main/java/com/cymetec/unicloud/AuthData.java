/*
 * Serializable holder for the stored authorize key and unique value, both defaulting empty.
 */
package com.cymetec.unicloud;

import java.io.Serializable;

public class AuthData implements Serializable {
	private static final long serialVersionUID = -6288475788256157967L;
	protected String authKey = "";
	protected String uniqVal = "";

	protected AuthData() {}
}
