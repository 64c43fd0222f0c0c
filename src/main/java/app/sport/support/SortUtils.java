/*
 * Sorts the feed's sports data in place: generic data items, championships, tournaments, matches
 * and priority-ranked last-minute matches. Each public sort method passes one private comparator
 * to Collections.sort and, for some, returns the same list for chaining. Every comparator puts
 * null elements first, then compares a numeric order or priority ascending, and breaks ties with
 * further keys such as start date, ordering pair, part and period ids, or a name. A tie on a
 * name-based key applies only when both names are non-null; otherwise the elements compare equal
 * and the stable sort keeps their input order.
 */
package app.sport.support;

import androidx.annotation.NonNull;

import com.selvetia.totogaming.model.rest.data.response.home.LastMinuteMatch;
import com.selvetia.totogaming.model.websocket.data.response.BaseData;
import com.selvetia.totogaming.model.websocket.data.response.Championship;
import com.selvetia.totogaming.model.websocket.data.response.Match;
import com.selvetia.totogaming.model.websocket.data.response.Tournament;

import java.util.Collections;
import java.util.List;

public final class SortUtils {

    /**
     * Maps true to 1 and false to 0.
     */
    public static int toInt(boolean value) {
        return value ? 1 : 0;
    }

    /**
     * Nulls come before any non-null item, and two nulls are equal; the same null rule opens every
     * comparator here.
     */
    private static int compareByOrder(BaseData b1, BaseData b2) {
        if (b1 == null) return (b2 == null) ? 0 : -1;
        if (b2 == null) return 1;
        return Integer.compare(b1.getOrder(), b2.getOrder());
    }

    /**
     * Orders by order value, then by name with case-sensitive String.compareTo when both names are
     * present. Example: orders 2 and 2 with names "b" and "a" put "a" first; if either name is
     * null they stay equal.
     */
    private static int compareByOrderAndName(BaseData b1, BaseData b2) {
        if (b1 == null) return (b2 == null) ? 0 : -1;
        if (b2 == null) return 1;
        int compare = Integer.compare(b1.getOrder(), b2.getOrder());
        if (compare == 0) {
            if (b1.getName() != null && b2.getName() != null) {
                return b1.getName().compareTo(b2.getName());
            }
        }
        return compare;
    }

    private static int compareChampionships(Championship c1, Championship c2) {
        if (c1 == null) return (c2 == null) ? 0 : -1;
        if (c2 == null) return 1;
        int compare = Integer.compare(c1.getOrder(), c2.getOrder());
        if (compare == 0) {
            // Ties are broken by the ordering pair's first value, then by its second value as a
            // String when both seconds are non-null. Without both pairs they stay equal.
            if (c1.getOrderingPair() != null && c2.getOrderingPair() != null) {
                compare = Long.compare(c1.getOrderingPair().first, c2.getOrderingPair().first);
                if (compare == 0) {
                    if (c2.getOrderingPair().second != null && c1.getOrderingPair().second != null) {
                        return c1.getOrderingPair().second.compareTo(c2.getOrderingPair().second);
                    }
                }
            }
        }
        return compare;
    }

    /**
     * Lower priority values come first.
     */
    private static int compareByPriority(LastMinuteMatch lhs, LastMinuteMatch rhs) {
        if (lhs == null) return (rhs == null) ? 0 : -1;
        if (rhs == null) return 1;
        return Integer.compare(lhs.getPriority(), rhs.getPriority());
    }

    /**
     * Keys in turn: order, then start date, then home competitor name. Example: equal orders,
     * start dates 100 and 50 put the start date 50 match first before names are ever compared.
     */
    private static int compareMatches(Match o1, Match o2) {
        if (o1 == null) return (o2 == null) ? 0 : -1;
        if (o2 == null) return 1;
        int compare = Integer.compare(o1.getOrder(), o2.getOrder());
        if (compare == 0) {
            compare = Long.compare(o1.getStartDate(), o2.getStartDate());
            if (compare == 0) {
                if (o2.getHomeCompetitorName() != null && o1.getHomeCompetitorName() != null) {
                    return o1.getHomeCompetitorName().compareTo(o2.getHomeCompetitorName());
                }
            }
        }
        return compare;
    }

