/*
 * Holds an immutable name-and-password pair that identifies a mesh network. Instances compare by
 * value, so two instances with the same name and password are equal and hash alike.
 */
package com.lorralix.telinkblemeshlib;

/**
 * A mesh network is known by its name and password (each at most 16 bytes).
 */
public class MeshNetwork {

    /**
     * Network that PairingRun scans to find nodes to move into a target network.
     */
    public static final MeshNetwork factory = new MeshNetwork("Srm@7478@a", "475869");

    private final String name;
    private final String password;

    public MeshNetwork(String name, String password) {
        // Null becomes an empty string, so equals and hashCode never dereference null.
        this.name = name == null ? "" : name;
        this.password = password == null ? "" : password;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MeshNetwork)) {
            return false;
        }
        MeshNetwork other = (MeshNetwork) obj;
        return name.equals(other.name) && password.equals(other.password);
    }

    @Override
    public int hashCode() {
        // The newline separator keeps pairs such as ("a","bc") and ("ab","c") from forming the
        // same joined string.
        return (name + "\n" + password).hashCode();
    }
}
