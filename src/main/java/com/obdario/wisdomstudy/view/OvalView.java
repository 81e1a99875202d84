package com.obdario.wisdomstudy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.obdario.wisdomstudy.R;

/**
 * Guide highlight: fills its bounds with the guide mask colour and leaves an oval inside them
 * clear, so the view under it shows through the oval.
 */
public class OvalView extends View {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path path = new Path();
    private RectF rect = new RectF();

    public OvalView(Context context) {
        this(context, null);
    }

    public OvalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.guide_mask_color));
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(rect, Path.Direction.CW);
        path.addOval(rect, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }
}
