package duia.duiaapp.login.ui.userlogin.login.event;

/**
 * Posted when the after-login steps are done.
 */
public class LoginInSuccessMsg {
}
