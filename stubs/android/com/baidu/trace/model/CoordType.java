// Stand-in for the Baidu trace SDK's CoordType (com.baidu.trace.model.CoordType): the coordinate
// system of returned points (the backend keeps them in Baidu's latitude/longitude system).
package com.baidu.trace.model;

public enum CoordType {
    bd09ll
}
