/*
 * Checks BetCalculator's combination counts, system and single-bet winnings, totals, and the
 * skipping and capping applied to total odds. Each stake is built from JSON with only its factor F
 * and amount SBA set.
 */
package app.betting;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.selvetia.totogaming.model.websocket.data.response.Stake;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.system.BetSystem;

@RunWith(RobolectricTestRunner.class)
public class BetCalculatorTest {

    /**
     * Stakes are built through Jackson so that only F and SBA are set and every other field keeps
     * its default.
     */
    private static Stake stake(double factor, double amount) throws Exception {
        return new ObjectMapper().readValue("{\"F\":" + factor + ",\"SBA\":" + amount + "}", Stake.class);
    }

    private static List<Stake> stakes(double... factors) throws Exception {
        List<Stake> list = new ArrayList<>();
        for (double factor : factors) {
            list.add(stake(factor, 0));
        }
        return list;
    }

    @Test
    public void systemAndSingleBetsAreCalculated() throws Exception {
        assertEquals(10, BetCalculator.binomialCoefficient(5, 2));
        assertEquals(1, BetCalculator.binomialCoefficient(3, 0));
        assertEquals("24.00", BetCalculator.calculateSystemWinning(2, new BetSystem(2, 3), stakes(2, 2)));
        // Factors 2, 3 and 4 taken in pairs give products 6, 8 and 12, which sum to 26. Splitting
        // 30 over the three pairs gives 10 each, so the payout is 26 × 10 = 260.00.
        assertEquals("260.00", BetCalculator.calculateSystemPayout(30, new BetSystem(2, 3), stakes(2, 3, 4)));
        // A zero amount yields the bare "0" rather than a formatted "0.00".
        assertEquals("0", BetCalculator.calculateSystemPayout(0, new BetSystem(2, 3), stakes(2, 3, 4)));
        assertEquals("15.00", BetCalculator.calculateSingleWinning(10, stake(1.5, 0)));

        List<Stake> singles = Arrays.asList(stake(2, 10), stake(3, 5));
        // The possible winning is 2×10 + 3×5 = 35.00, while the stake amounts alone sum to 15.00.
        assertEquals("35.00", BetCalculator.calculateTotalPossibleWinning(singles));
        assertEquals("15.00", BetCalculator.getTotalStakeAmount(singles));
        assertEquals("0", BetCalculator.calculateTotalPossibleWinning(Collections.emptyList()));
    }

    @Test
    public void totalOddsSkipBadFactorsAndAreCapped() throws Exception {
        List<Stake> withNull = stakes(1.5, 2, -1);
        withNull.add(null);
        // The null entry and the negative factor are skipped, leaving 1.5 × 2 = 3.0.
        assertEquals(3.0, BetCalculator.calculateTotalOdds(withNull), 0);
        // A product below 1 yields 0.0, and so does an empty list.
        assertEquals(0.0, BetCalculator.calculateTotalOdds(stakes(0.9)), 0);
        assertEquals(0.0, BetCalculator.calculateTotalOdds(Collections.emptyList()), 0);
        // The cap is the bundled settings' MaxOdds.
        assertEquals(1000.0, BetCalculator.calculateTotalOdds(stakes(40, 30)), 0);
    }
}
