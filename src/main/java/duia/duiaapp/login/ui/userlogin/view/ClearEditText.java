/*
 * A plain AppCompatEditText subclass that layout XML can inflate through its two-argument
 * constructor.
 */
package duia.duiaapp.login.ui.userlogin.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * The login screens' input field.
 */
public class ClearEditText extends AppCompatEditText {
    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
