/*
 * Links a click on an anchor view to a new iFlytek RecognizerDialog and forwards each parsed
 * result to an optional callback; errors appear only as centred toasts. Instances come from
 * SpeechUtil.newSpeechInput, because the constructor is package-private.
 */
package com.aldemex.engineer.SpeechRecognition;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.aldemex.engineer.util.JsonParser;
import com.aldemex.engineer.util.ToastUtils;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

/**
 * Dictation input bound to a screen and an anchor view: a click on the anchor opens the iFlytek
 * dictation dialog, and each recognised piece of text is handed to the screen's
 * OnTextChangeCallBack.
 */
public class SpeechInput {

    public interface OnTextChangeCallBack {
        void onTextChange(String text);
    }

    private final Activity activity;
    private OnTextChangeCallBack textChangeCallBack;

    /**
     * Replaces any click listener the anchor already had.
     */
    SpeechInput(Activity activity, View anchor) {
        this.activity = activity;
        anchor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDictation();
            }
        });
    }

    /**
     * The callback can be set or swapped at any time; results that arrive while it is null are
     * dropped.
     */
    public void setTextChangeCallBack(OnTextChangeCallBack callBack) {
        this.textChangeCallBack = callBack;
    }

    private void startDictation() {
        // A new dialog is built on every click, with no init listener.
        RecognizerDialog dialog = new RecognizerDialog(activity, null);
        dialog.setListener(new RecognizerDialogListener() {
            @Override
            public void onResult(RecognizerResult results, boolean isLast) {
                // Runs once per result piece. Each piece is handed over on its own and isLast is
                // not passed on, so a callback that wants the whole sentence must join the pieces
                // itself.
                String text = JsonParser.parseIatResult(results.getResultString());
                if (textChangeCallBack != null) {
                    textChangeCallBack.onTextChange(text);
                }
            }

            @Override
            public void onError(SpeechError error) {
                // Error code 10118 gets a fixed message; every other code shows the SDK's own
                // description.
                if (error.getErrorCode() == 10118) {
                    ToastUtils.showCenter(activity, "APP没有录音机权限或您没有输入内容哦", Toast.LENGTH_SHORT);
                } else {
                    ToastUtils.showCenter(activity, error.getErrorDescription(), Toast.LENGTH_SHORT);
                }
            }
        });
        dialog.show();
    }
}
