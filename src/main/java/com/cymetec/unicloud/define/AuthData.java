/*
 * Serializable holder of authKey and uniqVal, which AuthorizeManager saves and loads through
 * UCFileUtils.
 */
package com.cymetec.unicloud.define;

import java.io.Serializable;

public class AuthData implements Serializable {
	
	private static final long serialVersionUID = -6288475788256157967L;

	protected String authKey = "";
	protected String uniqVal = "";
	protected AuthData() { }
	
}
