/*
 * Declares an empty public class; only its implicit default constructor exists.
 */
package com.so.guazv.models.output;

public class GetUserProfileResponse {
}
