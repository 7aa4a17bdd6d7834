package de.sydaria.quizela;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A Button that keeps the fixed text size its layout gives.
 */
public class FontFixButton extends Button {

    public FontFixButton(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this constructor with the XML attributes.
     */
    public FontFixButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
