package duia.duiaapp.login.ui.userlogin.login.event;

/**
 * A login or registration finished; the login screens close.
 */
public class LoginSuccessEvent {
}
