/*
 * Starts the UDP server search service. It binds a datagram socket on the given port and hands it,
 * with a ServerSearchInterface, to a receiver thread that start() launches.
 */
package ralmelor.games.net.search;

import java.net.DatagramSocket;

public class ServerSearchDaemon {
    public static void main(String[] arg) {
        ServerSearchInterfaceImp imp = new ServerSearchInterfaceImp();
        ServerSearchDaemon daemon = new ServerSearchDaemon(imp, SERVER_UDP_PORT);
        daemon.start();
    }

    protected ServerSearchReceiver receiver;

    /**
     * If binding the port fails, the exception is printed and no receiver is created.
     */
    public ServerSearchDaemon(ServerSearchInterface si, int port) {
        try {
            DatagramSocket socket = new DatagramSocket(port);
            receiver = new ServerSearchReceiver(socket, si);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final static int SERVER_UDP_PORT = 7702;

    public void start() {
        receiver.start();
    }
}
