/*
 * Carries the server details returned to a search client. writeMeat and readMeat serialize the
 * address, the name string, the user counts and limits, and the server name in the same fixed
 * order, so a change to one must be mirrored in the other.
 */
package ralmelor.games.net.search;

import java.io.IOException;
import java.net.InetAddress;

import ralmelor.games.base.Root;
import ralmelor.games.base.TyBaseInput;
import ralmelor.games.base.TyBaseOutput;

/**
 * <p>Description: 服务器搜索用,包含服务器信息。</p>
 */

public class ServerInfo extends Root {
    /**
     * Fills ip with the local host address; if that lookup throws, the exception is printed and ip
     * stays null.
     */
    public ServerInfo() {
        try {
            ip = InetAddress.getLocalHost();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public void writeMeat(TyBaseOutput out) throws IOException {
        byte b[] = ip.getAddress();
        out.writeByteArray(b, 0, b.length);

        out.writeUTF(dns);
        out.writeShort(currentOnLineUser);
        out.writeShort(onLineUserLimit);
        out.writeInt(registedUserCount);
        out.writeInt(registedUserLimit);
        out.writeUTF(serverName);
    }

    public void readMeat(TyBaseInput in) throws IOException {

        // The address is read back as exactly four bytes, the length of an IPv4 address.
        byte b[] = new byte[4];
        in.readByteArray(b, 0, b.length);
        ip = InetAddress.getByAddress(b);

        dns = in.readUTF();
        currentOnLineUser = in.readShort();
        onLineUserLimit = in.readShort();
        registedUserCount = in.readInt();
        registedUserLimit = in.readInt();
        serverName = in.readUTF();
    }

    public InetAddress ip;
    public String dns = " ";

    /** 业务属性 **/
    public short currentOnLineUser = 10;

    public short onLineUserLimit = 50;

    public int registedUserCount = 100;

    public int registedUserLimit = 1000;

    public String serverName = "";
}
