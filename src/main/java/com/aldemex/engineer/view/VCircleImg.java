package com.aldemex.engineer.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Round image (avatar): draws its image clipped to a circle; can load an image file by path.
 */
public class VCircleImg extends ImageView {

    private final Path clip = new Path();

    public VCircleImg(Context context) {
        super(context);
    }

    public VCircleImg(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VCircleImg(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the image file at filePath; an unreadable file leaves the current image. */
    public void setImageBitmap(String filePath) {
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        if (bitmap != null) {
            setImageBitmap(bitmap);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        clip.reset();
        clip.addCircle(w / 2, h / 2, Math.min(w, h) / 2, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
