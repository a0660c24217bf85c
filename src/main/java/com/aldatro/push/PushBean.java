/*
 * Holds a push message as plain data, with getters, setters and no checks. Every value is a
 * string, the type decides what the other fields mean, and the details sit in the nested DataBean.
 * Both classes are Serializable, so a message can travel in a Bundle or an Intent extra.
 */
package com.aldatro.push;

import java.io.Serializable;

/**
 * A push message: type "1" main page, "2" content by media type, "3" jump by id.
 */
public class PushBean implements Serializable {
    /**
     * A string code, not a number; null if never set.
     */
    private String type;
    /**
     * Null until set; the getter hands it back as is.
     */
    private DataBean data;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Must be Serializable as well, or serializing a PushBean whose data is set fails with
     * NotSerializableException.
     */
    public static class DataBean implements Serializable {
        private String id;
        private String media_type;
        private String title;
        private String content;
        /**
         * Kept as given, like the other fields, with no check of its form.
         */
        private String redirect_url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMedia_type() {
            return media_type;
        }

        public void setMedia_type(String media_type) {
            this.media_type = media_type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getRedirect_url() {
            return redirect_url;
        }

        public void setRedirect_url(String redirect_url) {
            this.redirect_url = redirect_url;
        }
    }
}
