// Stand-in for the data SDK's native request encoder com.normetor.sdk.android.execute.LibJuheSDK
// (a native library in the real SDK): Encrypt passes its text through unchanged, and the server
// stand-in reads the request body so.
package com.normetor.sdk.android.execute;

public class LibJuheSDK {

    public static String Encrypt(String text) {
        return text;
    }
}
