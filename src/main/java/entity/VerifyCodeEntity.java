package entity;

/**
 * Reply to a request for a verification code.
 */
public class VerifyCodeEntity {
}
