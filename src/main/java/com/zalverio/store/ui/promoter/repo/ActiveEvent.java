/*
 * Pairs an event kind with the position index it refers to.
 */
package com.zalverio.store.ui.promoter.repo;

public class ActiveEvent {

    public int index;
    public int type;

    public ActiveEvent(int type, int index){
        this.index = index;
        this.type = type;
    }
}
