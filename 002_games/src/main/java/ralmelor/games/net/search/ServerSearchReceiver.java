/*
 * Runs forever on its own thread, reading datagrams from the bound socket. It answers valid search
 * requests with the bytes from ServerSearchInterface, sent back to the sender's address and port.
 * An exception in one round is printed, and the loop goes on to the next datagram.
 */
package ralmelor.games.net.search;

import java.net.DatagramPacket;
import java.net.DatagramSocket;

/**
 * <p>Description: 服务器搜索用,包含服务器信息。</p>
 */

public class ServerSearchReceiver extends Thread {
    protected DatagramSocket udpSocket;

    protected ServerSearchInterface sink;

    ServerSearchReceiver(DatagramSocket udpSocket, ServerSearchInterface sink) {
        this.udpSocket = udpSocket;
        this.sink = sink;
    }

    public void run() {

        // One 1024-byte buffer is reused for every datagram, and only its first five bytes are
        // inspected.
        byte b[] = new byte[1024];
        DatagramPacket p = new DatagramPacket(b, b.length);
        for (; true;) {
            try {
                udpSocket.receive(p);
                //UDP信息不完整,忽略该消息
                if (p
                    .getLength() <
                    5)
                    continue;
                //UDP信息错误
                if (
                    b[0] != 19 ||
                    b[1] != 73 ||
                    b[2] != 5 ||
                    b[3] != 12)
                    continue;

                // Only UDP_ASK gets a reply; datagrams with any other code are dropped without an
                // answer.
                switch (b[4]) {
                case SearchClientRequest.UDP_ASK: {
                    byte buff[] = sink.getServerInfo();
                    DatagramPacket pout = new DatagramPacket(buff, buff.length,
                        p.getAddress(), p.getPort());
                    udpSocket.send(pout);
                    break;
                }
                default: {
                    continue;
                }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

}
