package com.dorvilin.base.frame.event;

import com.dorvilin.base.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Sends and receives {@link EventCenter} events over the default EventBus.
 */
public class EventUtils {

    private EventUtils() {
    }

    /**
     * Registers once; a second call for the same subscriber does nothing.
     */
    public static void registerEventBus(Object subscriber) {
        if (subscriber != null && !EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unRegisterEventBus(Object subscriber) {
        if (subscriber != null && EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void post(EventCenter event) {
        if (event != null) {
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Posts an event that carries only its type.
     */
    public static void postDefult(String type) {
        post(new EventCenter(type));
    }

    /**
     * Posts an event of the type carrying data.
     */
    public static <T> void postData(String type, T data) {
        post(new EventCenter<>(type, data));
    }

    /**
     * True when the event is not null and has the given type.
     */
    public static boolean isMyEvent(String type, EventCenter event) {
        return event != null && StringUtils.isEquals(type, event.type);
    }
}
