/*
 * Holds raw address bytes; toString prints each as a signed decimal plus a space, or returns empty
 * when null.
 */
package ralmelor.games.net;

public class HardwareAddress {
public byte[] value;

/**
 * 最简单的表述
 */
@Override
public String toString(){
    StringBuffer sb=new StringBuffer();
    if (value == null)
        return sb.toString();
    for(int i=0;i<value.length;i++)
        sb.append(Byte.toString(value[i])+" ");
    return sb.toString();

}

}
