package duia.duiaapp.login.ui.userlogin.register.event;

/**
 * A code was sent to phone: the registration moves from page fromIndex to jumpIndex (code entry).
 */
public class RegisterVcodeEvent {
    public String phone;
    public int fromIndex;
    public int jumpIndex;

    public RegisterVcodeEvent(String phone, int fromIndex, int jumpIndex) {
        this.phone = phone;
        this.fromIndex = fromIndex;
        this.jumpIndex = jumpIndex;
    }
}
