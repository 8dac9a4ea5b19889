/*
 * Answers search requests by serializing a fresh ServerInfo through TyBaseOutputStream into a byte
 * array on every call. If writing throws, the exception is printed and whatever bytes were already
 * written are returned.
 */
package ralmelor.games.net.search;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import ralmelor.games.base.TyBaseOutputStream;

public class ServerSearchInterfaceImp implements ServerSearchInterface {
    public ServerSearchInterfaceImp() {}

    public byte[] getServerInfo() {
        ServerInfo si = new ServerInfo();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        try {

            TyBaseOutputStream tos = new TyBaseOutputStream(baos);
            si.write(tos);
        } catch (IOException ex1) {
            ex1.printStackTrace();
        }
        return baos.toByteArray();
    }
}
