/*
 * Draws one filled, anti-aliased rounded rectangle in the color held in cor, at fixed pixel
 * coordinates that do not follow the view's size.
 */
package com.quatevex.about_class.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public class CanvasView extends View {

    /**
     * ARGB color int used for the fill; the one-argument constructor leaves it 0, which is fully
     * transparent.
     */
    public int cor;

    public CanvasView(Context context) {
        super(context);
    }

    public CanvasView(Context context,int cor) {
        super(context);
        this.cor = cor;
    }

    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        Paint p = new Paint();//画笔
        p.setColor(cor);
        p.setStyle(Paint.Style.FILL);
        p.setColor(cor);
// 使画笔的抗锯齿为true
        p.setAntiAlias(true);
        RectF oval3 = new RectF(30, 30, 450, 450);// 设置个新的长方形  android 坐标都是从左上角开始的
        canvas.drawRoundRect(oval3, 20, 20, p);
    }
}
