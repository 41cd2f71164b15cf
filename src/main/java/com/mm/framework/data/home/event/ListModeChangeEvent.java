/*
 * Carries an int list-mode code that is fixed at construction and read with getType.
 */
package com.mm.framework.data.home.event;

public class ListModeChangeEvent {

    int type;//0用户，1--聊天，2--聊天频道

    public ListModeChangeEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
