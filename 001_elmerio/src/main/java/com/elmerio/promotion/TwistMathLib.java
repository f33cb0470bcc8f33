package com.elmerio.promotion;

class TwistMathLib
{
	static int cos(int deg) { return 0; }
	static int sin(int deg) { return 0; }
}
