package android.support.animation;

import android.view.View;

/**
 * Stand-in (see DynamicAnimation): a view property pulled to the spring's final position by a
 * damped spring.
 */
public final class SpringAnimation extends DynamicAnimation {

    private SpringForce spring;

    public SpringAnimation(View view, ViewProperty property, float finalPosition) {
        super(view, property);
        spring = new SpringForce(finalPosition);
    }

    public SpringForce getSpring() {
        return spring;
    }

    public SpringAnimation setSpring(SpringForce force) {
        spring = force;
        return this;
    }

    @Override
    boolean step(float seconds) {
        // Semi-implicit Euler in small slices: a = -k x - c v, with c = 2 ζ sqrt(k) (unit mass).
        float k = spring.getStiffness();
        float c = 2f * spring.getDampingRatio() * (float) Math.sqrt(k);
        int slices = Math.max(1, (int) Math.ceil(seconds / 0.002f));
        float dt = seconds / slices;
        for (int i = 0; i < slices; i++) {
            float x = value - spring.getFinalPosition();
            velocity += (-k * x - c * velocity) * dt;
            value += velocity * dt;
        }
        if (Math.abs(value - spring.getFinalPosition()) < 0.5f && Math.abs(velocity) < 1f) {
            value = spring.getFinalPosition();
            velocity = 0;
            return true;
        }
        return false;
    }
}
