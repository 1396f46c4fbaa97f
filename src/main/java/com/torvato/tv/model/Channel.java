/*
 * Holds a channel's id, name, URL and photo, and keeps one shared Channel in a static field.
 * getInstance creates an empty Channel whenever none is set, so after setInstance(null) the next
 * call returns a fresh empty one.
 */
package com.torvato.tv.model;

public class Channel {

    public String channel_id = "";
    public String channel_name = "";
    public String channel_url = "";
    public String channel_photo = "";
    public static Channel instance;

    public Channel() {
    }

    public Channel(String channel_id, String channel_name, String channel_url, String channel_photo) {
        this.channel_id = channel_id;
        this.channel_name = channel_name;
        this.channel_url = channel_url;
        this.channel_photo = channel_photo;
    }

    public static Channel getInstance() {
        if (instance == null) {
            instance = new Channel();
        }
        return instance;
    }

    public static void setInstance(Channel channel) {
        Channel.instance = channel;
    }
}
