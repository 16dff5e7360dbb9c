/*
 * Declares LoginRemote with no members, so it has only the implicit no-argument constructor.
 */
package com.caldeto.mylib.remotes;

public class LoginRemote {

}
