package com.aldemex.engineer.mvp.ui.event;

/**
 * EventBus event carrying an int tag and a payload.
 */
public class NotifyEvent {
    private int tag;
    private Object data;

    public NotifyEvent(int tag, Object data) {
        this.tag = tag;
        this.data = data;
    }

    public int getTag() {
        return tag;
    }

    public Object getData() {
        return data;
    }
}
