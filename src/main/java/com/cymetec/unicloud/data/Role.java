/*
 * Holds a role's id, level and server, and each setter also copies its value into the matching
 * static on UniCloud.
 */
package com.cymetec.unicloud.data;

import com.cymetec.unicloud.sdk.UniCloud;

public class Role {
	
	private String id;
	private String level;
	private String server;

	
	public void setId(String id) {
		this.id = id;
		UniCloud.Role_id = id;
	}
	
	public String getId() {
		return this.id;
	}
	
	public void setLevel(String level) {
		this.level = level;
		UniCloud.Role_level = level;
	}
	
	public String getLevel() {
		return this.level;
	}
	
	public void setServer(String server) {
		this.server = server;
		UniCloud.Role_server = server;
	}
	
	public String getServer() {
		return this.server;
	}

	
	/**
	 * reset clears only this object's fields; the UniCloud statics keep the last values set.
	 */
	public void reset() {
        this.server = null;
        this.level  = null;
        this.id     = null;
    }
}
