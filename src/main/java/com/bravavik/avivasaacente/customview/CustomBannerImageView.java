/*
 * Makes the image view's height follow its width at a fixed 1220:400 ratio, so a banner scales
 * with the width it is given. The parent's height constraint is ignored.
 */
package com.bravavik.avivasaacente.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CustomBannerImageView extends AppCompatImageView {

    public CustomBannerImageView(Context context) {
        super(context);
    }

    public CustomBannerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is width * 400 / 1220 with integer division, so 1220 px wide gives 400 and 1080
        // px gives 354. The height spec reuses the width spec's mode, so an exact width also makes
        // the height exact.
        int intrinsicHeight = 400;
        int intrinsicWidth = 1220;
        int width = MeasureSpec.getSize(widthMeasureSpec);
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(width * intrinsicHeight / intrinsicWidth, MeasureSpec.getMode(widthMeasureSpec)));
    }
}
