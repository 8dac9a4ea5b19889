/*
 * Keeps a list of address strings, each stamped with the time it was last added, and persists it
 * through an RwProperties file. The constructor reads the file and rebuilds the list by passing
 * each stored entry through addToMem. appendAddr stamps an address with the current time, merges
 * it into the list, then rewrites every entry. Stored keys are addr_count plus addr_N and
 * addr_N_time, with N counting from 1.
 */
package ralmelor.games.gui.goe.dialog;

import java.util.Vector;

import org.miterix.util.RwProperties;

public class AddressStorage {
    private RwProperties paramterAddr;
    private Vector<TimeAndAddr> mem = new Vector<TimeAndAddr>();

    public AddressStorage(String filename) {
        paramterAddr = new RwProperties(filename);
        paramterAddr.readIn();
        load();
    }

    public Vector<String> getAddrs() {
        Vector<String> result = new Vector<String>();
        for (TimeAndAddr tmp : mem)
            result.add(tmp.addr);
        return result;
    }

    public void appendAddr(String addr) {
        TimeAndAddr tmp = new TimeAndAddr();
        tmp.addr = addr;
        tmp.time = System.currentTimeMillis();
        addToMem(tmp);
        saveMem();
    }

    /**
     * Any exception, such as a missing or unreadable addr_count, ends loading silently and keeps
     * whatever entries were already read.
     */
    private void load() {
        try {
            int i, c;
            c = paramterAddr.getInt("addr_count");
            for (i = 0; i < c; i++) {
                TimeAndAddr tmp = new TimeAndAddr();
                tmp.time = paramterAddr.getLong("addr_" + (i + 1) + "_time");
                tmp.addr = paramterAddr.getString("addr_" + (i + 1));
                addToMem(tmp);
            }
        } catch (Exception ex) {
        }
    }

    private void saveMem() {
        int i = 0;
        for (TimeAndAddr item : mem) {
            paramterAddr.setKey("addr_" + (i + 1), item.addr);
            paramterAddr.setLong("addr_" + (i + 1) + "_time", item.time);
            i++;
        }
        paramterAddr.setInt("addr_count", i);
        paramterAddr.writeOut();
    }

    /**
     * A known address only has its time updated and keeps its position. A new one goes before the
     * first entry with an older time: times [30, 10] plus 20 gives [30, 20, 10], and an equal time
     * lands after the existing entry.
     */
    private void addToMem(TimeAndAddr item) {
        for (TimeAndAddr inner : mem)
            if (inner.addr.equals(item.addr)) {
                inner.time = item.time;
                return;
            }
        int i = 0;
        for (TimeAndAddr inner : mem) {
            if (inner.time < item.time) {
                mem.add(i, item);
                return;
            }
            i++;
        }
        mem.add(item);
    }

    class TimeAndAddr {
        long time;
        String addr;
    }
}
