/*
 * A mutable boolean holder, used to pass the stop request to the worker thread.
 */
package ralmelor.games.net.server;

class BooleanFlag {
  private boolean flag = false;

  BooleanFlag(boolean f) {
    flag = f;
  }

  boolean get() {
    return flag;
  }

  void set(boolean f) {
    flag = f;
  }
}
