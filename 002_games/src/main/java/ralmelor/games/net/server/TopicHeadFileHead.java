/*
 * Holds a count and a total size, both starting at zero.
 */
package ralmelor.games.net.server;

class TopicHeadFileHead
{
  int beDeleteCount = 0;
  long beDeleteSize = 0;
}
