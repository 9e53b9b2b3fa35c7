/*
 * An empty type that carries no fields or methods.
 */
package duia.duiaapp.login.core.model;

public class OnekeyLoginCloseState {
}
