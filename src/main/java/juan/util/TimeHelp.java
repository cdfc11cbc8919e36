package juan.util;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.TimeZone;

/**
 * A class to help easy calendar exercise and addition a little fun .
 * */
public class TimeHelp {

	private int currentYear;

	private int currentMon;

	private int currentDay;

	private int currentHour;

	private int currentMin;

	private int currentSec;

	private String dateStr;

	private String timeIntStr;

    /**
     * @return   the current year
     */
    public int getYear() {
        Calendar m_Calendar = Calendar.getInstance();
        currentYear = m_Calendar.get(Calendar.YEAR);
        return currentYear;
    }

    /**
     * @return   the current month, zero based
     */
    public int getMonth() {
        Calendar m_Calendar = Calendar.getInstance();
        currentMon = m_Calendar.get(Calendar.MONTH);
        return currentMon;
    }

    /**
     * @return   the current day of the month
     */
    public int getDate() {
        Calendar m_Calendar = Calendar.getInstance();
        currentDay = m_Calendar.get(Calendar.DAY_OF_MONTH);
        return currentDay;
    }

    /**
     * @return   the current hour of the day
     */
    public int getHour() {
        Calendar m_Calendar = Calendar.getInstance();
        currentHour = m_Calendar.get(Calendar.HOUR_OF_DAY);
        return currentHour;
    }

    /**
     * @return   the current minute
     */
    public int getMinute() {
        Calendar m_Calendar = Calendar.getInstance();
        currentMin = m_Calendar.get(Calendar.MINUTE);
        return currentMin;
    }

    /**
     * @return   the current second
     */
    public int getSecond() {
        Calendar m_Calendar = Calendar.getInstance();
        currentSec = m_Calendar.get(Calendar.SECOND);
        return currentSec;
    }


