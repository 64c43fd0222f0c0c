package app.sport.support;

/**
 * Password rule: at least 8 characters with a letter and a digit.
 */
public final class PasswordValidator {

    public static boolean isValid(String password) {
        return password != null && password.length() >= 8
                && password.chars().anyMatch(Character::isLetter)
                && password.chars().anyMatch(Character::isDigit);
    }
}
