// Stand-in for the Baidu trace SDK's SortType (com.baidu.trace.model.SortType): order of the
// points of a history track by time.
package com.baidu.trace.model;

public enum SortType {
    asc, desc
}
