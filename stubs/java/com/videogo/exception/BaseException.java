// Stand-in for the EZOpenSDK failure (com.videogo.exception.BaseException), carrying its ErrorInfo.
package com.videogo.exception;

import com.videogo.errorlayer.ErrorInfo;

public class BaseException extends Exception {

    private final ErrorInfo errorInfo;

    public BaseException(String message, int errorCode) {
        super(message);
        errorInfo = new ErrorInfo(errorCode, message);
    }

    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }
}
