package duia.duiaapp.login.ui.userlogin.retrieve.event;

/**
 * Ask for the code again: type 2 by SMS, type 3 by voice.
 */
public class RetrieveAgainEvent {
    public int type;

    public RetrieveAgainEvent(int type) {
        this.type = type;
    }
}
