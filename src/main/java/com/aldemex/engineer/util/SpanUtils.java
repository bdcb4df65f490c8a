/*
 * Builds styled text for TextViews with Android spans. Each helper wraps a string in a
 * SpannableString and attaches foreground color, click or text appearance spans over chosen index
 * ranges. The combine methods join two strings, style the first with one R.style and only the
 * first character of the second with another, and resolve the styles through MyApplication's
 * application context. Clickable forwards span clicks to a View.OnClickListener without changing
 * how the text is drawn.
 */
package com.aldemex.engineer.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import com.aldemex.engineer.R;
import com.aldemex.engineer.base.MyApplication;

public class SpanUtils {


    public static void changeTextColor(TextView textView, int start, int end, int color) {
        if (textView != null) {
            // Rebuilds from the plain toString text, so any spans already on the view are dropped.
            // Only this one color span remains.
            SpannableStringBuilder spanStr = new SpannableStringBuilder(textView.getText().toString());
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
            // Colors the range from start up to but not including end. Indexes outside the text
            // make setSpan throw an IndexOutOfBoundsException.
            spanStr.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spanStr);
        }
    }



    public static SpannableString clickText(String sp, int color, ClickableSpan clickspan) {
        SpannableString spannableString = new SpannableString(sp);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        // The color and click spans both cover the whole string. includeclickText below builds the
        // same result.
        spannableString.setSpan(colorSpan, 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickspan, 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


    public static SpannableString combineText(String sp, String ps) {
        // Inserts one space between the two parts, which is why the second span starts at
        // sp.length() + 1.
        SpannableString spannableString = new SpannableString(sp + " " + ps);
        spannableString.setSpan(new TextAppearanceSpan(MyApplication.getApp(), R.style.style0), 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Styles only the first character of ps. For example, sp "12" and ps "km" give "12 km",
        // with style0 on "12" (0–2) and style1 on "k" (3–4). An empty ps pushes the end past the
        // text, and setSpan throws.
        spannableString.setSpan(new TextAppearanceSpan(MyApplication.getApp(), R.style.style1), sp.length() + 1, sp.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static SpannableString combineCityHomeText(String sp, String ps) {
        SpannableString spannableString = new SpannableString(sp + ps);
        spannableString.setSpan(new TextAppearanceSpan(MyApplication.getApp(), R.style.style4), 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // With no separating space, the second style starts right at sp.length() and covers one
        // character of ps, so ps must not be empty.
        spannableString.setSpan(new TextAppearanceSpan(MyApplication.getApp(), R.style.style6), sp.length(), sp.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static SpannableString combinepERCENT(String sp, String ps) {
        SpannableString spannableString = new SpannableString(sp + ps);
        spannableString.setSpan(new TextAppearanceSpan(MyApplication.getApp(), R.style.style2), 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // For example, "85" plus "%" puts style2 on "85" (0–2) and style3 on "%" (2–3). Any
        // characters after the first in ps keep the view's default look.
        spannableString.setSpan(new TextAppearanceSpan(MyApplication.getApp(), R.style.style3), sp.length(), sp.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static SpannableString unclickText(String sp, int color) {
        SpannableString spannableString = new SpannableString(sp);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        spannableString.setSpan(colorSpan, 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Produces the same result as unclickText: one color span over the whole string.
     */
    public static SpannableString includeUnclickText(String sp, int color) {
        SpannableString spannableString = new SpannableString(sp);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        spannableString.setSpan(colorSpan, 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Changes the passed SpannableString in place and returns that same object, so any other
     * holder of sp also sees the click span.
     */
    public static SpannableString setClick4String(SpannableString sp, Clickable chlickable) {
        sp.setSpan(chlickable, 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    public static SpannableString includeclickText(String sp, int color, ClickableSpan clickspan) {
        SpannableString spannableString = new SpannableString(sp);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        spannableString.setSpan(colorSpan, 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickspan, 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


    public static class Clickable extends ClickableSpan {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        /**
         * <p>Performs the click action associated with this span.</p>
         */
        @Override
        public void onClick(View widget) {
            // Passes the clicked widget straight to the listener. A null listener given to the
            // constructor fails here, only when a click arrives.
            mListener.onClick(widget);

        }

        /**
         * Left empty so the text keeps the paint's current color and gets no underline, instead of
         * the link color and underline that ClickableSpan applies by default.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
        }
    }

    /**
     * strColor1 and strColor2 are color resource ids that ContextCompat.getColor resolves, not
     * color values.
     */
    public static void setTaskTextWithDColor(Context context, TextView textView, String str1, String str2, int strColor1, int strColor2) {
        if (str2 == null) {
            // A null str2 becomes empty so it isn't concatenated as the word "null". The second
            // span then has zero length.
            str2 = "";
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(str1 + str2);
        ForegroundColorSpan span_strColor1 = new ForegroundColorSpan(ContextCompat.getColor(context, strColor1));
        ForegroundColorSpan span_strColor2 = new ForegroundColorSpan(ContextCompat.getColor(context, strColor2));

        builder.setSpan(span_strColor1, 0, str1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Uses INCLUSIVE_INCLUSIVE so text later inserted at either edge of str2 takes strColor2,
        // while str1's exclusive span does not grow.
        builder.setSpan(span_strColor2, str1.length(), str1.length() + str2.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(builder);
    }

}
