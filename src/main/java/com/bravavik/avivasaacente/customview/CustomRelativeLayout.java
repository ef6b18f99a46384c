/*
 * Lays out a RelativeLayout whose height is tied to its width at a 375:183 ratio. Its children are
 * then measured inside that derived height.
 */
package com.bravavik.avivasaacente.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class CustomRelativeLayout extends RelativeLayout {

    public CustomRelativeLayout(Context context) {
        super(context);
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A width of 750 px gives 366 and 1080 px gives 527 after truncation. The height spec
        // takes the width spec's mode and drops the incoming height spec entirely.
        int intrinsicWidth = 375;
        int intrinsicHeight = 183;
        int width = MeasureSpec.getSize(widthMeasureSpec);
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(width * intrinsicHeight / intrinsicWidth, MeasureSpec.getMode(widthMeasureSpec)));
    }
}
