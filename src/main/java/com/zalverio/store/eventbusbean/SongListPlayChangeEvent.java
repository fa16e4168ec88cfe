/*
 * Holds one integer song type, assigned by the only constructor.
 */
package com.zalverio.store.eventbusbean;

public class SongListPlayChangeEvent {

    public SongListPlayChangeEvent(int songType) {
        this.songType = songType;
    }

    public int songType;
}
