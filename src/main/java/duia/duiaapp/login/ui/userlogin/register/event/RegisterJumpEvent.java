package duia.duiaapp.login.ui.userlogin.register.event;

/**
 * Move the registration from page fromIndex to toIndex; a negative toIndex closes it.
 */
public class RegisterJumpEvent {
    public int fromIndex;
    public int toIndex;

    public RegisterJumpEvent(int fromIndex, int toIndex) {
        this.fromIndex = fromIndex;
        this.toIndex = toIndex;
    }
}
