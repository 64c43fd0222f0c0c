package timing;

/**
 * Told when a match's time display changes.
 */
public interface MatchTimeUpdateListener {
}
