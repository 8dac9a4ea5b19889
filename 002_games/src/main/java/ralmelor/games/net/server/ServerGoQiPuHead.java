/*
 * Field holder with no behaviour: a deleted flag, start and length defaulting to -1, three bytes
 * set to 0, and a GoQiPuInfo.
 */
package ralmelor.games.net.server;

import ralmelor.games.base.GoQiPuInfo;

class ServerGoQiPuHead
{
	byte isDeleted;
	long start = -1;
	long length = -1;	
	byte unused1 = 0;
	byte unused2 = 0;
	byte unused3 = 0;
	GoQiPuInfo info;
}
