/*
 * Holds one node's reported state. MeshManager fills it from status frames, marking a node offline
 * when its online byte is 0, off when brightness is 0, and on otherwise.
 */
package com.lorralix.telinkblemeshlib;

/**
 * One entry of a status report: a short address, its on/off/offline state and brightness (0-100).
 */
public class MeshDevice {

    public enum State {
        on, off, offline
    }

    private int address;
    private State state;
    private int brightness;

    /**
     * Address and brightness are stored as given, without range checks; only state and brightness
     * can change later.
     */
    public MeshDevice(int address, State state, int brightness) {
        this.address = address;
        this.state = state;
        this.brightness = brightness;
    }

    public int getAddress() {
        return address;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    @Override
    public String toString() {
        return "MeshDevice{" + address + ", " + state + ", " + brightness + "}";
    }
}
