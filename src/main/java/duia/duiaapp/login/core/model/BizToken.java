package duia.duiaapp.login.core.model;

/**
 * Token of one face check session.
 */
public class BizToken {
    private String token;

    public String getToken() {
        return token;
    }
}
