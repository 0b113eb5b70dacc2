/*
 * Chains the logo animation: when the animation it listens to ends, it loads the rpw_logo drawable
 * into the home screen's background ImageView and starts the next animation on that same view.
 */
package ru.zenremex.radio.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;

import app.radio.data.ResourceIds;

import ru.zenremex.radio.R;

public final class LogoAnimationListener implements Animation.AnimationListener {

    /**
     * The fragment root, in which the ImageView is looked up again on each end.
     */
    public final View view;
    public final Animation nextAnimation;

    public LogoAnimationListener(View view, Animation nextAnimation) {
        this.view = view;
        this.nextAnimation = nextAnimation;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // If the drawable fails to load, a null drawable clears the image before the next
        // animation starts.
        Drawable d = AppCompatResources.getDrawable(view.getContext(), R.drawable.rpw_logo);
        ((ImageView) view.findViewById(ResourceIds.imageLogoFonHome)).setImageDrawable(d);
        ((ImageView) view.findViewById(ResourceIds.imageLogoFonHome)).startAnimation(nextAnimation);
    }

}
