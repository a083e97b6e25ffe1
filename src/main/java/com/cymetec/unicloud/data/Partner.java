/*
 * Describes one partner: identifier, type, nickname, level, leader flag, a myLeader string,
 * experience, combat value, source and up to 20 attribute strings keyed val1 to val20. Instances
 * are built whole by the ten-argument constructor, or created empty and then filled by the
 * setParams overloads, the single setters and insertAttribute. reset, which the empty constructor
 * calls, sets every scalar field to null and gives an empty attribute map from
 * Attribute.toAttribute.
 */
package com.cymetec.unicloud.data;

import java.util.HashMap;
import java.util.List;

public class Partner {

    String identifier;
    String type;
    String nickname;
    Integer level;
    Boolean isLeader;
    String myLeader;
    Integer experience;
    Integer combat;
    String source;
    /**
     * Fields have package access, so same-package code can change them without the accessors;
     * attribute is non-null after either constructor and stays so unless setAttribute is given
     * null.
     */
    HashMap<String, String> attribute;

    /**
     * Passing null or an empty list for attributes gives an empty map, and a list longer than 20
     * keeps only its first 20 entries.
     */
    public Partner(String identifier, String type, String nickname, Integer level, Boolean isLeader, String myLeader, Integer experience, Integer combat, String source, List<String> attributes) {
        this.identifier = identifier;
        this.type = type;
        this.nickname = nickname;
        this.level = level;
        this.isLeader = isLeader;
        this.myLeader = myLeader;
        this.experience = experience;
        this.combat = combat;
        this.source = source;
        this.attribute = Attribute.toAttribute(attributes);
    }

    public Partner() {
        reset();
    }

    public void setParams(String identifier, String type, String nickname, Integer level, Boolean isLeader, String myLeader, Integer experience, Integer combat, String source, List<String> attributes) {
        this.identifier = identifier;
        this.type = type;
        this.nickname = nickname;
        this.level = level;
        this.isLeader = isLeader;
        this.myLeader = myLeader;
        this.experience = experience;
        this.combat = combat;
        this.source = source;
        this.attribute = Attribute.toAttribute(attributes);
    }

    /**
     * This overload and the three-argument one leave isLeader, myLeader, experience, combat,
     * source and attribute untouched, so values from an earlier fill remain unless reset runs
     * first.
     */
    public void setParams(String identifier, String type, String nickname, Integer level) {
        this.identifier = identifier;
        this.type = type;
        this.nickname = nickname;
        this.level = level;
    }

    public void setParams(String identifier, String type, String nickname) {
        this.identifier = identifier;
        this.type = type;
        this.nickname = nickname;
    }

    public void reset() {
        this.identifier = null;
        this.type = null;
        this.nickname = null;
        this.level = null;
        this.isLeader = null;
        this.myLeader = null;
        this.experience = null;
        this.combat = null;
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

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return this.nickname;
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

    public void setMyLeader(String myLeader) {
        this.myLeader = myLeader;
    }

    public String getMyLeader() {
        return this.myLeader;
    }

    public void setExperience(Integer experience) {
        this.experience = experience;
    }

    public Integer getExperience() {
        return this.experience;
    }

    public void setCombat(Integer combat) {
        this.combat = combat;
    }

    public Integer getCombat() {
        return this.combat;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return this.source;
    }

    /**
     * The map is held by reference, so later changes by the caller show here; insertAttribute
     * needs it to be non-null.
     */
    public void setAttribute(HashMap<String, String> attribute) {
        this.attribute = attribute;
    }

    public HashMap<String, String> getAttribute() {
        return this.attribute;
    }

    /**
     * The key is the size plus one, so entries are assumed to run from val1 upward: an empty map
     * takes val1, one with 19 entries takes val20, and at 20 the value is ignored.
     */
    public void insertAttribute(String value) {
        if(this.attribute.size() < 20) {
            String key = String.format("val%d", this.attribute.size() + 1);
            this.attribute.put(key, value);
        }
    }
}
