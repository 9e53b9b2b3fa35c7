package message;

/**
 * Login state changed: 1 logged in, 2 logged out.
 */
public class LoginEvent {
    private final int type;

    public LoginEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
