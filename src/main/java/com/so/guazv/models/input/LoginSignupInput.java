/*
 * An empty class: it declares no fields, methods or state.
 */
package com.so.guazv.models.input;

public class LoginSignupInput {
}
