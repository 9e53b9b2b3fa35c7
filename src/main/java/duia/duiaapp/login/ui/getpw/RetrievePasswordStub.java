/*
 * Declares an empty class with no fields or methods.
 */
package duia.duiaapp.login.ui.getpw;

public class RetrievePasswordStub {
}
