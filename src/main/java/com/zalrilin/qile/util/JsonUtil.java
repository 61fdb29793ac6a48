/*
 * Wraps one JSONObject so values can be added without handling JSONException. Every put writes
 * into the same object and returns it, so calls can be chained. A put that org.json rejects, such
 * as a non-finite number, is printed and skipped, and the object is returned without that value.
 */
package com.zalrilin.qile.util;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
    public JSONObject jsonObject = new JSONObject();

    public JSONObject put(String name, Object value){
        try {
            jsonObject.put(name,value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

}