    /**
     * Only the start date is compared, so matches starting at the same time keep their input
     * order.
     */
    private static int compareByStartDate(Match m1, Match m2) {
        if (m1 == null) return (m2 == null) ? 0 : -1;
        if (m2 == null) return 1;
        return Long.compare(m1.getStartDate(), m2.getStartDate());
    }

    private static int compareTournaments(Tournament t1, Tournament t2) {
        if (t1 == null) return (t2 == null) ? 0 : -1;
        if (t2 == null) return 1;
        int compare = Integer.compare(t1.getOrder(), t2.getOrder());
        if (compare == 0 && t1.getOrderingPair() != null && t2.getOrderingPair() != null) {
            // Ties are broken by the ordering pairs when both tournaments carry one; otherwise
            // they stay equal.
            compare = Long.compare(t1.getOrderingPair().first, t2.getOrderingPair().first);
            if (compare == 0) {
                if (t2.getOrderingPair().second != null && t1.getOrderingPair().second != null) {
                    return t1.getOrderingPair().second.compareTo(t2.getOrderingPair().second);
                }
            }
        }
        return compare;
    }

    /**
     * Keys in turn: order, part type id, period id, then home competitor name when both names are
     * non-null.
     */
    private static int compareMatchesByPart(Match o1, Match o2) {
        if (o1 == null) return (o2 == null) ? 0 : -1;
        if (o2 == null) return 1;
        int compare = Integer.compare(o1.getOrder(), o2.getOrder());
        if (compare == 0) {
            compare = Long.compare(o1.getPartTypeId(), o2.getPartTypeId());
            if (compare == 0) {
                compare = Long.compare(o1.getPeriodId(), o2.getPeriodId());
                if (compare == 0) {
                    if (o2.getHomeCompetitorName() != null && o1.getHomeCompetitorName() != null) {
                        return o1.getHomeCompetitorName().compareTo(o2.getHomeCompetitorName());
                    }
                }
            }
        }
        return compare;
    }

    @NonNull
    public static <T extends BaseData> List<T> sortByOrder(@NonNull List<T> list) {
        // Collections.sort is stable and sorts the passed list in place; the returned reference is
        // the same list. A list that cannot be modified makes it throw
        // UnsupportedOperationException.
        Collections.sort(list, SortUtils::compareByOrder);
        return list;
    }

    @NonNull
    public static <T extends BaseData> List<T> sortByOrderAndName(@NonNull List<T> list) {
        Collections.sort(list, SortUtils::compareByOrderAndName);
        return list;
    }

    @NonNull
    public static List<Championship> sortChampionships(@NonNull List<Championship> list) {
        Collections.sort(list, SortUtils::compareChampionships);
        return list;
    }

    /**
     * Sorts in place and returns nothing, so callers must keep their own reference to the list.
     */
    public static void sortLastMinuteMatches(@NonNull List<LastMinuteMatch> list) {
        Collections.sort(list, SortUtils::compareByPriority);
    }

    public static void sortMatches(@NonNull List<Match> list) {
        Collections.sort(list, SortUtils::compareMatches);
    }

    @NonNull
    public static <T extends Match> List<T> sortByStartDate(@NonNull List<T> list) {
        Collections.sort(list, SortUtils::compareByStartDate);
        return list;
    }

    public static void sortTournaments(@NonNull List<Tournament> list) {
        Collections.sort(list, SortUtils::compareTournaments);
    }

    public static void sortMatchesByPart(@NonNull List<Match> list) {
        Collections.sort(list, SortUtils::compareMatchesByPart);
    }
}
