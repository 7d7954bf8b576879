/*
 * Turns a failure from a Retrofit call or any other source into a user-facing Persian message, and
 * extracts the HTTP status code when the failure is an HttpException. getErrorMessage consults
 * getHttpStatusCode to pick the message for HTTP errors, and for everything else it matches on the
 * exception type and the text of its message.
 */
package com.syrator.operator.tBox.eHandler;

import android.util.Log;

import com.syrator.operator.dt.models.errM;
import com.syrator.operator.tBox.exten.strExten;
import com.google.gson.Gson;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

public class errorHandlingCntrl {
    public static String getErrorMessage(Throwable error) {
        try {
            String msg = "";
            if (error instanceof  retrofit2.adapter.rxjava.HttpException) {
                // We had non-2XX http error
                msg = ((retrofit2.adapter.rxjava.HttpException) error).response().errorBody().string();
                if (msg.equals("") ||  msg.isEmpty()){
                    msg = "خطای نامشخص در ارتباط با سرور" ;
                }
                // The raw error body is never returned for HTTP errors: on 404 or 500 it is parsed
                // as errM and its getMessage() is returned if the message field is non-empty, and
                // every other path replaces it with a fixed message.
                if (getHttpStatusCode(error) ==  404 || getHttpStatusCode(error) ==  500) {
                    try{
                        errM parsedError = new Gson().fromJson(msg , errM.class);
                        if (!parsedError.message.equals(""))
                            return parsedError.getMessage();
                    }catch (Exception e){Log.e("operator_error" , e.getMessage());}
                    msg = "خطای نا مشخص در ارتباط با سرور";

                }
                else if (getHttpStatusCode(error) ==  408 || msg.contains("timed")){
                    msg = "عدم دریافت پاسخ از سرور در زمان مشخص";
                }else{
                    msg = "خطای نا مشخص در ارتباط با سرور";
                }
            } else {
                // A network or conversion error happened
                msg = strExten.orDefault(error.getMessage() , " خطای نا مشخص در ارتباط با سرور");

                // Order matters here: a message such as "connect timed out" hits this connection
                // test first, so it never reaches the timeout branch.
                if (msg.toLowerCase().contains("connect") ||  error instanceof ConnectException){
                    msg = "ارتباط با سرور برقرار نشد، اتصال اینترنت دستگاه خود را بررسی نمایید";
                }else if (msg.toLowerCase().contains("timed") || error instanceof  TimeoutException || error instanceof SocketTimeoutException){
                    msg = "عدم دریافت پاسخ از سرور در زمان مشخص";
                }else if (msg.toLowerCase().contains("json")){
                    msg = "خطا در پردازش اطلاعات";
                }else if (error instanceof csException){
                   // keep the custom exception's own message
                }else {
                    msg = "خطای نا مشخص در ارتباط با سرور";
                }
            }
            return msg;
        }catch (Exception ex){
            return  ex == null ? "خطای نا مشخص در ارتباط با سرور" :ex.getMessage();
        }
    }

    /**
     * Returns 0 for non-HTTP errors or when reading the response fails.
     */
    public static int getHttpStatusCode(Throwable error) {
        try{
            int statusCode = 0;

            if (error instanceof retrofit2.adapter.rxjava.HttpException) {
                statusCode = ((retrofit2.adapter.rxjava.HttpException) error).response().code();
            }

            return statusCode;
        }catch (Exception ex){  return 0;}
    }
}
