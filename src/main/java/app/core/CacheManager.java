/*
 * Holds the sports tree loaded over the match feed and answers lookups on it. load subscribes to
 * match updates and bet stops, then requests the tree. setTree indexes the tree's tournaments by
 * group id and its matches by id, each with a TreeReferences to its sport, championship and
 * tournament. Match updates change the cached Match in place and are announced through
 * getUpdateEvents, while the e-sport championship lists are computed from the tree on each call
 * under the stored pre-match filter. The index maps are only touched inside synchronized methods.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.fasterxml.jackson.core.type.TypeReference;
import com.selvetia.totogaming.model.UpdateEvent;
import com.selvetia.totogaming.model.websocket.data.TreeReferences;
import com.selvetia.totogaming.model.websocket.data.payload.BasePayload;
import com.selvetia.totogaming.model.websocket.data.response.BaseData;
import com.selvetia.totogaming.model.websocket.data.response.Championship;
import com.selvetia.totogaming.model.websocket.data.response.Match;
import com.selvetia.totogaming.model.websocket.data.response.ResponseModel;
import com.selvetia.totogaming.model.websocket.data.response.Sport;
import com.selvetia.totogaming.model.websocket.data.response.Tournament;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import app.betting.BetState;
import app.sport.support.SortUtils;
import app.sport.support.TimeUtils;
import network.ApiResponse;
import network.RequestManager;
import network.ResponseCallback;

/**
 * In-memory cache of the sports tree (sports, championships, tournaments, matches) loaded over the
 * match feed, with the pre-match filter its lists apply.
 */
public final class CacheManager {

    /** Group id of the e-sport sport. */
    public static final String E_SPORT_ID = "ba80e3e7-817c-4d2c-9248-10faf87ba3e0";

    /** Pre-match filters: every match, matches of today's window, matches after it. */
    public static final int FILTER_ALL = 0;
    public static final int FILTER_TODAY = 1;
    public static final int FILTER_LATER = 2;

    /** Update types of UpdateEvent: a pre-match match changed, a live one changed. */
    public static final int UPDATE_PRE_MATCH = 22;
    public static final int UPDATE_LIVE = 23;

    private static final CacheManager instance = new CacheManager();

    private final MutableLiveData<List<Sport>> sports = new MutableLiveData<>();
    private final MutableLiveData<UpdateEvent> updateEvents = new MutableLiveData<>();
    /**
     * Starts at FILTER_ALL and changes only through selectPreMatchFilter; setPreMatchFilter
     * updates the filter field alone, so the two can differ.
     */
    private final MutableLiveData<Integer> preMatchFilter = new MutableLiveData<>(FILTER_ALL);

    /**
     * Tournaments by group id; below them, the sport, championship and tournament of each
     * tournament group id and of each match id.
     */
    private final Map<String, Tournament> tournaments = new HashMap<>();
    private final Map<String, TreeReferences> references = new HashMap<>();
    private final Map<Integer, TreeReferences> referencesByMatch = new HashMap<>();
    /**
     * The Match objects held here are the ones inside the tree, so onMatchUpdate changes what the
     * published sports list holds.
     */
    private final Map<Integer, Match> matches = new HashMap<>();
    private List<Sport> tree = new ArrayList<>();
    /**
     * Read by getSoonChampionships; set by setPreMatchFilter and selectPreMatchFilter.
     */
    private int filter = FILTER_ALL;

    @NonNull
    public static CacheManager getInstance() {
        return instance;
    }

