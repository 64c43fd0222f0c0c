package app.betting;

import androidx.annotation.NonNull;

import com.selvetia.totogaming.model.websocket.data.response.Stake;

import java.util.ArrayList;
import java.util.List;

/**
 * The bet slip selection: the selected stakes (one per stake id), the stake amount being entered
 * and the tournament mode.
 */
public final class BetSlipManager {

    private static final BetSlipManager instance = new BetSlipManager();

    private static boolean tournament;

    private final List<Stake> stakes = new ArrayList<>();

    private double currentStake;

    @NonNull
    public static BetSlipManager getInstance() {
        return instance;
    }

    public static boolean isTournament() {
        return tournament;
    }

    /** Selects the stake; a stake with the same id is replaced by this one. */
    public synchronized void addStake(Stake stake) {
        removeStake(stake);
        stakes.add(stake);
        BetSlip.getInstance().setStakes(new ArrayList<>(stakes));
    }

    public synchronized boolean containsStake(Stake stake) {
        for (Stake selected : stakes) {
            if (selected.getId() == stake.getId()) {
                return true;
            }
        }
        return false;
    }

    public synchronized void removeStake(Stake stake) {
        stakes.removeIf(selected -> selected.getId() == stake.getId());
        BetSlip.getInstance().setStakes(new ArrayList<>(stakes));
    }

    public void setCurrentStake(double currentStake) {
        this.currentStake = currentStake;
    }
}
