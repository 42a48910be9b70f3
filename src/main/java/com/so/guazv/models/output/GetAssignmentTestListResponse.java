/*
 * The parsed reply for a batch's tests or assignments: getData gives the rows. Each row has
 * getters only for its parsed fields, plus a getter and setter for newItem. ListingFragment reads
 * getData and sets newItem on every row, and ListingAdapter shows topic and the New mark.
 */
package com.so.guazv.models.output;

import java.util.List;

public class GetAssignmentTestListResponse {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    /** A test or an assignment of a batch. */
    public static class Data {
        private String id;
        private String topic;
        private String attachment;
        private String notes;
        private String submitDate;
        private String submitTime;
        private String status;
        private String duration;
        private int is_locked;
        private int test_type;
        /**
         * ListingFragment overwrites this after each load, making it true when the row id matches
         * a stored notification, so any parsed value is replaced.
         */
        private boolean newItem;

        public String getId() {
            return id;
        }

        public String getTopic() {
            return topic;
        }

        public String getAttachment() {
            return attachment;
        }

        public String getNotes() {
            return notes;
        }

        public String getSubmitDate() {
            return submitDate;
        }

        public String getSubmitTime() {
            return submitTime;
        }

        public String getStatus() {
            return status;
        }

        public String getDuration() {
            return duration;
        }

        public int getIs_locked() {
            return is_locked;
        }

        public int getTest_type() {
            return test_type;
        }

        public boolean isNewItem() {
            return newItem;
        }

        public void setNewItem(boolean newItem) {
            this.newItem = newItem;
        }
    }
}
