/*
 * Holds a list of image entries, each with a url, and a list of room entries, each with id and
 * name; a separate ClassBean pairs a classid with a name. Every type here is getter-only, so its
 * content arrives only through deserialization. Both lists stay null when they are missing from
 * the input.
 */
package com.zenvotor.smartphone.bean;

import java.io.Serializable;
import java.util.List;

public class RoomBean implements Serializable {
    private List<ImagesBean> images;
    private List<RoomsBean> rooms;

    public static class ClassBean implements Serializable {
        private String classid;
        private String name;

        public String getClassid() {
            return classid;
        }

        public String getName() {
            return name;
        }
    }

    public static class ImagesBean implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }
    }

    public static class RoomsBean implements Serializable {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public List<ImagesBean> getImages() {
        return images;
    }

    public List<RoomsBean> getRooms() {
        return rooms;
    }
}
