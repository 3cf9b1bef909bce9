/*
 * Paints the string from setText over the image, after the image itself, at a resource-defined
 * size and left margin, vertically centred in the view.
 */
package com.dalmero.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view that draws a single line of text, left aligned and vertically centred.
 */
public class DialogTextView extends ImageView {
    private String text;


    public DialogTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        // Until setText supplies a non-null string, only the image is drawn.
        if (text == null) {
            return;
        }

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(getResources().getDimensionPixelSize(2131361952));
        Paint.FontMetricsInt metricsInt = paint.getFontMetricsInt();
        Rect r = new Rect(0, 0, getWidth(), getHeight());
        // Baseline that centres the font's top-to-bottom extent: height 100, top -30, bottom 8
        // gives (100 - 8 + 30) / 2 = 61.
        int center = (r.top + r.bottom - metricsInt.bottom - metricsInt.top) / 2;

        paint.setTextAlign(Paint.Align.LEFT);
        int margin = getResources().getDimensionPixelOffset(2131362004);
        canvas.drawText(text, margin, center, paint);
    }
    
    public final void setText(String text) {
        // invalidate schedules onDraw so the new text appears.
        this.text = text;
        invalidate();
    }
}
