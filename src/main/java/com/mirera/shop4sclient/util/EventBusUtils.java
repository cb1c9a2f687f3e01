/*
 * Thin static wrappers over the default EventBus instance: a subscriber must register before a
 * post to receive it and unregister to stop.
 */
package com.mirera.shop4sclient.util;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtils {

    private static EventBus getEventBus(){
        return EventBus.getDefault();
    }

    public static void register(Object subscriber){
        getEventBus().register(subscriber);
    }

    public static void unregister(Object subscriber){
        getEventBus().unregister(subscriber);
    }

    public static void post(Object event){
        getEventBus().post(event);
    }

}
