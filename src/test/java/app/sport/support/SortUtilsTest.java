/*
 * Pins the orderings in SortUtils for tournaments, championships, matches and last-minute matches
 * built from JSON with Jackson. Nulls come first where tested, then the O field in ascending
 * order. Each kind then breaks ties its own way: by name, by an ordering pair of a number and a
 * string, by start date and name, or by the PTID and PRID fields. In the cases checked, items
 * still equal after that keep their input order.
 */
package app.sport.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.util.Pair;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.selvetia.totogaming.model.rest.data.response.home.LastMinuteMatch;
import com.selvetia.totogaming.model.websocket.data.response.Championship;
import com.selvetia.totogaming.model.websocket.data.response.Match;
import com.selvetia.totogaming.model.websocket.data.response.Tournament;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SortUtilsTest {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private static <T> T read(String json, Class<T> type) throws Exception {
        return MAPPER.readValue(json, type);
    }

    /**
     * Returns a resizable copy, so the sorts get a list of their own rather than a view over the
     * varargs array.
     */
    @SafeVarargs
    private static <T> List<T> list(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    @Test
    public void sortsByOrderWithNullsFirstAndNamesBreakingTies() throws Exception {
        Tournament b = read("{\"O\":1,\"N\":\"b\"}", Tournament.class);
        Tournament a = read("{\"O\":1,\"N\":\"a\"}", Tournament.class);
        Tournament first = read("{\"O\":0,\"N\":\"z\"}", Tournament.class);
        // sortByOrder puts null first and sorts by O only. b and a tie at 1 and stay in input
        // order, b before a. sortByOrderAndName then settles that tie by name.
        List<Tournament> sorted = SortUtils.sortByOrder(list(b, null, a, first));
        assertEquals(Arrays.asList(null, first, b, a), sorted);
        assertEquals(Arrays.asList(null, first, a, b), SortUtils.sortByOrderAndName(sorted));
        assertEquals(1, SortUtils.toInt(true));
    }

    @Test
    public void championshipsAndTournamentsBreakTiesByOrderingPair() throws Exception {
        Championship c1 = read("{\"O\":1}", Championship.class);
        Championship c2 = read("{\"O\":1}", Championship.class);
        // O is equal, so the pair decides: its first component ascending puts c2 at 1 before c1 at
        // 2.
        c1.setOrderingPair(new Pair<>(2L, "a"));
        c2.setOrderingPair(new Pair<>(1L, "b"));
        assertEquals(Arrays.asList(c2, c1), SortUtils.sortChampionships(list(c1, c2)));
        // With both first components at 2, the strings decide, and 0 sorts before a.
        c2.setOrderingPair(new Pair<>(2L, "0"));
        assertEquals(Arrays.asList(c2, c1), SortUtils.sortChampionships(list(c1, c2)));
        // Without a pair on both sides a tie stays in its order.
        c2.setOrderingPair(null);
        assertEquals(Arrays.asList(c2, c1), SortUtils.sortChampionships(list(c2, c1)));

        Tournament t1 = read("{\"O\":3}", Tournament.class);
        Tournament t2 = read("{\"O\":3}", Tournament.class);
        // Tournaments tie at O 3 and at 5 in the pair, so x before y puts t2 first.
        // sortTournaments reorders the passed list in place.
        t1.setOrderingPair(new Pair<>(5L, "y"));
        t2.setOrderingPair(new Pair<>(5L, "x"));
        List<Tournament> tournaments = list(t1, t2);
        SortUtils.sortTournaments(tournaments);
        assertEquals(Arrays.asList(t2, t1), tournaments);
        t1.setOrderingPair(null);
        SortUtils.sortTournaments(tournaments);
        assertEquals(Arrays.asList(t2, t1), tournaments);
    }

    @Test
    public void matchesBreakTiesByDateNameAndPart() throws Exception {
        Match late = read("{\"O\":1,\"SD\":20,\"HCN\":\"a\"}", Match.class);
        Match early = read("{\"O\":1,\"SD\":10,\"HCN\":\"z\"}", Match.class);
        Match sameDate = read("{\"O\":1,\"SD\":10,\"HCN\":\"b\"}", Match.class);
        List<Match> matches = list(late, early, null, sameDate);
        // sortMatches puts null first, then sorts by SD, then by HCN: sameDate (10, b) comes
        // before early (10, z), and late (20) is last. sortByStartDate uses SD alone, so early and
        // sameDate keep their input order.
        SortUtils.sortMatches(matches);
        assertEquals(Arrays.asList(null, sameDate, early, late), matches);
        assertEquals(Arrays.asList(null, early, sameDate, late), SortUtils.sortByStartDate(list(late, early, null, sameDate)));

        Match part2 = read("{\"O\":0,\"PTID\":1,\"PRID\":2}", Match.class);
        Match part1 = read("{\"O\":0,\"PTID\":1,\"PRID\":1}", Match.class);
        Match other = read("{\"O\":0,\"PTID\":0,\"PRID\":9}", Match.class);
        List<Match> parts = list(part2, part1, other);
        // PTID ascending puts other (0) first, then PRID ascending orders part1 before part2.
        SortUtils.sortMatchesByPart(parts);
        assertEquals(Arrays.asList(other, part1, part2), parts);

        LastMinuteMatch second = read("{\"Priority\":2}", LastMinuteMatch.class);
        LastMinuteMatch first = read("{\"Priority\":1}", LastMinuteMatch.class);
        List<LastMinuteMatch> lastMinute = list(second, first);
        // Last-minute matches sort by Priority ascending, so 1 comes first.
        SortUtils.sortLastMinuteMatches(lastMinute);
        assertSame(first, lastMinute.get(0));
    }
}
