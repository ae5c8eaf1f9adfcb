/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package at.rensavel.not.in.use;

public class LoginHelper {
}
