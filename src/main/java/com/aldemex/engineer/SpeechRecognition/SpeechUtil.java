package com.aldemex.engineer.SpeechRecognition;

import android.app.Activity;
import android.view.View;

/**
 * Creates the dictation input of a screen.
 */
public class SpeechUtil {

    public static SpeechInput newSpeechInput(Activity activity, View anchor) {
        return new SpeechInput(activity, anchor);
    }
}
