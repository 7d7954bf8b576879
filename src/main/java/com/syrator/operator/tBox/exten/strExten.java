/*
 * Null-safe string helpers: orEmpty turns null into empty, and orDefault swaps null or empty for
 * the default.
 */
package com.syrator.operator.tBox.exten;

public class strExten {
    public static String orEmpty(String str){
        return (str == null ) ? "" : str;
    }
    public static String orDefault(String str ,String def){
        return (str == null) || str.equals("") ? def : str;
    }
}
