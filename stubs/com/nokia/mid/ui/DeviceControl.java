/*
 * Stand-in for Nokia's device API com.nokia.mid.ui.DeviceControl (a device
 * feature MicroEmulator does not serve). There is no backlight to switch.
 */
package com.nokia.mid.ui;

public class DeviceControl
{
	public static void setLights( int num, int level )
	{
	}
}
