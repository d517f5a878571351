/*
 * Receives the OAID text requested through QuataVanSdk.getOaid.
 */
package com.quatavan.android.event;

public interface YWOAIDListener {
    void onFinished(String oaid);
}
