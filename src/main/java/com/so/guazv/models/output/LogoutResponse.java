/*
 * Declares an empty public class, with no state and no behavior of its own.
 */
package com.so.guazv.models.output;

public class LogoutResponse {
}
