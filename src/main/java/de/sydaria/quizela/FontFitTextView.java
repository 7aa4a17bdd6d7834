package de.sydaria.quizela;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A TextView that fits its text size to its bounds (the platform's uniform auto-size).
 */
public class FontFitTextView extends TextView {

    public FontFitTextView(Context context) {
        this(context, null);
    }

    public FontFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The text size grows or shrinks between 12 and 36 sp, in 1 sp steps, to fit the view.
        setAutoSizeTextTypeUniformWithConfiguration(12, 36, 1, TypedValue.COMPLEX_UNIT_SP);
    }
}
