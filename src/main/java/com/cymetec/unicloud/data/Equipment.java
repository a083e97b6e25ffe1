/*
 * Describes one piece of equipment: identifier, type, level, leader flag, experience, a fray
 * value, source and up to 20 attribute strings under keys val1 to val20. An instance is built
 * whole by the eight-argument constructor, or created empty and then filled through setParams, the
 * single setters and insertAttribute. The attribute map comes from Attribute.toAttribute, so after
 * the empty constructor or reset it is an empty map, not null.
 */
package com.cymetec.unicloud.data;

import java.util.HashMap;
import java.util.List;

public class Equipment {

    String identifier;
    String type;
    Integer level;
    Boolean isLeader;
    Integer experience;
    Integer fray;
    String source;
    /**
     * Fields have package access, so other classes in this package can read and write them without
     * the accessors.
     */
    HashMap<String, String> attribute;

    public Equipment(String identifier, String type, Integer level, Boolean isLeader, Integer experience, Integer fray, String source, List<String> attributes) {
        this.identifier = identifier;
        this.type = type;
        this.level = level;
        this.isLeader = isLeader;
        this.experience = experience;
        this.fray = fray;
        this.source = source;
        this.attribute = Attribute.toAttribute(attributes);
    }

    public Equipment() {
        reset();
    }

    public void setParams(String identifier, String type, Integer level, Boolean isLeader, Integer experience, Integer fray, String source, List<String> attributes) {
        this.identifier = identifier;
        this.type = type;
        this.level = level;
        this.isLeader = isLeader;
        this.experience = experience;
        this.fray = fray;
        this.source = source;
        this.attribute = Attribute.toAttribute(attributes);
    }

    /**
     * This overload and the two-argument one change only the named fields; isLeader, experience,
     * fray, source and attribute keep their earlier values, so call reset first when refilling an
     * instance.
     */
    public void setParams(String identifier, String type, Integer level) {
        this.identifier = identifier;
        this.type = type;
        this.level = level;
    }

    public void setParams(String identifier, String type) {
        this.identifier = identifier;
        this.type = type;
    }

    public void reset() {
        this.identifier = null;
        this.type = null;
        this.level = null;
        this.isLeader = null;
        this.experience = null;
        this.fray = null;
        this.source = null;
        this.attribute = Attribute.toAttribute(null);
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return this.identifier;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return this.type;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public Integer getLevel() {
        return this.level;
    }

    public void setIsLeader(Boolean isLeader) {
        this.isLeader = isLeader;
    }

    public Boolean getIsLeader() {
        return this.isLeader;
    }

    public void setExperience(Integer experience) {
        this.experience = experience;
    }

    public Integer getExperience() {
        return this.experience;
    }

    public void setFray(Integer fray) {
        this.fray = fray;
    }

    public Integer getFray() {
        return this.fray;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return this.source;
    }

    /**
     * The map is held by reference, not copied, so later changes by the caller show here;
     * insertAttribute calls size on it and therefore needs it non-null.
     */
    public void setAttribute(HashMap<String, String> attribute) {
        this.attribute = attribute;
    }

    public HashMap<String, String> getAttribute() {
        return this.attribute;
    }

    /**
     * The new key follows the current size: with val1 to val3 present the value goes under val4,
     * and once 20 entries exist further values are dropped without any error.
     */
    public void insertAttribute(String value) {
        if(this.attribute.size() < 20) {
            String key = String.format("val%d", this.attribute.size() + 1);
            this.attribute.put(key, value);
        }
    }
}
