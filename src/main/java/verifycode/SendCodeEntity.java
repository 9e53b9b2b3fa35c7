package verifycode;

import sendcode.SendCodeResult;

/**
 * Reply of phone/sendCode and phone/sendVerifyCode; the callers take it as SendCodeResult or
 * VerifyCodeEntity.
 */
public class SendCodeEntity extends SendCodeResult {
}
