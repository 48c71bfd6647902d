/*
 * Plain data holder for one dialogue line, with no checks: text and texts may be null, and either
 * may be set whatever actorType says.
 */
package com.zenvotor.smartphone.speech;

import java.util.List;

/**
 * One line of the voice dialogue. actorType 0 is the assistant (texts: options, id "0" for plain
 * text), 1 the user (text).
 */
public class MessageBean {
    private String text;
    /**
     * Options of an assistant line; each ListBean pairs an id with a name.
     */
    private List<ListBean> texts;
    private int actorType;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<ListBean> getTexts() {
        return texts;
    }

    public void setTexts(List<ListBean> texts) {
        this.texts = texts;
    }

    public int getActorType() {
        return actorType;
    }

    public void setActorType(int actorType) {
        this.actorType = actorType;
    }

    /**
     * Id and name of one option, as read and written by the getters and setters below.
     */
    public static class ListBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
