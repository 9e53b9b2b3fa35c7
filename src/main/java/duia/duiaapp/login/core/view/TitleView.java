/*
 * Builds the bar in code: a 44dp square icon at the left, centred vertically, and a 17sp title
 * centred in the bar, with the bar's minimum height set to the icon size. The setters return this
 * so calls can chain. setBackgroundRes and setLeftButton only forward to setBgColor and
 * setLeftImageView.
 */
package duia.duiaapp.login.core.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Title bar of the login screens: a back icon on the left and a title in the middle.
 */
public class TitleView extends RelativeLayout {

    /**
     * Back icon taps; a listener implements either method.
     */
    public interface OnBackClickListener {
        /**
         * The default onClick forwards to onBackClick, so a listener may override either method.
         * One that overrides only onClick bypasses onBackClick.
         */
        default void onClick(View v) {
            onBackClick(v);
        }

        /**
         * This default is empty, so a listener that overrides neither method does nothing on a
         * tap.
         */
        default void onBackClick(View view) {
        }
    }

    public interface TitleClickListener {
        void onClick(View v);
    }

    private final ImageView leftView;
    private final TextView middleView;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 44dp converted to pixels for the screen density, for example 132 px at density 3.0. The
        // value serves as the icon's width and height and as the bar's minimum height.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());
        leftView = new ImageView(context);
        leftView.setScaleType(ImageView.ScaleType.CENTER);
        LayoutParams lp = new LayoutParams(size, size);
        lp.addRule(CENTER_VERTICAL);
        lp.addRule(ALIGN_PARENT_LEFT);
        addView(leftView, lp);
        middleView = new TextView(context);
        middleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        middleView.setGravity(Gravity.CENTER);
        LayoutParams mp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mp.addRule(CENTER_IN_PARENT);
        addView(middleView, mp);
        setMinimumHeight(size);
    }

    /**
     * Takes a colour resource id, not a colour value; ContextCompat resolves it against the
     * context.
     */
    public TitleView setBgColor(int colorRes) {
        setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
        return this;
    }

    public TitleView setBackgroundRes(int colorRes) {
        return setBgColor(colorRes);
    }

    public TitleView setMiddleTv(String text, int colorRes) {
        middleView.setText(text);
        middleView.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        return this;
    }

    public TitleView setLeftImageView(int drawableRes, final OnBackClickListener listener) {
        leftView.setImageResource(drawableRes);
        leftView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener the icon stays clickable but does nothing.
                if (listener != null) listener.onClick(v);
            }
        });
        return this;
    }

    public TitleView setLeftButton(int drawableRes, OnBackClickListener listener) {
        return setLeftImageView(drawableRes, listener);
    }

    /**
     * Works like setLeftImageView but takes a single-method listener. Whichever of these setters
     * runs last owns the icon's click.
     */
    public TitleView setLeftIcon(int drawableRes, final TitleClickListener listener) {
        leftView.setImageResource(drawableRes);
        leftView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClick(v);
            }
        });
        return this;
    }
}
