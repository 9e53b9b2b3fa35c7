package duia.duiaapp.login.ui.userlogin.register.event;

/**
 * The code of phone was accepted: the registration moves to jumpIndex (password).
 */
public class RegisterPwEvent {
    public String phone;
    public String code;
    public int jumpIndex;

    public RegisterPwEvent(String phone, String code, int jumpIndex) {
        this.phone = phone;
        this.code = code;
        this.jumpIndex = jumpIndex;
    }
}
