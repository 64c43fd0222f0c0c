package stakes;

/**
 * Told when information about a stake is asked for.
 */
public interface StakeInformationListener {
}
