/*
 * Plain holder of a name and two session ID strings as public mutable fields.
 */
package at.rensavel.not.in.use;

public class UserModel {

    public String name;
    public String sessionID;
    public String permanentSessionID;

    public UserModel() {

    }
}
