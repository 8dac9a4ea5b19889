/*
 * Collects client adapters under the object's lock: add appends one, and getAll returns everything
 * added since the last call and empties the buffer.
 */
package ralmelor.games.net.server;

import java.util.Vector;

class SynClientAdapterBuf
{
  private Vector<ClientAdapter> data = new Vector<ClientAdapter>();

  public synchronized void add(ClientAdapter ca)
  {
    data.add(ca);
  }
  
  public synchronized Vector<ClientAdapter> getAll()
  {
    Vector<ClientAdapter> vec = new Vector<ClientAdapter>();
    for (ClientAdapter ca : data)
    {
      vec.add(ca);
    }
    data.clear();
    return vec;
  }  
}
