/*
 * An empty class that carries no fields, methods or state.
 */
package com.so.guazv.models.input;

public class VerifyLoginInput {
}
