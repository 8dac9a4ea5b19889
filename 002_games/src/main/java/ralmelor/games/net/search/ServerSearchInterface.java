/*
 * Supplies the serialized server details that are sent back for each search request.
 */
package ralmelor.games.net.search;

/**
 *  接受搜索客户端请求，返回服务器信息
 */

public interface ServerSearchInterface {
    public byte[] getServerInfo();

}
