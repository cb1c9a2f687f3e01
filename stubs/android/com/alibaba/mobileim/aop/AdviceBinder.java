// Stand-in for the Alibaba OpenIM SDK's AdviceBinder (com.alibaba.mobileim.aop.AdviceBinder): binds
// the app's advice classes to pointcuts. The SDK makes one instance of each bound class, through
// its (Pointcut) constructor, the first time it needs it.
package com.alibaba.mobileim.aop;

import java.lang.reflect.Constructor;
import java.util.EnumMap;
import java.util.Map;

public class AdviceBinder {

    private static final Map<PointCutEnum, Class<?>> bindings = new EnumMap<>(PointCutEnum.class);
    private static final Map<PointCutEnum, Object> advices = new EnumMap<>(PointCutEnum.class);

    public static synchronized void bindAdvice(PointCutEnum pointCut, Class<?> adviceClass) {
        bindings.put(pointCut, adviceClass);
        advices.remove(pointCut);
    }

    /** The advice bound to the pointcut, or null when none is bound or it can't be made. */
    public static synchronized Object getAdvice(PointCutEnum pointCut) {
        Object advice = advices.get(pointCut);
        Class<?> adviceClass = bindings.get(pointCut);
        if (advice == null && adviceClass != null) {
            try {
                Constructor<?> constructor = adviceClass.getDeclaredConstructor(Pointcut.class);
                constructor.setAccessible(true);
                advice = constructor.newInstance(new Pointcut(pointCut));
                advices.put(pointCut, advice);
            } catch (ReflectiveOperationException e) {
                return null;
            }
        }
        return advice;
    }
}
