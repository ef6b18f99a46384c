/*
 * Keeps the image view at a 375:217 width-to-height ratio by deriving its height from the measured
 * width. Whatever height the parent offers is discarded.
 */
package com.bravavik.avivasaacente.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CustomDailyImageView extends AppCompatImageView {

    public CustomDailyImageView(Context context) {
        super(context);
    }

    public CustomDailyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer math truncates: 750 px wide gives 434, and 1080 px gives 234360 / 375 = 624. The
        // width spec's mode is carried over to the computed height spec.
        int intrinsicHeight = 217;
        int intrinsicWidth = 375;
        int width = MeasureSpec.getSize(widthMeasureSpec);
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(width * intrinsicHeight  / intrinsicWidth, MeasureSpec.getMode(widthMeasureSpec)));
    }
}
