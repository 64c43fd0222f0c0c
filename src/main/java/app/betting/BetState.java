package app.betting;

import androidx.annotation.NonNull;

/**
 * Whether the platform has stopped taking bets (feed topic 1200); stake clicks are ignored then.
 */
public final class BetState {

    private static final BetState instance = new BetState();

    private volatile boolean betStopped;

    @NonNull
    public static BetState getInstance() {
        return instance;
    }

    public boolean isBetStopped() {
        return betStopped;
    }

    public void setBetStopped(boolean betStopped) {
        this.betStopped = betStopped;
    }
}
