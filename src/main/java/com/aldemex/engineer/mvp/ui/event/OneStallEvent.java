package com.aldemex.engineer.mvp.ui.event;

/**
 * EventBus event of the one-stall screens: a String key and a payload (a Boolean for
 * "onestall_event").
 */
public class OneStallEvent {
    private String obj;
    private Object data;

    public OneStallEvent(String obj, Object data) {
        this.obj = obj;
        this.data = data;
    }

    public String getObj() {
        return obj;
    }

    public Object getData() {
        return data;
    }
}
