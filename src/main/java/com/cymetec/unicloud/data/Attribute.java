/*
 * Turns a list of strings into a map keyed val1, val2 and so on, which Equipment, Partner and
 * Skill use for their attribute maps; a null or empty list gives an empty map.
 */
package com.cymetec.unicloud.data;

import java.util.HashMap;
import java.util.List;

public class Attribute {

    public static HashMap<String, String> toAttribute(List<String> attributes) {
        HashMap<String, String> hashMap = null;
        if(null == attributes || attributes.isEmpty()) {
            hashMap = new HashMap<String, String>();
        } else {
            hashMap = new HashMap<String, String>();
            int index = 1;
            for(String item : attributes) {
                String key = String.format("val%d", index);
                hashMap.put(key, item);
                // index reaches 21 right after val20 is stored, so a 25-item list keeps only its
                // first 20 items.
                if(++index > 20) {
                    break;
                }
            }
        }
        return hashMap;
    }
}
