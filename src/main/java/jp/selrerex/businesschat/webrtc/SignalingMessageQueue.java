package jp.selrerex.businesschat.webrtc;

import java.util.LinkedList;

/**
 * Signalling messages of a call received before their reader is registered; they are handed on in
 * the order they came. Safe to use from the socket thread and the UI thread.
 */
public class SignalingMessageQueue {

    private final LinkedList<String> messages = new LinkedList<>();

    public synchronized void add(String message) {
        messages.add(message);
    }

    /**
     * The oldest message, removed from the queue; null when empty.
     */
    public synchronized String poll() {
        return messages.poll();
    }

    public synchronized int size() {
        return messages.size();
    }

    public synchronized void clear() {
        messages.clear();
    }
}
