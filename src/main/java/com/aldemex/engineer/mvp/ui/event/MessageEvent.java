package com.aldemex.engineer.mvp.ui.event;

/**
 * EventBus event: a String key (obj) or an int tag, with a payload.
 */
public class MessageEvent {
    private String obj;
    private int tag;
    private Object data;

    public MessageEvent(String obj, Object data) {
        this.obj = obj;
        this.data = data;
    }

    public MessageEvent(int tag, Object data) {
        this.tag = tag;
        this.data = data;
    }

    public String getObj() {
        return obj;
    }

    public int getTag() {
        return tag;
    }

    public Object getData() {
        return data;
    }
}
