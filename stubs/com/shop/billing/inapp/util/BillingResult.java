package com.shop.billing.inapp.util;

/**
 * Stand-in billing answer: a response code and its message.
 */
public class BillingResult {

    static final int OK = 0;
    static final int UNAVAILABLE = 3;

    final int response;
    final String message;

    BillingResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "BillingResult: " + message + " (" + response + ")";
    }
}
