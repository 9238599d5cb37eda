/*
 * An empty class that declares no fields, methods or constructors.
 */
package com.evvavik.login.way;

public class PhoneLogin {
}
