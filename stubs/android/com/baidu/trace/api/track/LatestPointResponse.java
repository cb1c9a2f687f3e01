// Stand-in for the Baidu trace SDK's LatestPointResponse (com.baidu.trace.api.track.LatestPointResponse):
// the answer to a latest-point query, which the app never makes.
package com.baidu.trace.api.track;

public class LatestPointResponse {
}
