/*
 * Text view that behaves as a toggle. Each click flips a checked flag, switches between a green
 * background with white text and an outlined background with gray text, then notifies an optional
 * listener. setCheckeable applies the same styling without calling the listener, so changes made
 * from code do not notify it.
 */
package com.aldemex.engineer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.aldemex.engineer.R;

import me.grantland.widget.AutofitTextView;

public class ChangeTextRadioButton  extends AutofitTextView {
    /**
     * Starts false, but no styling is applied until the first click or setCheckeable call. Until
     * then the look comes from layout attributes.
     */
    private boolean isCheched = false;
    private onCheckeListener onCheckeListener;

    public void setOnCheckeListener(ChangeTextRadioButton.onCheckeListener onCheckeListener) {
        this.onCheckeListener = onCheckeListener;
    }

    public ChangeTextRadioButton(Context context) {
        super(context);
        init();
    }

    public ChangeTextRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The flag flips before styling, so both the look and the listener reflect the new
                // state.
                isCheched = !isCheched;
                if (isCheched) {
                    setBackgroundResource(R.drawable.check_bg_green);
                    setTextColor(getResources().getColor(R.color.white_color));
                } else {
                    setBackgroundResource(R.drawable.uncheck_corner_text);
                    setTextColor(getResources().getColor(R.color.gray_text_color));
                }
                if (onCheckeListener != null) {
                    onCheckeListener.onCheckable(v, isCheched);
                }
            }
        });
    }

    public ChangeTextRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init();
    }

    /**
     * Returns the checked state, not whether the view can be checked.
     */
    public boolean getCheckable() {
        return isCheched;
    }

    public void setCheckeable(boolean checkeable) {
        isCheched = checkeable;
        if (isCheched) {
            setBackgroundResource(R.drawable.check_bg_green);
            setTextColor(getResources().getColor(R.color.white_color));
        } else {
            setBackgroundResource(R.drawable.uncheck_corner_text);
            setTextColor(getResources().getColor(R.color.gray_text_color));
        }
    }

    public interface onCheckeListener {
        public void onCheckable(View v, boolean isCheched);
    }
}
