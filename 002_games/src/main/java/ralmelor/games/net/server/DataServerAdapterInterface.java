/*
 * Gives data-handling classes one common setter for receiving a DataServerAdapter.
 */
package ralmelor.games.net.server;

/**
 * 这个接口是所有数据数据处理类的基类，主要是方便统一管理和外围接口的一致化。
 * 
 * 
 */
interface DataServerAdapterInterface
{
	public void setDataServerAdapter( DataServerAdapter dsa);
}
