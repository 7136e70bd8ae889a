// Stand-in for com.tencent.tauth.UiError (QQ SDK): an error answer, which the code only receives.
package com.tencent.tauth;

public class UiError {
    public String errorMessage;
}
