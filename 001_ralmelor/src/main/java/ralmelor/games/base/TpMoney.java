/*
 * Keeps an amount as a BigDecimal but serializes it as a double, so precision beyond a double is
 * lost in transit; toString and the int and long getters drop any fraction.
 */
package ralmelor.games.base;

import java.io.IOException;
import java.math.BigDecimal;

public class TpMoney extends Root implements Comparable<TpMoney>{
  private BigDecimal data;
  static float deafultTax = 0.6f;

  public TpMoney() {
    data = new BigDecimal("0.00");
  }

  public TpMoney(long l) {
    data = new BigDecimal(l);
  }

  public TpMoney(int a) {
    data = new BigDecimal(a);
  }

  public TpMoney(String a) {
    data = new BigDecimal(a);
  }

  public int compareTo(TpMoney o) {
    return data.compareTo(o.data);
  }

  public void readMeat(TyBaseInput in) throws IOException {
    data = new BigDecimal(in.readDouble());
  }

  public void writeMeat(TyBaseOutput out) throws IOException {
    out.writeDouble(data.doubleValue());
  }

  public String toString(){
    return data.longValue()+"";
  }

  public int intValue(){
    return data.intValue();
  }

  public long longValue(){
    return data.longValue();
  }

  public void add(TpMoney tmp){
    this.data = this.data.add(tmp.data);
  }

  public void dec(int i){
    data = data.subtract(new BigDecimal(i));
  }

  /** adds a time in milliseconds, one unit per 1000 seconds
   * @param l long
   */
  public void addTimeToMoney(long l){
    // Integer division first turns milliseconds into whole seconds, then each 1000 seconds adds
    // one unit: 2,500,000 ms gives 2500 s and adds 2.5, while 999 ms adds nothing.
    double d = (l / 1000L) / 1000.0;
    BigDecimal add = new BigDecimal(d);
    data = data.add(add);
  }



  public void addWithTax(TpMoney tmp){
    double d = tmp.data.doubleValue();
    // The float rate is widened to a double before multiplying, so an amount of 100 adds about
    // 60.0000024 rather than exactly 60.
    double d1 = d * deafultTax;
    TpMoney us1 = new TpMoney(d1+"");
    this.data = this.data.add(us1.data);
  }

  /**
   * Shares the other object's BigDecimal, which is immutable, so later arithmetic on either object
   * does not affect the other.
   */
  public void set(TpMoney us){
    data = us.data;
  }

}
