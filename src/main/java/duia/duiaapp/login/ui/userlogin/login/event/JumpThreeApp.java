package duia.duiaapp.login.ui.userlogin.login.event;

/**
 * Tells a host that opened the login from another app to go back to it (1: logged in).
 */
public class JumpThreeApp {
    public int type;

    public JumpThreeApp(int type) {
        this.type = type;
    }
}
