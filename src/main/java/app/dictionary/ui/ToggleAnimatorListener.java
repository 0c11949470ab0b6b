/*
 * Animator listener that clears its stored animator reference when an animation ends. Its other
 * callbacks do nothing.
 */
package app.dictionary.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;

public final class ToggleAnimatorListener implements Animator.AnimatorListener {

    public final HostActivity activity;
    public ValueAnimator animator;

    public ToggleAnimatorListener(HostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Android also calls onAnimationEnd after a cancel, so the field is cleared in both cases.
        this.animator = null;
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
