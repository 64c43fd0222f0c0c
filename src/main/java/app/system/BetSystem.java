package app.system;

import app.betting.BetCalculator;

/**
 * A system bet: combinations of selectedCount stakes out of totalCount (e.g. 2/3).
 */
public final class BetSystem {

    private final int selectedCount;
    private final int totalCount;

    public BetSystem(int selectedCount, int totalCount) {
        this.selectedCount = selectedCount;
        this.totalCount = totalCount;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public int getCombinationCount() {
        return BetCalculator.binomialCoefficient(totalCount, selectedCount);
    }
}
