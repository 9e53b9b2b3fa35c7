package duia.duiaapp.login.core.model;

/**
 * Colours of the login screens set by the host app (0: the module's own).
 */
public class StyleSettingBean {
    public int mainColor;
    public int buttonTextColor;

    public void init(StyleSettingBean other) {
        if (other != null) {
            mainColor = other.mainColor;
            buttonTextColor = other.buttonTextColor;
        }
    }
}
