package duia.duiaapp.login.core.model;

/**
 * A login reply of the one-key and code logins: the user and whether the login registered it
 * (resultType 2).
 */
public class OnekeyUserInfoEntity {
    public UserInfoEntity users;
    public int resultType;

    public UserInfoEntity getUserInfoEntity() {
        return users;
    }
}
