/*
 * Mutable holder for blur settings: radius and sampling start at the class defaults, color starts
 * transparent, and width and height stay zero until a caller sets them.
 */
package com.aldemex.engineer.SpeechRecognition.blur.internal;

import android.graphics.Color;

public class BlurFactor {

    public static final int DEFAULT_RADIUS = 25;
    public static final int DEFAULT_SAMPLING = 1;

    public int radius = DEFAULT_RADIUS;
    public int sampling = DEFAULT_SAMPLING;
    public int color = Color.TRANSPARENT;
    public int width;
    public int height;
}
