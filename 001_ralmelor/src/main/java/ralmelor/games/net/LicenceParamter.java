/*
 * Packs a machine code and two limits into one string: the hex code, "&&", the online limit, "**",
 * the registration limit, "##". prase splits such a string back by the same markers.
 */
package ralmelor.games.net;

import java.math.BigInteger;

/**
 * 授权的参数类
 *
 */
public class LicenceParamter {

/**
 * 机器码
 */
public BigInteger machineCode;
/**
 * 在线限制
 */
public int onLineLimit=0;
/**
 * 注册限制
 */
public int registeLimit=0;

/**
 * 得到编码字符串
 */

public String getCode(){
    StringBuffer sb=new StringBuffer();
    sb.append(machineCode.toString(16));
    sb.append("&&");
    sb.append(onLineLimit);
    sb.append("**");
    sb.append(registeLimit);
    sb.append("##");
    return sb.toString();
}
/**
 * 根据编码字符串解析对象
 */
public boolean prase(String code){
    int i,j,k;
    boolean flag=true;
    i = code.indexOf("&&");
    j = code.indexOf("**");
    k = code.indexOf("##");
    // For example, "ff&&10**20##" gives machineCode 255, onLineLimit 10 and registeLimit 20.
    this.machineCode = new BigInteger(code.substring(0,i),16);
    this.onLineLimit = Integer.parseInt(code.substring(i+2,j));
    this.registeLimit = Integer.parseInt(code.substring(j+2,k));
    return flag;
}

}
