/*
 * Holds one event record as strings: game key, event key, count, field data, event ID, and created
 * and updated times. Only setKey reaches outside the object, copying the key into the static
 * UniCloud.GameKey.
 */
package com.cymetec.unicloud.data;

import com.cymetec.unicloud.sdk.UniCloud;

/*
 * 事件数据
 */
public class EventData {

    //游戏的key值
    private String key;

    //事件的key值
    private String event;

    //次数
    private String count = "1";
    
    //各字段数据
    private String data;

    //事件ID
	private String eventId;

	//创建时间
    private String created;

    //修改时间
    private String updated;

    /**
     * GameKey is static, so the key last set on any EventData is the one UniCloud holds.
     */
    public void setKey(String key) {
        this.key = key;
        UniCloud.GameKey = key;
    }

    public String getKey() {
        return this.key;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getEvent() {
        return this.event;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getData() {
        return this.data;
    }

	
	
    public void setEventID(String eventID) {
        this.eventId = eventID;
    }

    public String getEventID() {
        return this.eventId;
    }

    public void setCreatedTime(String created_time) {
        this.created = created_time;
    }

    public String getCreatedTime() {
        return this.created;
    }
	
    public void setUpdateTime(String update_time) {
        this.updated = update_time;
    }

    public String getUpdateTime() {
        return this.updated;
    }
	
    /**
     * count starts as the text "1" and is replaced as given; nothing checks that it is numeric.
     */
    public void setCount(String count) {
        this.count = count;
    }
	
    public String getCount() {
        return this.count;
    }

}
