/*
 * Holds a single fixed 32-slot circular queue of map-screen messages behind static methods, with
 * the same send, check and read cycle as GameMessages. Senders can attach up to two objects, or
 * use the overload that takes only a type. sendMessage moves the tail to the next slot and
 * overwrites it, getMessage moves the head forward and returns that reused slot, and the queue is
 * empty whenever head equals tail. clear resets both indexes to zero and leaves old slot contents
 * in place.
 */
package com.alvalix.royalprotectors.screens;

public class MapMessages {
    private static final MapMessages instance = new MapMessages();

    public static enum Type {
        CLOSE,
        FAST_CLOSE,
        REWARDS,
        SKILLS,
        SETTINGS,
        SHOP,
        HELP,
        ENEMIES,
        UNITS,
        TUTORIAL,
        SPELLS,
        FREE_GEMS,
        INTRO,
        RATE_ME,
        INSUFFICIENT_CRYSTALS,
        INCOMPLETE,
        PLAY_DIALOG,
        EXIT_DIALOG,
        PURCHASE,
        SHOP_ERROR,
        PURCHASE_SUCCESS,
        TEXT_MESSAGE,
        SHOW_FULLPAGE_ADS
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

    private MapMessages() {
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
        this.tail = 0;
        this.head = 0;
    }

    public static void sendMessage(Type type, Object object1, Object object2) {
        instance.sendMessage0(type, object1, object2);
    }

    public static void sendMessage(Type type) {
        // Leaves both payload fields null, which also clears the objects left in the reused slot.
        instance.sendMessage0(type, null, null);
    }

    private void sendMessage0(Type type, Object object1, Object object2) {
        // Slots are written after the tail advances, so index 0 is used only after a wrap: at tail
        // 31 the next send writes slot 0.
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
     * Callers are expected to check hasMessages first; the slot returned stays owned by the queue
     * and is overwritten once the tail comes round to it again.
     */
    private Message getMessage0() {
        head++;
        if (head == size) {
            head = 0;
        }
        return queue[head];
    }
}
