// Stand-in for the Alibaba OpenIM SDK's Pointcut (com.alibaba.mobileim.aop.Pointcut): handed to
// each advice class when the SDK makes it; says which pointcut it serves.
package com.alibaba.mobileim.aop;

public class Pointcut {

    private final PointCutEnum pointCut;

    public Pointcut(PointCutEnum pointCut) {
        this.pointCut = pointCut;
    }

    public PointCutEnum getPointCut() {
        return pointCut;
    }
}
