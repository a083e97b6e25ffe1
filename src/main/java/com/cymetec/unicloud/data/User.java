/*
 * Holds a user's id, uuid, age, gender and nickname as strings, and each setter also writes its
 * value into the matching UniCloud static, which all User instances share.
 */
package com.cymetec.unicloud.data;

import com.cymetec.unicloud.sdk.UniCloud;

public class User {
	
	private String id;
	private String age;
	private String uuid;
	private String gender;
	private String nickname;

	
	public void setId(String id) {
		this.id = id;
		UniCloud.User_id = id;
	}
	
	public String getId() {
		return this.id;
	}
	
	public void setUuid(String uuid) {
		this.uuid = uuid;
		UniCloud.User_uuid = uuid;
	}
	
	public String getUuid() {
		return this.uuid;
	}
	
	public void setAge(String age) {
		this.age = age;
		UniCloud.User_age = age;
	}
	
	public String getAge() {
		return this.age;
	}
	
	public void setGender(String gender) {
		this.gender = gender;
		UniCloud.User_gender = gender;
	}
	
	public String getGender() {
		return this.gender;
	}
	
	public void setNickname(String nickname) {
		this.nickname = nickname;
		UniCloud.User_nickname = nickname;
	}
	
	public String getNickname() {
		return this.nickname;
	}

	
	/**
	 * reset nulls only this object's fields; the UniCloud statics keep the last values, so code
	 * reading UniCloud sees the previous user's details until new setters run.
	 */
	public void reset() {
        this.nickname = null;
        this.gender = null;
        this.age = null;
        this.uuid = null;
        this.id = null;
    }
}
