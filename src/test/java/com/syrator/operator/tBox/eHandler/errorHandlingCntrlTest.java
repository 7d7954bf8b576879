/*
 * Checks errorHandlingCntrl's two lookups on errors that Retrofit, OkHttp and the JDK raise: the
 * HTTP status of an HttpException, and the message text, taken from the JSON body's msg field for
 * an HTTP error and from a fixed text per exception type otherwise.
 */
package com.syrator.operator.tBox.eHandler;

import org.junit.Test;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

import static org.junit.Assert.assertEquals;

public class errorHandlingCntrlTest {

    @Test
    public void http404ShowsTheServersMessage() {
        ResponseBody body = ResponseBody.create(MediaType.parse("application/json"), "{\"msg\":\"سفر پیدا نشد\"}");
        // Response.error builds a failed 404 response carrying that JSON body, so HttpException
        // keeps both the code and the body.
        HttpException error = new HttpException(Response.error(404, body));
        assertEquals(404, errorHandlingCntrl.getHttpStatusCode(error));
        assertEquals("سفر پیدا نشد", errorHandlingCntrl.getErrorMessage(error));
    }

    @Test
    public void timeoutAndRefusedConnectionGetTheirTexts() {
        // A timeout and a refused connection each map to their own fixed text; neither contains
        // the exception's own message.
        assertEquals("عدم دریافت پاسخ از سرور در زمان مشخص",
                errorHandlingCntrl.getErrorMessage(new SocketTimeoutException("timeout")));
        assertEquals("ارتباط با سرور برقرار نشد، اتصال اینترنت دستگاه خود را بررسی نمایید",
                errorHandlingCntrl.getErrorMessage(new ConnectException("Connection refused")));
    }
}
