/*
 * Fades a view's background between two colors while fading up to two child views, the ones with
 * ids background and header_menu, in step with it. The constructor fixes the start and end colors
 * and alphas from the hiding flag. Each ValueAnimator update blends the colors channel by channel
 * and pushes the derived alpha onto the cached children. The child lookup repeats on each update
 * until both children have been found.
 */
package app.dictionary.ui;

import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.ArrayList;

public final class FadeTransition implements ValueAnimator.AnimatorUpdateListener {

    public final boolean hiding;
    public final View view;
    public final int startColor;
    public final int endColor;
    public final float startAlpha;
    public final float endAlpha;
    public final ArrayList<View> fadingViews = new ArrayList<>();

    public FadeTransition(HostActivity context, boolean hiding, View view) {
        this.hiding = hiding;
        this.view = view;
        if (fadingViews.size() != 2) {
            fadingViews.clear();
            View viewById = view.findViewById(R.id.background);
            if (viewById != null) {
                fadingViews.add(viewById);
            }
            View viewById2 = view.findViewById(R.id.header_menu);
            if (viewById2 != null) {
                fadingViews.add(viewById2);
            }
        }
        // The fade starts from the current color only when the background is a plain
        // ColorDrawable, such as one set by an earlier setBackgroundColor. Otherwise it starts
        // from the color opposite its end color: transparent when hiding, forecolor when showing.
        Drawable background = view.getBackground();
        if (background instanceof ColorDrawable) {
            this.startColor = ((ColorDrawable) background).getColor();
        } else if (!hiding) {
            this.startColor = context.getColor(R.color.forecolor);
        } else {
            this.startColor = context.getColor(R.color.transparent);
        }
        // Hiding ends on forecolor with the children at alpha 0. Showing ends transparent with the
        // children at alpha 1.
        this.endColor = hiding ? context.getColor(R.color.forecolor) : context.getColor(R.color.transparent);
        this.startAlpha = !hiding ? 0.0f : 1.0f;
        this.endAlpha = hiding ? 0.0f : 1.0f;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        int start = this.startColor;
        // Unpacks the 32-bit ARGB start color into 8-bit channels. For example, 0x80FF0000 gives
        // A=128, R=255, G=0, B=0.
        int startA = (start >> 24) & 255;
        int startR = (start >> 16) & 255;
        int startG = (start >> 8) & 255;
        int startB = start & 255;
        int end = this.endColor;
        float startAlpha = this.startAlpha;
        // Interpolate each ARGB channel separately between the start and end colors.
        int alphaPart = (startA + ((int) ((((end >> 24) & 255) - startA) * floatValue))) << 24;
        int redPart = (((int) ((((end >> 16) & 255) - startR) * floatValue)) + startR) << 16;
        int greenPart = (((int) ((((end >> 8) & 255) - startG) * floatValue)) + startG) << 8;
        int bluePart = startB + ((int) (((end & 255) - startB) * floatValue));
        
        View view = this.view;
        view.setBackgroundColor(alphaPart | redPart | greenPart | bluePart);
        // Example: a hide at fraction 0.25 gives 1 + (0 - 1) * 0.25 = 0.75. The clamp keeps the
        // result in [0, 1].
        float targetAlpha = Math.max(0.0f, Math.min(1.0f, ((this.endAlpha - startAlpha) * floatValue) + startAlpha));
        
        if (fadingViews.size() != 2) {
            fadingViews.clear();
            View viewById = view.findViewById(R.id.background);
            if (viewById != null) {
                fadingViews.add(viewById);
            }
            View viewById2 = view.findViewById(R.id.header_menu);
            if (viewById2 != null) {
                fadingViews.add(viewById2);
            }
        }
        
        for (View child : fadingViews) {
            float alpha = child.getAlpha();
            // Alpha only moves toward the target. When hiding, a child already dimmer than the
            // target stays dim. When showing, a child already brighter is not dimmed.
            child.setAlpha(this.hiding ? Math.min(alpha, targetAlpha) : Math.max(alpha, targetAlpha));
            // Children go INVISIBLE only when the target is exactly 0, which a hide reaches at
            // fraction 1.
            child.setVisibility(targetAlpha == 0.0f ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
