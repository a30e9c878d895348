/*
 * Stand-in for PalmAuthInfo of the Transsion Palm ID SDK, which no registry serves: the common
 * base of what an authorisation yields, a token (PalmTokenInfo) or an auth code (PalmAuthCodeInfo).
 */
package com.transsion.palmsdk.data;

public abstract class PalmAuthInfo {
}
