package duia.duiaapp.login.ui.userlogin.register.entity;

/**
 * Reply to a request for a registration code.
 */
public class ObtainVcodeBackBean {
}
