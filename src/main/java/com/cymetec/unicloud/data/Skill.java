/*
 * Describes one skill: identifier, type, level, leader flag, experience, source and up to 20
 * attribute strings keyed val1 to val20. An instance is built whole by the seven-argument
 * constructor, or created empty and then filled by setParams, the single setters and
 * insertAttribute. The attribute map comes from Attribute.toAttribute, so it is empty rather than
 * null after construction or reset.
 */
package com.cymetec.unicloud.data;

import java.util.HashMap;
import java.util.List;

public class Skill {

    String identifier;
    String type;
    Integer level;
    Boolean isLeader;
    Integer experience;
    String source;
    /**
     * Fields have package access, so same-package code can change them without the accessors.
     */
    HashMap<String, String> attribute;

    public Skill(String identifier, String type, Integer level, Boolean isLeader, Integer experience, String source, List<String> attributes) {
        this.identifier = identifier;
        this.type = type;
        this.level = level;
        this.isLeader = isLeader;
        this.experience = experience;
        this.source = source;
        this.attribute = Attribute.toAttribute(attributes);
    }

    public Skill() {
        reset();
    }

    /**
     * The empty constructor calls this, so a new Skill has null scalars and an empty attribute map
     * ready for insertAttribute.
     */
    public void reset() {
        this.identifier = null;
        this.type = null;
        this.level = null;
        this.isLeader = null;
        this.experience = null;
        this.source = null;
        this.attribute = Attribute.toAttribute(null);
    }

    public void setParams(String identifier, String type, Integer level, Boolean isLeader, Integer experience, String source, List<String> attributes) {
        this.identifier = identifier;
        this.type = type;
        this.level = level;
        this.isLeader = isLeader;
        this.experience = experience;
        this.source = source;
        this.attribute = Attribute.toAttribute(attributes);
    }

    /**
     * This overload and the two-argument one leave isLeader, experience, source and attribute as
     * they were, so reset first to drop values from an earlier fill.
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

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return this.source;
    }

    /**
     * The map is held by reference, not copied; insertAttribute needs it non-null.
     */
    public void setAttribute(HashMap<String, String> attribute) {
        this.attribute = attribute;
    }

    public HashMap<String, String> getAttribute() {
        return this.attribute;
    }

    /**
     * The key is the size plus one: with two entries the value goes under val3, and once 20
     * entries exist new values are dropped without error.
     */
    public void insertAttribute(String value) {
        if(this.attribute.size() < 20) {
            String key = String.format("val%d", this.attribute.size() + 1);
            this.attribute.put(key, value);
        }
    }
}
