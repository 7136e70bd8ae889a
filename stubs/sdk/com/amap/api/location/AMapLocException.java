// Stand-in for the AMap location SDK's error holder (AMapLocation.getAMapException()): the
// location stand-in always reports success, error code 0.
package com.amap.api.location;

public class AMapLocException extends Exception {
    private final int errorCode;

    public AMapLocException(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
