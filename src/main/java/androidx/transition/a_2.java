/*
 * Static one-line wrappers over platform setters. The LayoutTransition helpers each clear the
 * animator for one transition type by passing null, and the View helpers reset scale to 1 and
 * rotation or pivot to 0.
 */
package androidx.transition;

import android.animation.Animator;
import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;

public abstract class a_2 {

    public static void y(LayoutTransition layoutTransition) {
        layoutTransition.setAnimator(LayoutTransition.CHANGE_DISAPPEARING, null);
    }

    public static void m(ViewGroup viewGroup) {
        viewGroup.setLayoutTransition(null);
    }

    /**
     * The duration is in milliseconds, as Animator.setDuration expects.
     */
    public static void t(Animator animator, long duration) {
        animator.setDuration(duration);
    }

    public static void k(LayoutTransition layoutTransition) {
        layoutTransition.setAnimator(LayoutTransition.APPEARING, null);
    }

    public static void v(LayoutTransition layoutTransition) {
        layoutTransition.setAnimator(LayoutTransition.CHANGE_APPEARING, null);
    }

    public static void w(View view) {
        view.setScaleY(1F);
    }

    public static void l(View view) {
        view.setScaleX(1F);
    }

    public static void C(LayoutTransition layoutTransition) {
        layoutTransition.setAnimator(LayoutTransition.CHANGING, null);
    }

    public static void z(View view) {
        view.setRotation(0F);
    }

    public static void A(LayoutTransition layoutTransition) {
        layoutTransition.setAnimator(LayoutTransition.DISAPPEARING, null);
    }

    /**
     * A null Paint leaves the hardware layer with default paint settings.
     */
    public static void o(GhostViewPort ghostViewPort) {
        ghostViewPort.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    public static void D(View view) {
        // An explicit pivot of 0 places the origin on the view's top edge for later scaling and
        // rotation.
        view.setPivotY(0F);
    }

    public static void B(View view) {
        view.setPivotX(0F);
    }
}
