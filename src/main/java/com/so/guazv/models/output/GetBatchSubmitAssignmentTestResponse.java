/*
 * Two read-only values, status and message, with no setters.
 */
package com.so.guazv.models.output;

/** The server's answer to a change: whether it was made, and a message for the user. */
public class GetBatchSubmitAssignmentTestResponse {
    private boolean status;
    private String message;

    /**
     * A false status keeps AddStudentHelper from closing its screen.
     */
    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