    /**
     *  Assemble a date and time to a string in this format
     *  "2001-1-1 11:00:00".
     *
     * @return    A string with the date and time.
     */
    public String assembleDateTime() {
        // All fields come from one reading of the clock and nothing is zero padded, e.g.
        // "2001-3-5 9:3:7". The month is shifted from zero-based to one-based.
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.DAY_OF_MONTH) + " " +
                now.get(Calendar.HOUR_OF_DAY) + ":" + now.get(Calendar.MINUTE) + ":" + now.get(Calendar.SECOND);
    }


    /**
     *  Assemble a date time string from the given year, month, date and time.
     *
     * @param  year    Year of the date.
     * @param  mon     Month of the date.
     * @param  date    Day of the date.
     * @param  hour    Hour of the time.
     * @param  minute  Minute of the time.
     * @param  second  Second of the time.
     * @return         Assembled date and time string, which format is a
     *         little strange but can read by set methods to parase it.
     */
    public String assembleDateTime(String year, String mon, String date, String hour, String minute, String second) {
        // mon is zero-based and is the only argument parsed, so a non-numeric mon throws
        // NumberFormatException. The others are copied as given. ("2001","0","5","9","3","7")
        // gives "1/5/2001 9:3:7", the month-first order parseStrToCalen reads.
        return (Integer.parseInt(mon.trim()) + 1) + "/" + date + "/" + year + " " + hour + ":" + minute + ":" +
                second;
    }

    /**
     *  Assemble a date time string from the given year, month, date and time.
     *
     * @param  year    Year of the date.
     * @param  mon     Month of the date.
     * @param  date    Day of the date.
     * @param  hour    Hour of the time.
     * @param  minute  Minute of the time.
     * @param  second  Second of the time.
     * @return         Assembled date and time string, which format is a
     *         little strange but can read by set methods to parase it.
     */
    public String assembleDateTime(int year, int mon, int date, int hour, int minute, int second) {
        // Same layout as the String version. mon is zero-based, so (2001,11,5,9,3,7) gives
        // "12/5/2001 9:3:7".
        return (mon + 1) + "/" + date + "/" + year + " " + hour + ":" + minute + ":" + second;
    }

    /**
     * Assemble the current date to a string.
     *
     * @return    An assembled date string with this format "1/1/2001".
     */
    public String assembleDate() {
        Calendar now = Calendar.getInstance();
        return assembleDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Assemble the current date in seperated format.
     * @return is the date of today in format : yyyy-mm-dd(1995-12-12).
     * */
    public String assembleStandardDate() {
        String currentMonStr = null;
        String currentDayStr = null;
        Calendar m_Calendar = Calendar.getInstance();
        currentYear = m_Calendar.get( Calendar.YEAR );

        // Month and day are padded to two digits, e.g. "2001-03-05".
        currentMon = m_Calendar.get( Calendar.MONTH ) + 1;
        if ( currentMon < 10 ) {
            currentMonStr = "0" + Integer.toString( currentMon );
        } else {
            currentMonStr = Integer.toString( currentMon );
        }

        currentDay = m_Calendar.get( Calendar.DAY_OF_MONTH );
        if ( currentDay < 10 ) {
            currentDayStr = "0" + Integer.toString( currentDay );
        } else {
            currentDayStr = Integer.toString( currentDay );
        }

        currentHour = m_Calendar.get( Calendar.HOUR_OF_DAY );

        dateStr = Integer.toString(currentYear) + "-" + currentMonStr + "-" + currentDayStr;
        return dateStr;
    }

    /**
     *  Assemble the date from the given year, month and date.
     *
     * @param  year    Year of the date.
     * @param  mon     Month of the date.
     * @param  date    Day of the date.
     * @return         The date and time string, and this format is the same as
     *         the date time string.But read and set method of date and time can parase it.
     */
    public String assembleDate(String year, String mon, String date) {
        return (Integer.parseInt(mon.trim()) + 1) + "/" + date + "/" + year;
    }

    /**
     *  Assemble the date from the given year, month and date.
     *
     * @param  year    Year of the date.
     * @param  mon     Month of the date.
     * @param  date    Day of the date.
     * @return         The date and time string, and this format is the same as
     *         the date time string.But read and set method of date and time can parase it.
     */
    public String assembleDate(int year, int mon, int date) {
        return (mon + 1) + "/" + date + "/" + year;
    }

    /**
     *  Assemble the date and time to an Integer format.
     *
     * @return         String of the integer date and time captured from systemm.
     */
    public String getTimeInt() {
        String currentMonStr = null;
        String currentDayStr = null;
        String currentHourStr = null;
        String currentMinStr = null;
        String currentSecStr = null;

        Calendar m_Calendar = Calendar.getInstance();
        currentYear = m_Calendar.get( Calendar.YEAR );

        currentMon = m_Calendar.get( Calendar.MONTH ) + 1;
        if ( currentMon < 10 ) {
            currentMonStr = "0" + Integer.toString( currentMon );
        } else {
            currentMonStr = Integer.toString( currentMon );
        }

        currentDay = m_Calendar.get( Calendar.DAY_OF_MONTH );
        if ( currentDay < 10 ) {
            currentDayStr = "0" + Integer.toString( currentDay );
        } else {
            currentDayStr = Integer.toString( currentDay );
        }

        currentHour = m_Calendar.get( Calendar.HOUR_OF_DAY );
        if ( currentHour < 10 ) {
            currentHourStr = "0" + Integer.toString( currentHour );
        } else {
            currentHourStr = Integer.toString( currentHour );
        }

        currentMin = m_Calendar.get( Calendar.MINUTE );
        if ( currentMin < 10 ) {
            currentMinStr = "0" + Integer.toString( currentMin );
        } else {
            currentMinStr = Integer.toString( currentMin );
        }

        currentSec = m_Calendar.get( Calendar.SECOND );
        if ( currentSec < 10 ) {
            currentSecStr = "0" + Integer.toString( currentSec );
        } else {
            currentSecStr = Integer.toString( currentSec );
        }

        // Fourteen digits in yyyyMMddHHmmss order, e.g. "20010305090307". That number exceeds the
        // int range, so it is kept as a String.
        timeIntStr = Integer.toString( currentYear ) + currentMonStr + currentDayStr + currentHourStr + currentMinStr + currentSecStr;
        return timeIntStr;
    }

    /**
     * localizeDate
     *
     * @param dateStr String
     * @param locale Locale
     * @return String
     */
    public String localizeDate( String dateStr, Locale locale ) {
        // Input must be in parseStrToCalen's month-first form. Any other token count formats the
        // fallback date 1900-01-01.
        DateFormat df = DateFormat.getDateInstance( DateFormat.SHORT, locale );
        df.setTimeZone( TimeZone.getDefault() );
        GregorianCalendar calen = parseStrToCalen( dateStr );
        String myDateStr = df.format( calen.getTime() );
        return myDateStr;
    }

    /**
     * localizeDateTime
     *
     * @param dateStr String
     * @param locale Locale
     * @return String
     */
    public String localizeDateTime( String dateStr, Locale locale ) {
        DateFormat df = DateFormat.getDateTimeInstance( DateFormat.SHORT, DateFormat.SHORT, locale );
        df.setTimeZone( TimeZone.getDefault() );
        GregorianCalendar calen = parseStrToCalen( dateStr );
        String myDateStr = df.format( calen.getTime() );
        return myDateStr;
    }

    /**
     * parseStrToCalen
     *
     * @param timeStr String
     * @return GregorianCalendar
     */
    public GregorianCalendar parseStrToCalen(String timeStr) {
        String timeStr1 = timeStr.trim();
        // Every character in the delimiter string, including the space, splits tokens. More than
        // ten tokens overflow timeStrArray and throw ArrayIndexOutOfBoundsException.
        StringTokenizer st = new StringTokenizer( timeStr1, "- / : .", false );
        int dataCount = 0;
        String[] timeStrArray = new String[ 10 ];
        GregorianCalendar mCalendar = null;
        try {
            dataCount = st.countTokens();
            for ( int i = 0; i < dataCount; i++ ) {
                timeStrArray[ i ] = st.nextToken().trim();
            }
            // Tokens are month, day, year[, hour, minute[, second]]. A lone fourth token is
            // ignored, and "1/5/2001 9:3" gives 9:03:00. Year-first text such as "2001-01-05" is
            // not recognised here; parseStrToTime handles that order.
            if ( dataCount < 5 && dataCount >= 3 ) {
                mCalendar = new GregorianCalendar( Integer.parseInt( timeStrArray[ 2 ] ), Integer.parseInt( timeStrArray[ 0 ] ) - 1, Integer.parseInt( timeStrArray[ 1 ] ) );
            } else if ( dataCount == 5 ) {
                mCalendar = new GregorianCalendar( Integer.parseInt( timeStrArray[ 2 ] ), Integer.parseInt( timeStrArray[ 0 ] ) - 1, Integer.parseInt( timeStrArray[ 1 ] ), Integer.parseInt( timeStrArray[ 3 ] ), Integer.parseInt( timeStrArray[ 4 ] ), 0 );
            } else if ( dataCount == 6 ) {
                mCalendar = new GregorianCalendar( Integer.parseInt( timeStrArray[ 2 ] ), Integer.parseInt( timeStrArray[ 0 ] ) - 1, Integer.parseInt( timeStrArray[ 1 ] ), Integer.parseInt( timeStrArray[ 3 ] ), Integer.parseInt( timeStrArray[ 4 ] ), Integer.parseInt( timeStrArray[ 5 ] ) );
            } else {
                // Any other token count yields 1900-01-01 00:00:00 rather than an error. A
                // non-numeric token throws NumberFormatException to the caller.
                mCalendar = new GregorianCalendar( 1900, 0, 1, 0, 0, 0 );
            }
        } catch ( java.util.NoSuchElementException e ) {
            System.out.println( "StockData.read Error: " + e.toString() );
            mCalendar = new GregorianCalendar( 1900, 0, 1, 0, 0, 0 );
        }
        return mCalendar;
    }


    /* 参数为秒，返回小时:分钟:秒 */
    public String parseSecToNormal( long aSec ) {
        long hour;        //h
        long min;             //minute
        long sec;             //second

        // Hours are not wrapped at 24: 3725 gives "01:02:05" and 90000 gives "25:00:00".
        hour = aSec / ( 60 * 60 );
        min = ( aSec - ( hour * 60 * 60 ) ) / 60;
        sec = aSec - ( hour * 60 * 60 ) - ( min * 60 );

        String hourStr = new String( String.valueOf( hour ) );
        if ( hour <= 9 )
            hourStr = "0" + hourStr;

        String minStr = new String( String.valueOf( min ) );
        if ( min <= 9 ) {
            minStr = "0" + minStr;
        }

        String secStr = new String( String.valueOf( sec ) );
        if ( sec <= 9 ) {
            secStr = "0" + secStr;
        }
        return hourStr + ":" + minStr + ":" + secStr;
    }

    /**
     * getThisSun
     *
     * @return String
     */
    public String getThisSun() {
        GregorianCalendar calen = new GregorianCalendar();
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so a Wednesday (4) moves back 3 days.
        // On a Sunday the date is unchanged.
        int weekNum = calen.get( Calendar.DAY_OF_WEEK );
        calen.add( Calendar.DATE, 1 - weekNum ); //set the date to this sun
        return assembleDate( calen.get( Calendar.YEAR ), calen.get( Calendar.MONTH ), calen.get( Calendar.DATE ) );
    }

    /**
     * getThisSat
     *
     * @return String
     */
    public String getThisSat() {
        GregorianCalendar calen = new GregorianCalendar();
        int weekNum = calen.get( Calendar.DAY_OF_WEEK );
        // On a Saturday the offset is 0 and today is returned, so the week runs Sunday to
        // Saturday.
        calen.add( Calendar.DATE, 7 - weekNum ); //set the date to this sat
        return assembleDate( calen.get( Calendar.YEAR ), calen.get( Calendar.MONTH ), calen.get( Calendar.DATE ) );
    }

    /**
     * getFirstDayOfMonth
     *
     * @return String
     */
    public String getFirstDayOfMonth() {
        GregorianCalendar calen = new GregorianCalendar();
        calen.set( Calendar.DATE, 1 );
        return assembleDate( calen.get( Calendar.YEAR ), calen.get( Calendar.MONTH ), calen.get( Calendar.DATE ) );
    }

    /**
     * getLastDayOfMonth
     *
     * @return String
     */
    public String getLastDayOfMonth() {
        GregorianCalendar calen = new GregorianCalendar();
        calen.set( Calendar.DATE, 1 );

        calen.roll( Calendar.DATE, -1 ); // rolling back from the first wraps to the last date of the same month
        return assembleDate( calen.get( Calendar.YEAR ), calen.get( Calendar.MONTH ), calen.get( Calendar.DATE ) );
    }

    /**
     * getLastDayOfMonth
     *
     * @param ayear String
     * @param amonth String
     * @return String
     */
    public String getLastDayOfMonth( String ayear, String amonth ) {
        // amonth is one-based here, unlike in the assemble methods. For a 30-day month the result
        // is "30".
        GregorianCalendar calen = new GregorianCalendar( Integer.parseInt( ayear ), Integer.parseInt( amonth ) - 1, 1 );
        calen.set( Calendar.DATE, 1 );

        calen.roll( Calendar.DATE, -1 ); // rolling back from the first wraps to the last date of the same month
        return Integer.toString( calen.get( Calendar.DATE ) );
    }
    
    /**
     * parseStrToTime
     *
     * @param timeStr String
     * @return Date
     */
    public Date parseStrToTime(String timeStr) throws NumberFormatException
    {
        String timeStr1 = timeStr.trim();
        StringTokenizer st = new StringTokenizer( timeStr1 , "- / : ." , false );
        int dataCount = 0;
        String[] timeStrArray = new String[10];
        Date currentDate = null;
        try {
          dataCount = st.countTokens();
          for ( int i=0;i<dataCount;i++ )
          {
              timeStrArray[i] = st.nextToken().trim();
          }

          // Three to five tokens give midnight of the date. The middle token is always the month.
          // A first token above 1000 is taken as the year (yyyy-MM-dd), otherwise as the day
          // (dd-MM-yyyy).
          if( dataCount < 6 && dataCount >= 3 )
          {  
      	    int part1 = Integer.parseInt(timeStrArray[0]);
      	    int month = Integer.parseInt(timeStrArray[1]);           
      	    int part3 = Integer.parseInt(timeStrArray[2]);
      	    int year = 0;
      	    int day = 0;
      	    Calendar mCalendar;           
      	    if(part1 > 1000)
      	    {
      	    	year = part1;
      	    	day = part3;
      	    }
      	    else
      	    {       
      	    	year = part3;
      	    	day  = part1; 
      	    }
      	    
      	    mCalendar = new GregorianCalendar(year , month -1, day );
          	
	  	  currentDate = mCalendar.getTime();
          }
          else if ( dataCount == 6 || dataCount == 7 )
          {
          		int part1 = Integer.parseInt(timeStrArray[0]);
            	int month = Integer.parseInt(timeStrArray[1]);           
            	int part3 = Integer.parseInt(timeStrArray[2]);
             	int year = 0;
      	    int day = 0;
          	  Calendar mCalendar;           
      	    if(part1 > 1000)
      	    {
      	    	year = part1;
      	    	day = part3;
      	    }
      	    else
      	    {       
      	    	year = part3;
      	    	day  = part1; 
      	    }
      	    
      	    mCalendar = new GregorianCalendar(year , month -1, day ,  Integer.parseInt(timeStrArray[3]), 
                    Integer.parseInt(timeStrArray[4]),Integer.parseInt(timeStrArray[5]));
          	
	  	  currentDate = mCalendar.getTime();
          }
          else
          {
              // Any other token count is rejected the same way as a non-numeric token. Both carry
              // the whole input in the message.
              throw new NumberFormatException("'"+timeStr+ "' is a invalid date format");
          }
        }
        catch ( java.util.NoSuchElementException e )
        {            
            System.out.println( "StockData.read Error: " + e.toString() );
            return null;
        }
        catch ( java.lang.NumberFormatException ne )
        {            
            throw new NumberFormatException("'"+timeStr+ "' is a invalid date format");
        }
        
        return currentDate;

    }

    public String parseTimeToStr(Date aTime)
    {
    	String MonStr = null;
    	String DayStr = null;
    	String HourStr = null;
    	String MinStr = null;
    	String SecStr = null;
    	  
    	Calendar m_Calendar = Calendar.getInstance();
    	m_Calendar.setTime(aTime);
    	int Year  = m_Calendar.get(Calendar.YEAR);
    	int Mon = m_Calendar.get(Calendar.MONTH) + 1;
    	if (Mon < 10) {
            MonStr = "0" + Integer.toString(Mon);
          } else {
            MonStr = Integer.toString(Mon);
          }
    
    	int Day = m_Calendar.get(Calendar.DAY_OF_MONTH);
    	if (Day < 10) {
            DayStr = "0" + Integer.toString(Day);
          } else {
            DayStr = Integer.toString(Day);
          }
        
        int Hour = m_Calendar.get(Calendar.HOUR_OF_DAY);
        if (Hour < 10) {
            HourStr = "0" + Integer.toString(Hour);
          } else {
            HourStr = Integer.toString(Hour);
          }
        
        int Min = m_Calendar.get(Calendar.MINUTE);
        if (Min < 10) {
            MinStr = "0" + Integer.toString(Min);
          } else {
            MinStr = Integer.toString(Min);
          }
          
        int Sec = m_Calendar.get(Calendar.SECOND);
        if (Sec < 10) {
            SecStr = "0" + Integer.toString(Sec);
          } else {
            SecStr = Integer.toString(Sec);
          }
        
        // Output is year-first with two-digit fields, e.g. "2001-03-05 09:03:07", which
        // parseStrToTime reads back as six tokens.
        timeIntStr = Integer.toString(Year) + "-" + MonStr + "-" + DayStr +" "+ HourStr + ":" + MinStr + ":" + SecStr;
        return timeIntStr;

    	
    }




    /**
     * For test using
     * @param  args  Parameters input from command line.
     */
    public static void main( String args[] )
    {
        TimeHelp t = new TimeHelp();
        try
        {
           System.out.println(t.parseStrToTime("2000-01-02 00:00:01"));
           System.out.println(t.parseTimeToStr(new Date(System.currentTimeMillis())));
        }
        catch(Exception e)
        {
              e.printStackTrace();	
        	
        }

    }

}
