/*
 * Stand-in for Facebook's exception type.
 */
package com.facebook;

public class FacebookException extends RuntimeException {
}
