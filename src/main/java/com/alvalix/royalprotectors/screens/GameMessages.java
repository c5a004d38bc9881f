/*
 * Holds a single fixed 32-slot circular queue of game-screen messages behind static methods, so
 * any code can post a message and the game screen later drains it. Slots are allocated once and
 * reused: sending moves the tail forward and overwrites that slot's fields, and reading moves the
 * head forward and returns the slot itself. The queue counts as empty whenever head equals tail.
 */
package com.alvalix.royalprotectors.screens;

public class GameMessages {
    private static final GameMessages instance = new GameMessages();

    public static enum Type {
        OPEN_UNIT_MENU,
        CLOSE_UNIT_MENU,
        CLOSE_DIALOG,
        PAUSE_DIALOG,
        LOSS_DIALOG,
        WIN_DIALOG,
        FINAL_VICTORY_DIALOG,
        HELP_DIALOG,
        ENEMY_DIALOG,
        UNIT_DIALOG
    }

    public static class Message {
        public Type type;
        public Object object1;
        public Object object2;

        private Message(Type type, Object object1, Object object2) {
            this.type = type;
            this.object1 = object1;
            this.object2 = object2;
        }
    }

    private final int size;
    private final Message[] queue;

    private int head;
    private int tail;

    private GameMessages() {
        this.size = 32;
        this.queue = new Message[size];

        for (int i = 0; i < queue.length; i++) {
            this.queue[i] = new Message(null, null, null);
        }

        head = 0;
        tail = 0;
    }

    public static void clear() {
        instance.clear0();
    }

    private void clear0() {
        this.head = 0;
        this.tail = 0;
    }

    public static void sendMessage(Type type, Object object1, Object object2) {
        instance.sendMessage0(type, object1, object2);
    }

    private void sendMessage0(Type type, Object object1, Object object2) {
        // Tail advances before writing, so from a cleared state the first message lands in slot 1;
        // at tail 31 the next send wraps to slot 0.
        tail++;
        if (tail == size) tail = 0;
        Message m = queue[tail];
        m.type = type;
        m.object1 = object1;
        m.object2 = object2;
    }

    public static boolean hasMessages() {
        return instance.hasMessages0();
    }

    private boolean hasMessages0() {
        return tail != head;
    }

    public static Message getMessage() {
        return instance.getMessage0();
    }

    /**
     * The returned object is the live queue slot, so its fields change when a later send reaches
     * that slot again.
     */
    private Message getMessage0() {
        head++;
        if (head == size) {
            head = 0;
        }
        return queue[head];
    }
}
