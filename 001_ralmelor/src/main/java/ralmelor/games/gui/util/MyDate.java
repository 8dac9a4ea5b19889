/*
 * Wraps a millisecond timestamp as a Date whose text form is the full date and short time of the
 * default locale, formatted fresh on each toString call.
 */
package ralmelor.games.gui.util;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

public class MyDate extends Date
{
    public MyDate(long time)
    {
        super(time);
    }

    public String toString()
    {
        return DateFormat.getDateTimeInstance(DateFormat.FULL,
                                              DateFormat.SHORT, Locale.getDefault())
               .format(this);
    }
}
