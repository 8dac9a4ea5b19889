/*
 * Treats the stored millisecond value as a duration and renders it as hours, minutes and seconds,
 * with unit words looked up from the given language properties.
 */
package ralmelor.games.gui.util;

import java.util.Date;

import org.miterix.util.MyProperties;

public class MyTime extends Date
{
    protected MyProperties lang;

    public MyTime(MyProperties lang, long time)
    {
        super(time);
        this.lang = lang;
    }

    //相差的毫秒数，格式化为时、分、秒
    public String toString()
    {
        long d = this.getTime();

        return getUseTime(lang, d);
    }

    /**
     * Leading zero units are dropped: minutes and seconds alone under an hour, seconds alone under
     * a minute. For example 3,725,400 ms becomes 3725 s, so h = 1, m = (3725 - 3600) / 60 = 2 and
     * s = 3725 - 3600 - 120 = 5, giving 1, hour, 2, minute, 5, second. Leftover milliseconds are
     * discarded by the first integer division.
     */
    private String getUseTime(MyProperties lang, long useTime)
    {
        useTime = useTime / 1000L;
        long h = useTime / 3600L;
        long m = (useTime - h * 3600L) / 60L;
        long s = useTime - h * 3600L - m * 60L;
        if (m == 0L && h == 0L)
        {
            return s + lang.getKey("129_second");
        }
        else if (h == 0L)
        {
            return m + lang.getKey("129_minute") + s +
                   lang.getKey("129_second");
        }
        else
        {
            return h + lang.getKey("129_hour") + m + lang.getKey("129_minute") +
                   s + lang.getKey("129_second");
        }
    }
}