    /**
     * Loads the sports tree over the feed and follows its match updates and bet stops; signals
     * AuthTokenStore's eventsLoadFinished once the tree is in.
     */
    public void load() {
        // Topic 1013 brings single-match updates; responses without data are dropped, and failures
        // are ignored.
        RequestManager.getInstance().subscribe(1013, hashCode(), new TypeReference<ResponseModel<Match>>() {},
                new ResponseCallback<ResponseModel<Match>>() {
                    @Override
                    public void onResponse(ApiResponse<ResponseModel<Match>> response) {
                        if (response.isSuccessful() && response.getBody().getData() != null) {
                            onMatchUpdate(response.getBody().getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                    }
                });
        // Topic 1200 sets the bet stop flag that BetState keeps; a response with no data leaves
        // the flag unchanged.
        RequestManager.getInstance().subscribe(1200, hashCode(), new TypeReference<ResponseModel<Boolean>>() {},
                new ResponseCallback<ResponseModel<Boolean>>() {
                    @Override
                    public void onResponse(ApiResponse<ResponseModel<Boolean>> response) {
                        if (response.isSuccessful() && response.getBody().getData() != null) {
                            BetState.getInstance().setBetStopped(response.getBody().getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                    }
                });
        RequestManager.getInstance().send(new BasePayload(10, 1), new TypeReference<ResponseModel<List<Sport>>>() {},
                new ResponseCallback<ResponseModel<List<Sport>>>() {
                    @Override
                    public void onResponse(ApiResponse<ResponseModel<List<Sport>>> response) {
                        if (response.isSuccessful() && response.getBody().getData() != null) {
                            // The indexes are filled before eventsLoadFinished turns true, so
                            // observers of that signal can already look up tournaments and
                            // matches.
                            setTree(response.getBody().getData());
                            AuthTokenStore.getInstance().getEventsLoadFinishedMutableLiveData().setValue(true);
                        }
                    }

                    /** Out of reach, the screens get no sports and show that. */
                    @Override
                    public void onFailure(Throwable error) {
                        // A non-null empty list also means ScreenInitializer, which only loads
                        // while the value is null, will not request the tree again.
                        sports.setValue(Collections.emptyList());
                    }
                });
    }

    private synchronized void setTree(List<Sport> sportList) {
        // Clearing first drops every index entry of the previous tree, so lookups by old ids
        // return null rather than objects from the old tree.
        clear();
        tree = sportList;
        for (Sport sport : sportList) {
            for (Championship championship : sport.getChampionships()) {
                for (Tournament tournament : championship.getTournaments()) {
                    TreeReferences refs = new TreeReferences(sport, championship, tournament);
                    tournaments.put(tournament.getGId(), tournament);
                    references.put(tournament.getGId(), refs);
                    // A tournament without a match list keeps its event count as it was and adds
                    // nothing to the match indexes.
                    if (tournament.getMatches() != null) {
                        tournament.setEventsCount(tournament.getMatches().size());
                        for (Match match : tournament.getMatches()) {
                            matches.put(match.getId(), match);
                            // Every match of one tournament shares that tournament's
                            // TreeReferences object.
                            referencesByMatch.put(match.getId(), refs);
                        }
                    }
                }
            }
        }
        // Published last, once all indexes agree with the new list.
        sports.setValue(sportList);
    }

    private synchronized void onMatchUpdate(Match update) {
        Match match = matches.get(update.getId());
        TreeReferences refs = referencesByMatch.get(update.getId());
        // Updates for a match id that is not in the current tree are ignored.
        if (match != null && refs != null) {
            match.update(update);
            // The live state is read after update, so the event reflects the new state. An update
            // that leaves a match in sport S live gives UpdateEvent(false, S's group id,
            // UPDATE_LIVE); a pre-match one gives (true, S's group id, UPDATE_PRE_MATCH).
            updateEvents.setValue(new UpdateEvent(!match.isLiveNow(), refs.getSport().getGId(),
                    match.isLiveNow() ? UPDATE_LIVE : UPDATE_PRE_MATCH));
        }
    }

    /** Drops everything cached, e.g. when another user logs in. */
    public synchronized void clear() {
        // The sports LiveData is left as it is, so screens keep the last published list until
        // setTree publishes a new one.
        tree = new ArrayList<>();
        tournaments.clear();
        references.clear();
        referencesByMatch.clear();
        matches.clear();
    }

    @NonNull
    public LiveData<List<Sport>> getSports() {
        return sports;
    }

    @NonNull
    public LiveData<UpdateEvent> getUpdateEvents() {
        return updateEvents;
    }

    /** Stores the filter the championship lists apply. */
    public void setPreMatchFilter(int filter) {
        this.filter = filter;
    }

    /**
     * Stores the filter and publishes it to the screens that show it, and the loaded sports again,
     * so that the screens list them under the new filter.
     */
    public void selectPreMatchFilter(int filter) {
        setPreMatchFilter(filter);
        preMatchFilter.setValue(filter);
        if (sports.getValue() != null) {
            // Setting the same list again makes every observer run once more and redraw under the
            // new filter; before the first load there is nothing to redraw.
            sports.setValue(sports.getValue());
        }
    }

    @NonNull
    public LiveData<Integer> getPreMatchFilter() {
        return preMatchFilter;
    }

    public synchronized Tournament getTournament(String gid) {
        return tournaments.get(gid);
    }

    public synchronized TreeReferences getTreeReferences(String tournamentGid) {
        return references.get(tournamentGid);
    }

    /** The cached sport of a group id; live and pre-match share one tree here. */
    public synchronized BaseData getSportData(String sportGid, boolean preMatch) {
        // The first sport whose group id equals sportGid is returned; sports with a null group id
        // never match, and null means there is no such sport in the tree.
        for (Sport sport : tree) {
            if (sport.getGId() != null && sport.getGId().equals(sportGid)) {
                return sport;
            }
        }
        return null;
    }

    /**
     * Each of these three lookups returns null for a match id that is not in the current tree.
     */
    public synchronized Sport getSportByMatchId(int matchId) {
        TreeReferences refs = referencesByMatch.get(matchId);
        return refs != null ? refs.getSport() : null;
    }

    public synchronized Championship getChampionshipByMatchId(int matchId) {
        TreeReferences refs = referencesByMatch.get(matchId);
        return refs != null ? refs.getChampionship() : null;
    }

    public synchronized Tournament getTournamentByMatchId(int matchId) {
        TreeReferences refs = referencesByMatch.get(matchId);
        return refs != null ? refs.getTournament() : null;
    }

    /** E-sport championships with matches that pass the pre-match filter. */
    @NonNull
    public List<Championship> getSoonChampionships() {
        // Uses the stored filter field, which can differ from what getPreMatchFilter publishes.
        return eSportChampionships(filter);
    }

    /** E-sport championships with matches in today's window, each holding only those matches. */
    @NonNull
    public synchronized List<Championship> getTodayChampionships() {
        List<Championship> result = new ArrayList<>();
        // Each championship passing the today filter has at least one match in the window, so
        // every copy built below gets at least one tournament.
        for (Championship championship : eSportChampionships(FILTER_TODAY)) {
            // A new Championship copies only the id, group id, name and order, and receives only
            // the tournaments that have matches in the window.
            Championship today = new Championship();
            today.setId(championship.getId());
            today.setGId(championship.getGId());
            today.setName(championship.getName());
            today.setOrder(championship.getOrder());
            for (Tournament tournament : championship.getTournaments()) {
                List<Match> matchList = new ArrayList<>();
                // A null match list is read as empty, so such a tournament is dropped.
                for (Match match : tournament.getMatches() != null ? tournament.getMatches() : Collections.<Match>emptyList()) {
                    if (TimeUtils.isWithinWindow(match.getStartDate())) {
                        matchList.add(match);
                    }
                }
                // Tournaments left with no match in the window are not copied at all.
                if (!matchList.isEmpty()) {
                    Tournament todays = new Tournament(tournament);
                    todays.setMatches(matchList);
                    today.getTournaments().add(todays);
                }
            }
            result.add(today);
        }
        return result;
    }

    private synchronized List<Championship> eSportChampionships(int filter) {
        List<Championship> result = new ArrayList<>();
        // The result is a Sport taken from the tree, which is why the cast below holds.
        BaseData eSport = getSportData(E_SPORT_ID, true);
        // With no e-sport in the tree, or no tree loaded yet, the result is an empty list.
        if (eSport == null) {
            return result;
        }
        for (Championship championship : ((Sport) eSport).getChampionships()) {
            boolean any = false;
            for (Tournament tournament : championship.getTournaments()) {
                for (Match match : tournament.getMatches() != null ? tournament.getMatches() : Collections.<Match>emptyList()) {
                    boolean today = TimeUtils.isWithinWindow(match.getStartDate());
                    // A championship is kept once any of its matches passes. FILTER_ALL passes
                    // every match, FILTER_TODAY a match in the window, and FILTER_LATER a match
                    // outside it, since false == today holds only then. A championship with no
                    // matches at all is never kept, even under FILTER_ALL.
                    any |= filter == FILTER_ALL || (filter == FILTER_TODAY) == today;
                }
            }
            if (any) {
                // The returned championships are the tree's own objects.
                result.add(championship);
            }
        }
        return result;
    }

    /** The cached matches that start in [fromMillis, toMillis), by start date. */
    @NonNull
    public synchronized List<Match> getMatchesStartingBetween(long fromMillis, long toMillis) {
        List<Match> result = new ArrayList<>();
        for (Match match : matches.values()) {
            long start = TimeUtils.toUtcMillis(match.getStartDate());
            // The range is half-open: with 1000 and 2000, a match starting at 1000 is included and
            // one starting at 2000 is not.
            if (start >= fromMillis && start < toMillis) {
                result.add(match);
            }
        }
        return SortUtils.sortByStartDate(result);
    }

    /** The cached instances of the given matches (the given one where none is cached), read now. */
    @NonNull
    public synchronized Pair<Long, List<Match>> loadMatchesForUpdate(@NonNull List<Match> list) {
        // The result keeps the input order and length, one entry per given match.
        List<Match> result = new ArrayList<>(list.size());
        for (Match match : list) {
            Match cached = matches.get(match.getId());
            result.add(cached != null ? cached : match);
        }
        // The pair's first value is the time of the read, in milliseconds since the epoch.
        return new Pair<>(System.currentTimeMillis(), result);
    }

    /** Requests matches over the feed; the callback gets the list, empty on failure. */
    public void requestMatches(BasePayload payload, Consumer<List<Match>> callback) {
        RequestManager.getInstance().send(payload, new TypeReference<ResponseModel<List<Match>>>() {},
                new ResponseCallback<ResponseModel<List<Match>>>() {
                    @Override
                    public void onResponse(ApiResponse<ResponseModel<List<Match>>> response) {
                        // An unsuccessful response gets the same empty list as a failure.
                        callback.accept(response.isSuccessful() ? response.getBody().getData() : Collections.emptyList());
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        callback.accept(Collections.emptyList());
                    }
                });
    }

    /** Requests one match over the feed; the callback gets it, or null. */
    public void requestMatch(BasePayload payload, Consumer<Match> callback) {
        RequestManager.getInstance().send(payload, new TypeReference<ResponseModel<Match>>() {},
                new ResponseCallback<ResponseModel<Match>>() {
                    @Override
                    public void onResponse(ApiResponse<ResponseModel<Match>> response) {
                        // An unsuccessful response gets null, as a failure does.
                        callback.accept(response.isSuccessful() ? response.getBody().getData() : null);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        callback.accept(null);
                    }
                });
    }
}
