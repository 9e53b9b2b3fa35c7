package duia.duiaapp.login.core.model;

/**
 * Outcome of a face check: passed or not, and the login it allows.
 */
public class FaceCheckResult {
    public boolean pass;
    public UserInfoEntity users;
}
