package repository;

/**
 * Repository handed to the account view models.
 */
public class UserRepository {
}
