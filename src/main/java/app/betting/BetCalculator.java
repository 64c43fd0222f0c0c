package app.betting;

import androidx.annotation.NonNull;

import com.selvetia.totogaming.model.websocket.data.response.Stake;

import app.sport.support.AppCleaner;
import app.sport.support.NumberFormatter;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import app.system.BetSystem;

/**
 * Stateless helpers. Amounts come back as formatted strings, and empty input returns "0" directly.
 */
public final class BetCalculator {

    /**
     * Calculates the binomial coefficient for the given values.
     *
     * @param iterator The total number of items to combine.
     * @param elements The number of items to select from iterator.
     * @return The binomial coefficient, representing the number of combinations.
     */
    public static int binomialCoefficient(int iterator, int elements) {
        // Multiplying before dividing keeps every step whole: C(5,2) runs 1·5/1 = 5, then 5·4/2 =
        // 10. Zero or negative elements give 1.
        int result = 1;

        for (int k = 0; k < elements; k++) {
            result = result * (iterator - k) / (k + 1);
        }

        return result;
    }

    /**
     * Calculates the potential system winnings for a given bet.
     *
     * @param betAmount   The stake amount for the bet.
     * @param betSystem   The bet system configuration.
     * @param singleBets  A list of {@link Stake} representing individual bets.
     * @return The calculated possible winnings as a formatted string.
     */
    public static String calculateSystemWinning(double betAmount, @NonNull BetSystem betSystem, @NonNull List<Stake> singleBets) {
        // Uses the product of all odds, capped and zeroed as in calculateTotalOdds. Example: an
        // odds product of 4, amount 2 and combination count 3 give 24.
        double totalOdds = calculateTotalOdds(singleBets);
        double possibleWinnings = totalOdds * betAmount * betSystem.getCombinationCount();
        return NumberFormatter.format(possibleWinnings, false);
    }

    /**
     * Calculates the possible winnings for a simple single bet.
     *
     * @param betAmount The stake amount.
     * @param singleBet The {@link Stake} associated with the bet.
     * @return The calculated possible winnings as a formatted string.
     */
    @NonNull
    public static String calculateSingleWinning(double betAmount, @NonNull Stake singleBet) {
        double possibleWinnings = betAmount * singleBet.getFactor();
        return NumberFormatter.format(possibleWinnings, false);
    }

    /**
     * Calculates the total possible winnings for all bets in the bet slip.
     *
     * @param singleBets A list of {@link Stake} representing individual bets.
     * @return The calculated total possible winnings as a formatted string.
     */
    @NonNull
    public static String calculateTotalPossibleWinning(@NonNull List<Stake> singleBets) {
        if (singleBets.isEmpty()) {
            return "0";
        }

        double possibleWins = 0.0;
        for (final Stake stake : singleBets) {
            final double stakeAmount = stake.getSingleBetAmount();
            final double currentOdds = stake.getFactor();
            possibleWins += stakeAmount * currentOdds;
        }
        return NumberFormatter.format(possibleWins, false);
    }

    /**
     * Calculates the total payout for a given system bet.
     *
     * @param totalBet   The total amount of the bet.
     * @param betSystem  The bet system configuration.
     * @param singleBets A list of {@link Stake} representing individual bets.
     * @return The calculated system payout as a formatted string.
     */
    @NonNull
    public static String calculateSystemPayout(double totalBet,
                                               @NonNull BetSystem betSystem,
                                               @NonNull List<Stake> singleBets) {
        double possibleWinnings = 0;
        // A zero stake or no bets returns "0" before any combinations are built.
        if (totalBet == 0 || singleBets.isEmpty()) {
            return "0";
        }

        List<List<Stake>> combinations = generateCombinations(singleBets, betSystem.getSelectedCount());
        // The total is split evenly: 30 over 3 combinations is 10 each. When the selected count
        // exceeds the list size there are no combinations and the sum stays 0.
        double eachBetAmount = totalBet / combinations.size();

        for (List<Stake> combination : combinations) {
            double currentOdds = 1.0;
            for (Stake stake : combination) {
                // A null stake counts as factor 1.
                if (stake != null) {
                    currentOdds *= stake.getFactor();
                }
            }
            possibleWinnings += currentOdds * eachBetAmount;
        }
        return NumberFormatter.format(possibleWinnings, false);
    }

    /**
     * Calculates the total stake amount for the given list of bets.
     *
     * @param singleBets A list of {@link Stake} objects containing betting data.
     * @return The sum of all individual stakes as a formatted string.
     */
    @NonNull
    public static String getTotalStakeAmount(@NonNull List<Stake> singleBets) {
        if (singleBets.isEmpty()) {
            return "0";
        }

        double totalAmount = 0;

        for (Stake stake : singleBets) {
            totalAmount += stake.getSingleBetAmount();
        }

        return NumberFormatter.format(totalAmount, false);
    }

    /**
     * Calculates the total odds by multiplying the individual stake factors.
     *
     * @param singleBets A list of {@link Stake} containing betting data.
     * @return The total odds as a double.
     */
    public static double calculateTotalOdds(@NonNull List<Stake> singleBets) {
        // Null stakes and factors of 0 or below are skipped. The product is capped at the max
        // odds, and anything not above 1 becomes 0.0, including an empty list. Example: 1.5 and
        // 2.0 give 3.0, while a single 0.9 gives 0.0.
        double result = 1;

        for (Stake stake : singleBets) {
            if (stake == null) {
                continue;
            }

            final double factor = stake.getFactor();

            if (factor > 0) {
                result *= factor;
            }
        }

        if (result > AppCleaner.getMaxOdds()) {
            result = AppCleaner.getMaxOdds();
        } else if (!(result > 1)) {
            result = 0.0;
        }

        return NumberFormatter.round(result);
    }

    /**
     * Generates combinations for a given system, such as system 3-6, system 4-5, etc.
     *
     * @param bets   A list of original elements to generate combinations from.
     * @param amount The length of each combination.
     * @param <T>    The type of elements in the list.
     * @return A list of all possible combinations of the specified length.
     */
    @NonNull
    private static <T> List<List<T>> generateCombinations(List<T> bets, int amount) {
        // Combinations holding the first element come first, then those built from the rest. For
        // example, [a,b,c] taken 2 at a time gives [a,b], [a,c], [b,c]. The count is C(n, amount).
        if (amount == 0) {
            return Collections.singletonList(Collections.<T>emptyList());
        }
        // Running out of elements before amount reaches 0 yields nothing.
        if (bets.isEmpty()) {
            return Collections.emptyList();
        }

        List<List<T>> result = new LinkedList<List<T>>();
        T first = bets.iterator().next();
        List<T> rest = new LinkedList<T>(bets);
        rest.remove(first);

        List<List<T>> combinations = generateCombinations(rest, amount - 1);

        for (Iterator<List<T>> iterator = combinations.iterator(); iterator.hasNext(); ) {
            List<T> combination = iterator.next();
            List<T> sublist = new LinkedList<T>(combination);
            sublist.add(0, first);
            result.add(sublist);
        }
        result.addAll(generateCombinations(rest, amount));

        return result;
    }
}
