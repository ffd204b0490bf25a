/*
 * Sets a text, or makes a view visible, and then fades the view in from fully transparent to
 * opaque over DURATION milliseconds with an AlphaAnimation.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

/**
 * Short fade-ins for the scan screen's texts and views.
 */
public class TextAnimator {

    /**
     * Length of the fade in milliseconds.
     */
    public static final long DURATION = 400;

    public final Context context;

    public TextAnimator(Context context) {
        this.context = context;
    }

    public void animateText(String text, TextView view) {
        view.setText(text);
        fadeIn(view);
    }

    public void animateView(View view) {
        // Visibility is set first; a view left invisible or gone would run the fade without
        // showing it.
        view.setVisibility(View.VISIBLE);
        fadeIn(view);
    }

    public final void fadeIn(View view) {
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(DURATION);
        view.startAnimation(animation);
    }
}
