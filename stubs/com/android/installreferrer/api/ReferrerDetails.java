/*
 * Stand-in for ReferrerDetails of Google Play's Install Referrer library, which no registry here
 * serves (see InstallReferrerClient): the referrer URL the Play Store recorded for the install.
 */
package com.android.installreferrer.api;

public class ReferrerDetails {

    private final String installReferrer;

    public ReferrerDetails(String installReferrer) {
        this.installReferrer = installReferrer;
    }

    public String getInstallReferrer() {
        return installReferrer;
    }
}
