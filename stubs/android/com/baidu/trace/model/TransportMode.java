// Stand-in for the Baidu trace SDK's TransportMode (com.baidu.trace.model.TransportMode).
package com.baidu.trace.model;

public enum TransportMode {
    driving
}
