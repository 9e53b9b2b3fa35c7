package sendcode;

import entity.VerifyCodeEntity;

/**
 * Reply to a request for a login code; the same reply as VerifyCodeEntity.
 */
public class SendCodeResult extends VerifyCodeEntity {
}
