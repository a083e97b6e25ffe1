package com.cymetec.unicloud.data;

/**
 * The server's answer: a code as text ("200", "403", ...), a message, and the content.
 */
public class Result {

    /**
     * The code is text, so compare it with "200", not with a number.
     */
    private String code;
    private String message;
    private String content;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getContent() {
        return content;
    }
}
