/*
 * Declares a public class in this package that has no members.
 */
package com.caldeto.mylib.db;

public class UserDB {

}
