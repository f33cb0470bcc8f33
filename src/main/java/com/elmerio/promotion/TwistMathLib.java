package com.elmerio.promotion;

/** Sine and cosine of whole degrees, scaled by 1000. */
class TwistMathLib
{
	static int cos(int deg)
	{
		return scaled(Math.cos(Math.toRadians(deg)));
	}

	static int sin(int deg)
	{
		return scaled(Math.sin(Math.toRadians(deg)));
	}

	private static int scaled(double v)
	{
		// Rounds half up. Example: cos(60) is 0.5, giving 500.
		return (int)Math.floor(v*1000+0.5);
	}
}
