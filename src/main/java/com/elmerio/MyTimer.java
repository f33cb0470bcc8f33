/*
 * Measures time elapsed since the first getcurrentTime call on an instance, keeping seconds within
 * the minute in sec2, minutes in min2 and milliseconds in milisec2. Callers poll getcurrentTime
 * and read those fields; the first call only records the starting point, so all three read zero
 * right after it.
 */
package com.elmerio;

public class MyTimer
{

	String time;
	int sec;
	int sec2 = 0;
	int min;
	int min2;
	int seconds;
	int minutes;
	int hours;
	boolean call = true;
	int secpassed;
	long milliseconds;
	long milisec;
	long milisec2;
	long starttime;

	MyTimer()
	{

	}

	// Reads the current time and updates the time elapsed since the first call
	public void getcurrentTime()
	{
		milliseconds = java.lang.System.currentTimeMillis();
		// 1 second==1000 Milliseconds
		seconds = (int) ( milliseconds / 1000 ) % 60;

		// 1 minute==60 seconds==60000 Milliseconds
		minutes = ( int ) ( milliseconds / ( 60 * 1000 ) % 60 );

		// The call flag makes the baseline a one-time capture; secpassed is the seconds left in
		// the starting minute, e.g. a start at second 50 gives 10.
		if( call )
		{
			milisec = milliseconds;
			sec = seconds;
			secpassed = ( 59 - sec );
			secpassed = secpassed + 1;
			min = minutes;
			call = false;
		}

		if( seconds >= sec )
		{
			sec2 = seconds - sec;
			min2 = minutes - min;
			milisec2 = milliseconds - milisec;
		}
		else
		{
			// The second counter wrapped past 60: with a start at 50 and now at 5, sec2 is 10 + 5
			// = 15 and one minute is taken back from min2.
			sec2 = secpassed + seconds;
			min2 = minutes - min - 1;
			milisec2 = milliseconds - milisec;
		}

	}

}
