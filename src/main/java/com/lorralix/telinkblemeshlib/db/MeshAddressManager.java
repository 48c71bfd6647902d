/*
 * Keeps a set of used short addresses for each network in a private SharedPreferences file, stored
 * as decimal strings under a key built from the network's name and password. append and remove
 * rewrite the whole set, clear drops it, and getAvailableAddressList works out the free addresses
 * in the range 1 to 0xFE from that stored set.
 */
package com.lorralix.telinkblemeshlib.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorralix.telinkblemeshlib.MeshNetwork;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The short addresses given out in each network, kept per network name and password.
 */
public class MeshAddressManager {

    private static final int MIN_ADDRESS = 1;
    private static final int MAX_ADDRESS = 0xFE;

    /**
     * The volatile field, together with the double check in getInstance, lets later calls skip the
     * lock once the single instance exists.
     */
    private static volatile MeshAddressManager instance;

    private final SharedPreferences preferences;

    private MeshAddressManager(Context context) {
        // The application context is kept so that the singleton holds no activity.
        preferences = context.getApplicationContext().getSharedPreferences("mesh_address", Context.MODE_PRIVATE);
    }

    public static MeshAddressManager getInstance(Context context) {
        if (instance == null) {
            synchronized (MeshAddressManager.class) {
                if (instance == null) {
                    instance = new MeshAddressManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * A newline joins the two parts, so name "A" and password "B" give the key "A\nB".
     */
    private static String key(MeshNetwork network) {
        return network.getName() + "\n" + network.getPassword();
    }

    public List<Integer> getExistsAddressList(MeshNetwork network) {
        ArrayList<Integer> list = new ArrayList<>();
        for (String address : preferences.getStringSet(key(network), new HashSet<>())) {
            list.add(Integer.parseInt(address));
        }
        return list;
    }

    public List<Integer> getAvailableAddressList(MeshNetwork network) {
        List<Integer> exists = getExistsAddressList(network);
        ArrayList<Integer> list = new ArrayList<>();
        // If the stored set is {1, 2}, the result is 3 through 254; an address outside this range
        // is never offered.
        for (int i = MIN_ADDRESS; i <= MAX_ADDRESS; i++) {
            if (!exists.contains(i)) {
                list.add(i);
            }
        }
        return list;
    }

    public void append(int address, MeshNetwork network) {
        // The set from getStringSet is copied before it is edited, because Android forbids
        // changing the instance it returns.
        Set<String> set = new HashSet<>(preferences.getStringSet(key(network), new HashSet<>()));
        set.add(String.valueOf(address));
        preferences.edit().putStringSet(key(network), set).apply();
    }

    public void remove(int address, MeshNetwork network) {
        Set<String> set = new HashSet<>(preferences.getStringSet(key(network), new HashSet<>()));
        set.remove(String.valueOf(address));
        preferences.edit().putStringSet(key(network), set).apply();
    }

    public void clear(MeshNetwork network) {
        preferences.edit().remove(key(network)).apply();
    }
}
