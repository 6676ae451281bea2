package android.support.animation;

import android.animation.TimeAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the support library's dynamic-animation (support-dynamic-animation, which Maven
 * Central does not serve): an animation of one view property, stepped each frame by a
 * TimeAnimator until the subclass's physics comes to rest. Only the members the app calls.
 */
public abstract class DynamicAnimation {

    /** A float property of a view. */
    public abstract static class ViewProperty {
        abstract float getValue(View view);

        abstract void setValue(View view, float value);
    }

    public static final ViewProperty TRANSLATION_X = new ViewProperty() {
        @Override
        float getValue(View view) {
            return view.getTranslationX();
        }

        @Override
        void setValue(View view, float value) {
            view.setTranslationX(value);
        }
    };

    public static final ViewProperty TRANSLATION_Y = new ViewProperty() {
        @Override
        float getValue(View view) {
            return view.getTranslationY();
        }

        @Override
        void setValue(View view, float value) {
            view.setTranslationY(value);
        }
    };

    public interface OnAnimationUpdateListener {
        void onAnimationUpdate(DynamicAnimation animation, float value, float velocity);
    }

    private final View view;
    private final ViewProperty property;
    private final List<OnAnimationUpdateListener> updateListeners = new ArrayList<>();
    private TimeAnimator ticker;
    float value;
    float velocity;

    DynamicAnimation(View view, ViewProperty property) {
        this.view = view;
        this.property = property;
    }

    public DynamicAnimation addUpdateListener(OnAnimationUpdateListener listener) {
        updateListeners.add(listener);
        return this;
    }

    /** Starts from the property's current value; does nothing while already running. */
    public void start() {
        if (isRunning()) {
            return;
        }
        value = property.getValue(view);
        ticker = new TimeAnimator();
        ticker.setTimeListener((animation, totalTime, deltaTime) -> onFrame(deltaTime));
        ticker.start();
    }

    /** Stops where it is. */
    public void cancel() {
        if (ticker != null) {
            ticker.cancel();
            ticker = null;
        }
    }

    public boolean isRunning() {
        return ticker != null;
    }

    private void onFrame(long deltaMillis) {
        boolean done = step(Math.min(deltaMillis, 64L) / 1000f);
        property.setValue(view, value);
        for (OnAnimationUpdateListener listener : new ArrayList<>(updateListeners)) {
            listener.onAnimationUpdate(this, value, velocity);
        }
        if (done) {
            cancel();
        }
    }

    /** Advances value and velocity by seconds; true once at rest. */
    abstract boolean step(float seconds);
}
