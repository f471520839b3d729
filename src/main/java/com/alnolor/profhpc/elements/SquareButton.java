package com.alnolor.profhpc.elements;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button that is as tall as it is wide, used for the day buttons of the reminder dialog.
 */
public class SquareButton extends AppCompatButton {
    public SquareButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec as the height spec too makes the height follow the width, which
        // keeps the button square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
