// Stand-in for the Baidu location SDK's BDAbstractLocationListener
// (com.baidu.location.BDAbstractLocationListener): receives the fixes of a LocationClient.
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);

    /** Why a fix failed; this stand-in never fails, so it is not called. */
    public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
    }
}
