package verifycode;

/**
 * Reply of phone/sendCode and phone/sendVerifyCode (the callers once named it SendCodeResult and
 * VerifyCodeEntity).
 */
public class SendCodeEntity {
}
