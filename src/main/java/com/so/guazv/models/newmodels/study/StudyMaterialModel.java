/*
 * The parsed reply of the study-material list: getData gives the rows, each with id, type, name
 * and content. The fields have only getters, and Gson fills them from JSON keys of the same names.
 * StudyMaterialFragment shows name and sends id when deleting.
 */
package com.so.guazv.models.newmodels.study;

import java.util.List;

public class StudyMaterialModel {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    /** A study-material folder, link or file; content holds the link or the file's address. */
    public static class Data {
        private String id;
        private String type;
        private String name;
        private List<String> content;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public List<String> getContent() {
            return content;
        }
    }
}
