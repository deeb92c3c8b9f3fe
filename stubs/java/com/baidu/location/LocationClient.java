/*
 * Stand-in for the Baidu location SDK's LocationClient, which no registry here serves: it only
 * remembers the user's privacy consent, which the SDK needs before it locates.
 */
package com.baidu.location;

public class LocationClient {
    public static boolean agreePrivacy;

    public static void setAgreePrivacy(boolean agree) {
        agreePrivacy = agree;
    }
}
