package app.betting;

import androidx.annotation.NonNull;

/**
 * The bet slip selection: the stake amount being entered and the tournament mode.
 */
public final class BetSlipManager {

    private static final BetSlipManager instance = new BetSlipManager();

    private static boolean tournament;

    private double currentStake;

    @NonNull
    public static BetSlipManager getInstance() {
        return instance;
    }

    public static boolean isTournament() {
        return tournament;
    }

    public void setCurrentStake(double currentStake) {
        this.currentStake = currentStake;
    }
}
