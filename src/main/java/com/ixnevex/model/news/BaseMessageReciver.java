package com.ixnevex.model.news;

/**
 * The news server's plain answer: whether the request was accepted.
 */
public class BaseMessageReciver {
    public boolean state;

    @Override
    public String toString() {
        return "state=" + state;
    }
}
