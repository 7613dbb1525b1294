package com.selvabex.app.work.beans;

/**
 * One homework subject. tick is kept on the client only: it marks the subject chosen last.
 */
public class Subject {
    private String name;
    private boolean tick;

    public String getName() {
        return name;
    }

    public boolean isTick() {
        return tick;
    }

    public void setTick(boolean tick) {
        this.tick = tick;
    }
}
