// Stand-in for com.tencent.stat.StatConfig (Tencent MTA statistics SDK): the send period is kept
// only; the statistics stand-in sends nothing.
package com.tencent.stat;

public class StatConfig {
    private static int sendPeriodMinutes;

    public static void setSendPeriodMinutes(int minutes) {
        sendPeriodMinutes = minutes;
    }
}
