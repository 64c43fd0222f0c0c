/*
 * Tests BetSlip's stake input kept per bet type, its change notifications, the pruning of stakes
 * after a server update, copying from another slip, and reset. A callback records every property
 * id that fires, so the exact order of notifications can be checked.
 */
package app.betting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.databinding.Observable;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.selvetia.totogaming.model.rest.data.response.bet.UpdatedStake;
import com.selvetia.totogaming.model.websocket.data.response.Stake;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BetSlipTest {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    @Test
    public void stakesAndOddsAreKeptPerBetTypeAndNotified() {
        BetSlip slip = new BetSlip();
        List<Integer> changes = new ArrayList<>();
        // Records each notified property id in order; the whole list is compared further down.
        slip.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                changes.add(propertyId);
            }
        });

        slip.setCurrentBetType(1);
        // Under bet type 1 the entered stake also becomes the current odds, and the mapped bet
        // type reads 3.
        slip.updateStake(2.5);
        assertEquals("2.5", slip.getCurrentInputStake());
        assertEquals(2.5, slip.getCurrentOdds(), 0);
        assertEquals(3, slip.getMappedBetType());

        slip.setCurrentBetType(0);
        // Input is stored per bet type: type 0 starts empty, and type 1's "2.5" returns when it is
        // selected again.
        assertNull(slip.getCurrentInputStake());
        // A partial entry such as "0." is kept as typed, while a plain "0" clears the input to
        // null.
        slip.updateStakeWithText(0, "0.");
        assertEquals("0.", slip.getCurrentInputStake());
        slip.updateStakeWithText(0, "0");
        assertNull(slip.getCurrentInputStake());
        slip.setCurrentBetType(1);
        assertEquals("2.5", slip.getCurrentInputStake());
        // The ids are data-binding property ids, and 0 is the id for all properties. The list
        // fixes the exact order of notifications fired by the calls above.
        assertEquals(Arrays.asList(154, 153, 154, 0, 154, 153, 154, 0, 154, 0, 154, 153), changes);

        // getBetTypeIndex maps bet type 1 to position 0 and bet type 7 to position 1.
        assertEquals(0, slip.getBetTypeIndex(1));
        assertEquals(1, slip.getBetTypeIndex(7));
    }

    @Test
    public void responseKeepsOnlyUpdatedStakes() throws Exception {
        BetSlip slip = new BetSlip();
        Stake first = MAPPER.readValue("{\"ID\":1,\"F\":1.5}", Stake.class);
        Stake second = MAPPER.readValue("{\"ID\":2,\"F\":2.0}", Stake.class);
        slip.setStakes(Arrays.asList(first, second));
        ArrayList<UpdatedStake> updates = new ArrayList<>(Arrays.asList(
                MAPPER.readValue("{\"StakeID\":2,\"Factor\":3.0,\"Argument\":\"+1\"}", UpdatedStake.class),
                MAPPER.readValue("{\"StakeID\":9,\"Factor\":4.0}", UpdatedStake.class)));
        // Only stakes named by an update survive: stake 1 is dropped, the update for the unknown
        // id 9 is ignored, and stake 2 gets 3.0 as its factor update.
        slip.updateStakesFromResponse(updates);
        assertEquals(Arrays.asList(second), slip.getStakes());
        assertEquals(3.0, second.getFactorUpdate(), 0);
    }

    @Test
    public void copyFromSharesAndResetStartsOver() {
        BetSlip source = new BetSlip();
        source.setCurrentBetType(2);
        source.updateStake(4);
        source.setAcceptHigherOddsChanges(true);
        BetSlip copy = new BetSlip();
        copy.copyFrom(source);
        // Calling copyFrom(null) after a real copy leaves the copied values in place.
        copy.copyFrom(null);
        assertEquals(2, copy.getCurrentBetType());
        assertEquals("4", copy.getCurrentInputStake());
        assertTrue(copy.isAcceptHigherOddsChanges());
        // The factor-changes-higher flag is not carried over: the source reports true and the copy
        // false.
        assertFalse(copy.isFactorChangesHigher());
        assertTrue(source.isFactorChangesHigher());

        // Resetting the source leaves the copy's "4" untouched, so the two slips do not share
        // stake state.
        source.reset();
        assertEquals("4", copy.getCurrentInputStake());
        assertNull(source.getCurrentInputStake());
        // After reset, accepting odd changes is off, although a new slip starts with it on.
        assertFalse(source.isAcceptOddChanges());
        assertTrue(new BetSlip().isAcceptOddChanges());
        // getInstance returns the same slip on every call.
        assertSame(BetSlip.getInstance(), BetSlip.getInstance());
    }
}
