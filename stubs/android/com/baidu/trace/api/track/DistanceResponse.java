// Stand-in for the Baidu trace SDK's DistanceResponse (com.baidu.trace.api.track.DistanceResponse):
// the answer to a mileage query, which the app never makes.
package com.baidu.trace.api.track;

public class DistanceResponse {
}
