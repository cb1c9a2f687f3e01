// Stand-in for the Baidu trace SDK's OnTraceListener (com.baidu.trace.model.OnTraceListener): told
// when the trace service starts and stops (status 0 is success).
package com.baidu.trace.model;

public interface OnTraceListener {

    void onStartTraceCallback(int status, String message);

    void onStopTraceCallback(int status, String message);
}
