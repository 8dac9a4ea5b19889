/*
 * Derives a machine code from the hardware addresses of the host's network interfaces and converts
 * licence text to and from hex ciphertext with DESede. getHardwareAddress collects each non-null
 * interface address, and getMachineCode adds them as signed BigIntegers and prints the sum in hex.
 * encrypt and decrypt first rebuild the shared static key from keydata and then pass the text
 * through encryptP or decryptP. Both helpers use that key, so they must run only after restoreKey.
 * Ciphertext travels as the hex form of a BigInteger built from the cipher bytes.
 */
package ralmelor.games.net;

import java.math.BigInteger;
import java.net.NetworkInterface;
import java.security.Key;
import java.util.Enumeration;
import java.util.Vector;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class GetNetInterface
{
    /**
     * Shared by encryptP and decryptP. It is null until restoreKey first succeeds and is rebuilt
     * on every encrypt or decrypt call.
     */
    private static Key key;
    /**
     * 24 bytes, the length DESede takes: three 8-byte DES keys.
     */
    private static final byte[] keydata = new byte[]
            {
            (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00,
            (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00,
            (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00,
            (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00
            };

    public static void test()
    {
       Enumeration allNet = null;
         try
         {
             allNet = NetworkInterface.getNetworkInterfaces();
         }
         catch (Exception e)
         {
         }

         if (allNet == null)
         {
             return;
         }
         while (allNet.hasMoreElements())
         {
             try
             {
                 NetworkInterface netInterface = (NetworkInterface)allNet.
                         nextElement();
                 netInterface.getName();
                 netInterface.getDisplayName();
                 netInterface.getHardwareAddress();
                 netInterface.isLoopback();
                 netInterface.isPointToPoint();
                 netInterface.isUp();
                 netInterface.isVirtual();
                 netInterface.getSubInterfaces();
             }
             catch (Exception e)
             {
             }
         }
    }

    /**
     * Returns an empty vector when the interface list cannot be obtained or is null. Interfaces
     * whose getHardwareAddress gives null are left out, and an error on one interface is printed
     * and skipped so the rest are still read.
     */
    public static Vector<HardwareAddress> getHardwareAddress()
    {
        Vector<HardwareAddress> v = new Vector<HardwareAddress>();

        Enumeration allNet = null;
        try
        {
            allNet = NetworkInterface.getNetworkInterfaces();
        }
        catch (Exception e)
        {
            System.out.println(""+e.toString());
        }

        if (allNet == null)
        {
            System.out.println("allInterface ==null");
            return v;
        }
        while (allNet.hasMoreElements())
        {
            try
            {
                NetworkInterface netInterface = (NetworkInterface)allNet.
                        nextElement();
                HardwareAddress ha=new HardwareAddress();
                ha.value=netInterface.getHardwareAddress();
                
                if (ha.value!=null)
                {
                   v.add(ha);
                }
            }
            catch (Exception e)
            {
                System.out.println(""+e.toString());
            }
        }

        return v;
    }

    /**
     * new BigInteger(byte[]) reads each address as a signed two's-complement number, so the bytes
     * 00 1A count as 26 but FF FF count as -1 and lower the sum, and the result can carry a
     * leading minus sign. Addition makes interface order irrelevant, and with no addresses the
     * result is "0".
     */
    public static String getMachineCode()
    {
        new StringBuffer();
        Vector<HardwareAddress> v=getHardwareAddress();

        BigInteger bi=new BigInteger("0");
        for(HardwareAddress ha:v)
        {
            BigInteger b=new BigInteger(ha.value);
            bi=bi.add(b);
        }
        return bi.toString(16);
    }



    public  static String encrypt(LicenceParamter licence)
    {
        restoreKey();
        String clearText=licence.getCode();
        return encryptP(clearText);
    }

    public static LicenceParamter decrypt(String encryptedText)
    {
        restoreKey();
        // A failed decryption yields a single space and a null or empty input yields an empty
        // string, so prase always receives text and a LicenceParamter is always returned.
        String clearText=decryptP(encryptedText);
        LicenceParamter licence=new LicenceParamter();
        licence.prase(clearText);
        return licence;
    }

    /**
     * 由keydata恢复DESede密钥.
     */
    private static void restoreKey()
    {
        try
        {
            // If construction fails, the error is printed and key keeps its previous value, which
            // is null before the first success.
            key = new SecretKeySpec(keydata, "DESede");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            System.out.println(""+" "+e.toString());
        }
    }



    private static  String encryptP(String clearText)
    {
        String encryptedText=null;
        // Null or empty text returns "" without touching the cipher. A cipher failure returns a
        // single space, so callers never get null.
        if(clearText==null||clearText.equals(""))
        {
            return "";
        }
        try
        {
            // The bare algorithm name leaves mode and padding to the provider's defaults; decryptP
            // asks for the same name so both sides match.
            Cipher cipher = Cipher.getInstance("DESede");
            cipher.init(Cipher.ENCRYPT_MODE, key);

            //## Encrypt the cleartext
            byte[]cipherByte = cipher.doFinal(clearText.getBytes("UTF8"));
            // The cipher bytes are read as a signed number and printed in base 16, which decryptP
            // reverses by parsing the hex and calling toByteArray.
            encryptedText=(new BigInteger(cipherByte)).toString(16);//<--- use toString(16)
        }
        catch (Exception e)
        {
            e.printStackTrace();
            System.out.println(""+" "+e.toString());
            encryptedText=new String(" ");
        }

        return encryptedText;
    }

    private static String decryptP(String encryptedText)
    {
        String clearText;
        if(encryptedText==null||encryptedText.equals(""))
        {
            return "";
        }
        try
        {
            byte[]messageText = (new BigInteger(encryptedText,16)).toByteArray();//<--- use new BigInteger(String,16)
            Cipher cipher = Cipher.getInstance("DESede");
            cipher.init(Cipher.DECRYPT_MODE, key);

            byte[]clear = cipher.doFinal(messageText);
            // Decodes with the platform's default charset.
            clearText = new String(clear);

        }
        catch (Exception e)
        {
            e.printStackTrace();
            System.out.println( " "+e.toString());
            clearText=new String(" ");
        }
        return clearText;
    }


}
