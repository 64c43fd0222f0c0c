/*
 * Tests the Tournament model with a plain Jackson mapper. It covers match bookkeeping and the
 * events count, the copy constructor, sorting by order, and JSON mapping. Matches are built from
 * small JSON strings holding only an id and a home competitor name.
 */
package com.selvetia.totogaming.model.websocket.data.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class TournamentTest {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    /**
     * "HCN" is read back through getHomeCompetitorName, as the update check relies on.
     */
    private static Match match(int id, String home) throws Exception {
        return MAPPER.readValue("{\"ID\":" + id + ",\"HCN\":\"" + home + "\"}", Match.class);
    }

    @Test
    public void matchesAreAddedAndUpdatedWithTheEventsCount() throws Exception {
        Tournament tournament = new Tournament();
        // With no match list yet, updateMatch does nothing: the list stays null and the count 0.
        tournament.updateMatch(match(1, "A"));
        assertNull(tournament.getMatches());
        assertEquals(0, tournament.getEventsCount());

        tournament.setMatches(new ArrayList<>(Arrays.asList(match(1, "A"), match(2, "B"))));
        assertEquals(2, tournament.getEventsCount());
        // Match 2 is replaced in place, so index 1 now has home "C", and match 3 is appended,
        // raising the count from 2 to 3.
        tournament.updateMatch(match(2, "C"));
        tournament.updateMatch(match(3, "D"));
        assertEquals(3, tournament.getEventsCount());
        assertEquals("C", tournament.getMatches().get(1).getHomeCompetitorName());

        // Unlike updateMatch, addMatch grows the list to 4 but leaves the events count at 3.
        tournament.addMatch(match(4, "E"));
        assertEquals(4, tournament.getMatches().size());
        assertEquals(3, tournament.getEventsCount());

        tournament.setId(7);
        tournament.setOrder(2);
        // The copy keeps the id but starts with an empty match list and a count of 0.
        Tournament copy = new Tournament(tournament);
        assertEquals(7, copy.getId());
        assertTrue(copy.getMatches().isEmpty());
        assertEquals(0, copy.getEventsCount());
        // A null list counts as 0 events.
        tournament.setMatches(null);
        assertEquals(0, tournament.getEventsCount());
    }

    @Test
    public void higherOrdersSortFirst() {
        Tournament low = new Tournament();
        low.setOrder(2);
        Tournament high = new Tournament();
        high.setOrder(5);
        List<Tournament> list = new ArrayList<>(Arrays.asList(low, high));
        // Sorting puts order 5 before order 2, so the natural order is descending.
        Collections.sort(list);
        assertEquals(Arrays.asList(high, low), list);
    }

    @Test
    public void jsonHonoursItsAnnotations() throws Exception {
        // The unknown "extra" key must not fail the read. "LORD" maps to the live order, and the
        // test expects this input to count as simulated tennis.
        Tournament read = MAPPER.readValue("{\"ID\":5,\"N\":\"Cup\",\"CHID\":\"8c0d292d-de3e-4ca9-851f-370f701ad464\","
                + "\"MTCHS\":[{\"ID\":1},{\"ID\":2}],\"LORD\":4,\"extra\":true}", Tournament.class);
        assertEquals(5, read.getId());
        assertEquals(2, read.getMatches().size());
        assertEquals(4, read.getLiveOrder());
        assertTrue(read.isSimulatedTennis());

        String json = MAPPER.writeValueAsString(read);
        // Output starts with the matches array and omits "CMNT" while comments are unset; once
        // set, comments survive a round trip along with the name and matches.
        assertTrue(json, json.startsWith("{\"MTCHS\":[{"));
        assertTrue(json, !json.contains("CMNT"));
        read.setComments("note");
        Tournament back = MAPPER.readValue(MAPPER.writeValueAsString(read), Tournament.class);
        assertEquals("note", back.getComments());
        assertEquals("Cup", back.getName());
        assertEquals(2, back.getMatches().get(1).getId());
    }
}
