/*
 * Shared string keys under which the app stores tokens, trip data, profile, service status, phone
 * number and volume. The fields are static but not final, so any code can reassign them.
 */
package com.syrator.operator.dt.models;

public class hwkKeys {
    public static String tokenKey = "tkn";
    public static String tokenInsKey = "tknIns";
    public static String currentStatusKey = "currentSt";
    public static String insTokenKey = "insTkn";
    public static String tripIdKey = "jBak_TID";
    public static String tripInfoKey = "jBak_TInfo";
    public static String profileInfoKey = "jBak_PInfo";
    public static String serviceStatusKey = "jBak_SerStatus";
    public static String tripMillisKey = "jBak_TM";
    public static String cellPhoneKey = "jBak_cellPhone";
    public static String volumeKey = "jBab_Volume";
}
