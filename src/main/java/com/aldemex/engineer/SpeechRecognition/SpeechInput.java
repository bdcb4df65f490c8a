package com.aldemex.engineer.SpeechRecognition;

import android.app.Activity;
import android.view.View;

/**
 * Dictation input bound to a screen and an anchor view: recognised text is handed to the
 * screen's OnTextChangeCallBack (speech recognition itself is a service of another machine).
 */
public class SpeechInput {

    public interface OnTextChangeCallBack {
        void onTextChange(String text);
    }

    private final Activity activity;
    private final View anchor;
    private OnTextChangeCallBack textChangeCallBack;

    SpeechInput(Activity activity, View anchor) {
        this.activity = activity;
        this.anchor = anchor;
    }

    public void setTextChangeCallBack(OnTextChangeCallBack callBack) {
        this.textChangeCallBack = callBack;
    }

    /** Delivers a recognised piece of text to the screen. */
    public void onResult(String text) {
        if (textChangeCallBack != null && text != null) {
            textChangeCallBack.onTextChange(text);
        }
    }
}
