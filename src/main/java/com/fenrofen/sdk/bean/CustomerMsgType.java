/*
 * Maps the five chat message kinds to and from their lowercase wire strings. fromString and
 * toString are inverses for the five known strings, so a type survives a round trip through a
 * message's type field, and any other string read back becomes text.
 */
package com.fenrofen.sdk.bean;

public enum CustomerMsgType {

    text,
    image,
    audio,
    video,
    file;

    /**
     * Unknown or differently cased strings, such as "Image", fall back to text, and a null
     * argument throws NullPointerException because a switch on a String dereferences it.
     */
    public static CustomerMsgType fromString(String type) {
        CustomerMsgType msgType = text;
        switch (type) {
            case "text":
                msgType = text;
                break;
            case "image":
                msgType = image;
                break;
            case "audio":
                msgType = audio;
                break;
            case "video":
                msgType = video;
                break;
            case "file":
                msgType = file;
                break;
        }
        return msgType;
    }

    @Override
    public String toString() {
        String msgType = "text";
        switch (this) {
            case text:
                msgType = "text";
                break;
            case image:
                msgType = "image";
                break;
            case audio:
                msgType = "audio";
                break;
            case video:
                msgType = "video";
                break;
            case file:
                msgType = "file";
                break;
        }
        return msgType;
    }

}
