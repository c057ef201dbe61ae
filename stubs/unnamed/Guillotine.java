/**
 * Stand-in for the guillotine menu library: a click on the opening view shows the menu view
 * (it swings down from -90 degrees about its top-left corner after the start delay) and a click on
 * the closing view hides it; the state changes and the listener is called in the click itself.
 * The action bar view is accepted but not animated.
 */
package unnamed;

import android.view.View;

public class Guillotine {
    private static final long DURATION = 300;
    private final View menu;
    private final long startDelay;
    private final GuillotineListener listener;

    private Guillotine(Builder builder) {
        menu = builder.menu;
        startDelay = builder.startDelay;
        listener = builder.listener;
        builder.opening.setOnClickListener(v -> open());
        builder.closing.setOnClickListener(v -> close());
        if (builder.closedOnStart) {
            menu.setVisibility(View.GONE);
        }
    }

    public void open() {
        menu.setPivotX(0);
        menu.setPivotY(0);
        menu.setRotation(-90);
        menu.setVisibility(View.VISIBLE);
        menu.animate().rotation(0).setStartDelay(startDelay).setDuration(DURATION);
        listener.onGuillotineOpened();
    }

    /**
     * Hides the menu at once, with no swing back. The guillotine library instead runs a closing
     * animation before it reports the close to the listener.
     */
    public void close() {
        menu.animate().cancel();
        menu.setRotation(0);
        menu.setVisibility(View.GONE);
        listener.onGuillotineClosed();
    }

    public static class Builder {
        private final View menu;
        private final View closing;
        private final View opening;
        private long startDelay;
        private boolean closedOnStart;
        private GuillotineListener listener;

        public Builder(View menu, View closing, View opening) {
            this.menu = menu;
            this.closing = closing;
            this.opening = opening;
        }

        /** Start delay of the opening swing, in milliseconds. */
        public Builder setStartDelay(long startDelay) {
            this.startDelay = startDelay;
            return this;
        }

        public Builder setActionBarViewForAnimation(View actionBar) {
            return this;
        }

        public Builder setClosedOnStart(boolean closedOnStart) {
            this.closedOnStart = closedOnStart;
            return this;
        }

        public Builder setGuillotineListener(GuillotineListener listener) {
            this.listener = listener;
            return this;
        }

        public Guillotine build() {
            return new Guillotine(this);
        }
    }
}
