package duia.duiaapp.login.ui.userlogin.register.event;

/**
 * A password was chosen: the registration moves to jumpIndex (nickname).
 */
public class RegisterNickEvent {
    public String phone;
    public String code;
    public String password;
    public int jumpIndex;

    public RegisterNickEvent(String phone, String code, String password, int jumpIndex) {
        this.phone = phone;
        this.code = code;
        this.password = password;
        this.jumpIndex = jumpIndex;
    }
}
