/*
 * Subscribes an aObserver to an RxJava Observable that fails at once with ConnectException and
 * records each callback in order, showing that aObserver turns the error into a readable message
 * for onFailure and then still calls onCompleted.
 */
package com.syrator.operator.dt.srv.csObserver;

import org.junit.Test;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

public class aObserverTest {

    @Test
    public void failedCallGoesToOnFailureThenOnCompleted() {
        final List<String> calls = new ArrayList<>();
        Observable.<String>error(new ConnectException("Connection refused")).subscribe(new aObserver<String>() {
            @Override
            public void onSuccess(String value) {
                calls.add("success");
            }

            @Override
            public void onFailure(String message) {
                calls.add(message);
            }

            @Override
            public void onCompleted() {
                calls.add("completed");
            }
        });
        // onSuccess never runs, and onCompleted follows onFailure even though the source ended in
        // an error rather than completing.
        assertEquals(asList("ارتباط با سرور برقرار نشد، اتصال اینترنت دستگاه خود را بررسی نمایید", "completed"), calls);
    }
}
