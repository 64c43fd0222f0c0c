/*
 * Stand-in for the platform's match feed (a WebSocket), part of StandInPlatform: its own sports
 * tree (e-sport and football; matches today and later, with stakes) answers the app's requests, and
 * the changes a test makes through it are pushed to every open feed connection. The frames follow
 * the wire format written down in the app's network.RequestManager.
 */
package platform;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class StandInFeed extends WebSocketListener {

    public static final String E_SPORT_ID = "ba80e3e7-817c-4d2c-9248-10faf87ba3e0";

    private final ObjectMapper mapper = new ObjectMapper();
    private final List<WebSocket> sockets = new CopyOnWriteArrayList<>();
    private final List<Map<String, Object>> sports = new ArrayList<>();
    private final Map<Integer, Map<String, Object>> matches = new LinkedHashMap<>();
    private final Map<Integer, List<Map<String, Object>>> stakes = new LinkedHashMap<>();
    /** Start of each match, UTC millis. */
    private final Map<Integer, Long> starts = new LinkedHashMap<>();
    private final List<Runnable> held = new ArrayList<>();
    private boolean holding;
    /** Subscribe commands (1000) received, by match id. */
    private final Map<Integer, Integer> subscribes = new LinkedHashMap<>();
    private long nextStakeId = 90000;

    public StandInFeed() {
        long reset = windowStart();
        Map<String, Object> eSport = node(1, E_SPORT_ID, "E-Sport", 1);
        championship(eSport, node(11, "ch-cs", "Counter-Strike", 1),
                tournament(node(111, "tr-cs-major", "Major", 1),
                        match(1001, "Navi", "Vitality", reset + hours(9), true, 1),
                        match(1002, "G2", "FaZe", reset + hours(10), false, 2),
                        match(1003, "Liquid", "Astralis", reset + hours(30), false, 3)));
        championship(eSport, node(12, "ch-dota", "Dota 2", 2),
                tournament(node(121, "tr-dota-league", "League", 1),
                        // At midnight, two days after the window's day.
                        match(1004, "Spirit", "Tundra", reset + hours(40), false, 1)));
        Map<String, Object> football = node(2, "football", "Football", 2);
        championship(football, node(21, "ch-england", "England", 1),
                tournament(node(211, "tr-epl", "Premier League", 1),
                        match(2001, "Arsenal", "Chelsea", reset + hours(11), false, 1),
                        match(2002, "Everton", "Fulham", reset + hours(35), false, 2)));
        sports.add(eSport);
        sports.add(football);
    }

    /** 08:00 local time today, or yesterday before 08:00: where "today" begins. */
    private static long windowStart() {
        Calendar c = Calendar.getInstance();
        long now = c.getTimeInMillis();
        c.set(Calendar.HOUR_OF_DAY, 8);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis() > now ? c.getTimeInMillis() - hours(24) : c.getTimeInMillis();
    }

    private static long hours(int h) {
        return h * 3600_000L;
    }

    private static Map<String, Object> node(int id, String gid, String name, int order) {
        Map<String, Object> node = new LinkedHashMap<>();
        node.put("ID", id);
        node.put("GID", gid);
        node.put("N", name);
        node.put("O", order);
        return node;
    }

    @SuppressWarnings("unchecked")
    private static void championship(Map<String, Object> sport, Map<String, Object> championship, Map<String, Object> tournament) {
        championship.put("TRNMS", new ArrayList<>(List.of(tournament)));
        ((List<Object>) sport.computeIfAbsent("CHMPS", k -> new ArrayList<>())).add(championship);
    }

    @SafeVarargs
    private static Map<String, Object> tournament(Map<String, Object> tournament, Map<String, Object>... matchList) {
        tournament.put("MTCHS", new ArrayList<>(List.of(matchList)));
        return tournament;
    }

    /** A match; the start date is local time in 100 ns ticks, as the feed sends it. */
    private Map<String, Object> match(int id, String home, String away, long startUtc, boolean live, int order) {
        Map<String, Object> match = node(id, "m" + id, home + " - " + away, order);
        match.put("HCN", home);
        match.put("ACN", away);
        match.put("SD", (startUtc + TimeZone.getDefault().getOffset(startUtc)) * 10000);
        starts.put(id, startUtc);
        match.put("LIVE", live);
        List<Map<String, Object>> list = new ArrayList<>();
        String[] names = {"1", "X", "2"};
        for (int k = 0; k < names.length; k++) {
            list.add(stake(id * 10L + k + 1, id, 1, k + 1, names[k], 1.5 + k));
        }
        stakes.put(id, list);
        match.put("SC", list.size());
        matches.put(id, match);
        return match;
    }

    private static Map<String, Object> stake(long id, int matchId, int typeId, int orderingId, String name, double factor) {
        Map<String, Object> stake = new LinkedHashMap<>();
        stake.put("ID", id);
        stake.put("MID", matchId);
        stake.put("STID", typeId);
        stake.put("SOID", orderingId);
        stake.put("N", name);
        stake.put("F", factor);
        stake.put("ACT", true);
        return stake;
    }

    private Map<String, Object> withStakes(int matchId, JsonNode typeIds) {
        Map<String, Object> match = new LinkedHashMap<>(matches.get(matchId));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> stake : stakes.get(matchId)) {
            boolean wanted = typeIds == null || typeIds.size() == 0;
            for (JsonNode typeId : typeIds == null ? mapper.createArrayNode() : typeIds) {
                wanted |= typeId.asInt() == (int) stake.get("STID");
            }
            if (wanted) {
                list.add(stake);
            }
        }
        match.put("STKS", list);
        return match;
    }

    /** The matches of today's window (the platform announces these), in the feed's order. */
    public synchronized List<Integer> todaysMatchIds() {
        List<Integer> ids = new ArrayList<>();
        starts.forEach((id, start) -> {
            if (start < windowStart() + hours(24)) {
                ids.add(id);
            }
        });
        return ids;
    }

    public synchronized int subscribeCount(int matchId) {
        return subscribes.getOrDefault(matchId, 0);
    }

    /** Holds answers back until release(), as a slow server would. */
    public synchronized void hold() {
        holding = true;
    }

    public synchronized void release() {
        holding = false;
        held.forEach(Runnable::run);
        held.clear();
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        sockets.add(webSocket);
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        sockets.remove(webSocket);
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        sockets.remove(webSocket);
    }

    @Override
    public synchronized void onMessage(WebSocket webSocket, String text) {
        Map<String, Object> answer = new LinkedHashMap<>();
        try {
            JsonNode frame = mapper.readTree(text);
            answer.put("SEQ", frame.get("SEQ").asInt());
            JsonNode payload = frame.get("P");
            switch (payload.path("C").asInt()) {
                case 10:
                    answer.put("D", sports);
                    break;
                case 1:
                case 2: {
                    List<Object> found = new ArrayList<>();
                    for (JsonNode id : payload.path("MIDS")) {
                        if (matches.containsKey(id.asInt())) {
                            found.add(payload.path("STKS").asBoolean()
                                    ? withStakes(id.asInt(), payload.get("STIDS")) : matches.get(id.asInt()));
                        }
                    }
                    answer.put("D", payload.path("C").asInt() == 1 ? (found.isEmpty() ? null : found.get(0)) : found);
                    break;
                }
                case 1000:
                    for (JsonNode match : payload.path("MTCHS")) {
                        subscribes.merge(match.path("MID").asInt(), 1, Integer::sum);
                    }
                    answer.put("D", "ok");
                    break;
                case 1001:
                case 1002:
                    answer.put("D", "ok");
                    break;
                default:
                    answer.put("E", "unknown command " + payload.path("C"));
            }
            String json = mapper.writeValueAsString(answer);
            if (holding) {
                held.add(() -> webSocket.send(json));
            } else {
                webSocket.send(json);
            }
        } catch (Exception e) {
            webSocket.send("{\"E\":\"" + e.getMessage() + "\"}");
        }
    }

    private void push(int topic, Object data) {
        try {
            String json = mapper.writeValueAsString(Map.of("T", topic, "D", data));
            for (WebSocket socket : sockets) {
                socket.send(json);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private Map<String, Object> findStake(long stakeId) {
        for (List<Map<String, Object>> list : stakes.values()) {
            for (Map<String, Object> stake : list) {
                if (((Number) stake.get("ID")).longValue() == stakeId) {
                    return stake;
                }
            }
        }
        throw new IllegalArgumentException("no stake " + stakeId);
    }

    /** Stops taking bets, or takes them again (topic 1200). */
    public void stopBets(boolean stopped) {
        push(1200, stopped);
    }

    /** Takes every sport off the feed. */
    public synchronized void clear() {
        sports.clear();
    }

    /** A match goes live or stops being live (topic 1013). */
    public synchronized void updateMatch(int matchId, boolean live) {
        matches.get(matchId).put("LIVE", live);
        push(1013, matches.get(matchId));
    }

    /** A stake's odds change (topic 1100). */
    public synchronized void changeFactor(long stakeId, double factor) {
        Map<String, Object> stake = findStake(stakeId);
        stake.put("F", factor);
        push(1100, List.of(stake));
    }

    /** A new stake is offered (topic 1009), its factor sent as its factor update too; returns its id. */
    public synchronized long createStake(int matchId, int typeId, int orderingId, String name, double factor) {
        Map<String, Object> stake = stake(++nextStakeId, matchId, typeId, orderingId, name, factor);
        stake.put("FU", factor);
        stakes.get(matchId).add(stake);
        matches.get(matchId).put("SC", stakes.get(matchId).size());
        push(1009, List.of(stake));
        return nextStakeId;
    }

    /** A stake is withdrawn (topic 1004), its factor now 0. */
    public synchronized void deleteStake(long stakeId) {
        Map<String, Object> stake = findStake(stakeId);
        int matchId = (int) stake.get("MID");
        stakes.get(matchId).remove(stake);
        matches.get(matchId).put("SC", stakes.get(matchId).size());
        stake.put("F", 0.0);
        push(1004, List.of(stake));
    }

    /** A stake's profit margin changes (topic 1101). */
    public synchronized void changeProfit(long stakeId, double factor, boolean marginApplied) {
        findStake(stakeId);
        push(1101, Map.of("SID", stakeId, "MA", marginApplied, "F", factor));
    }
}
