package duia.duiaapp.login.ui.userlogin.retrieve.event;

/**
 * Ask for the code again: type 2 by SMS, type 3 by voice.
 */
public class RetrieveVoiceEvent {
    public int type;

    public RetrieveVoiceEvent(int type) {
        this.type = type;
    }
}
