/*
 * Mutable name and country strings, both null until set.
 */
package user;

public final class UserInfo {

    public String name;
    public String country;
}
