/*
 * Holds the list of entries read from a batch folder response, each a folder or a video with its
 * id, type, folder name and video URL. Those four values have getters only. The newItem flag is
 * the one value code can change after reading, so a list can mark which entries are new.
 */
package com.so.guazv.models.output;

import java.util.List;

public class GetBatchFolderVideosResponse {
    /**
     * getData returns this field itself, so callers get null when it was never assigned.
     */
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    /** A folder, or a video (type "file"), of a batch. */
    public static class Data {
        private String id;
        private String type;
        private String folderName;
        private String videoUrl;
        /**
         * Starts false and changes only through setNewItem.
         */
        private boolean newItem;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getFolderName() {
            return folderName;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public boolean isNewItem() {
            return newItem;
        }

        public void setNewItem(boolean newItem) {
            this.newItem = newItem;
        }
    }
}
