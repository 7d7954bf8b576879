/*
 * Stores objects as JSON strings in Hawk under a key and reads them back, returning a response
 * that wraps either the result or the caught exception.
 */
package com.syrator.operator.tBox.jsonBak;

import com.syrator.operator.dt.models.response;
import com.syrator.operator.tBox.eHandler.csException;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;

public class jsonBakCntrlImpl {
    public static <T> response<T> loadJson(String key, Class<T> c) {
        try {
            String json = Hawk.get(key, "");
            // A missing key yields the empty default, so it is reported through the same error
            // response as a parse failure.
            if (json.equals(""))
                throw new csException("value not exists");
            return new response<T>(new Gson().fromJson(json, c));
        } catch (Exception ex) {
            return new response<>(ex);
        }
    }

    public static <T> response<Void> saveJson(String key, T t) {
        try {
            Hawk.put(key, new Gson().toJson(t));
            return new response<Void>();
        } catch (Exception e) {
            return new response<>(e);
        }
    }
    public  static  void removeJson(String key){
        Hawk.delete(key);
    }
}
