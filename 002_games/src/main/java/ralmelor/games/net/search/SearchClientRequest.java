/*
 * Defines the request code that ServerSearchReceiver compares with the fifth byte of a search
 * datagram.
 */
package ralmelor.games.net.search;

class SearchClientRequest extends SearchMessage {
   public final static byte UDP_ASK = 0X01;
}
