package ralmelor.games.net.search;

/**
 * 实现类搜索消息的基类
 */

class SearchMessage {
}
