package com.elmerio;

public class Money
{
	static int moneyid = 0;

	Money()
	{

	}

	public static void deductMoney( int weaponId )
	{
		switch( weaponId )
		{
			case 13:

				Constant.TOTALMONEY -= Constant.USER_GEN_MONEY[ 0 ];
				break;

			case 14:

				Constant.TOTALMONEY -= Constant.USER_GEN_MONEY[ 2 ];
				break;

			case 15:

				Constant.TOTALMONEY -= Constant.USER_GEN_MONEY[ 3 ];
				break;

			case 16:

				Constant.TOTALMONEY -= Constant.USER_GEN_MONEY[ 1 ];
				break;

		}

	}

	// Adds the money for the given type, capped at MAX_MONEY
	public static void addMoney( int id )
	{
		switch( id )
		{
			case 13:

				if( Constant.TOTALMONEY + Constant.KILLED_EN_MONEY[ 0 ] <= Constant.MAX_MONEY )
				{
					Constant.TOTALMONEY = Constant.TOTALMONEY + Constant.KILLED_EN_MONEY[ 0 ];
				}
				else
				{
					Constant.TOTALMONEY = Constant.MAX_MONEY;

				}
				break;

			case 14:

				if( Constant.TOTALMONEY + Constant.KILLED_EN_MONEY[ 1 ] < Constant.MAX_MONEY )
				{
					Constant.TOTALMONEY = Constant.TOTALMONEY + Constant.KILLED_EN_MONEY[ 1 ];
				}
				else
				{
					Constant.TOTALMONEY = Constant.MAX_MONEY;

				}
				break;

			case 15:

				if( Constant.TOTALMONEY + Constant.KILLED_EN_MONEY[ 3 ] < Constant.MAX_MONEY )
				{
					Constant.TOTALMONEY = Constant.TOTALMONEY + Constant.KILLED_EN_MONEY[ 3 ];
				}
				else
				{
					Constant.TOTALMONEY = Constant.MAX_MONEY;

				}
				break;

			case 16:

				if( Constant.TOTALMONEY + Constant.KILLED_EN_MONEY[ 2 ] < Constant.MAX_MONEY )
				{
					Constant.TOTALMONEY = Constant.TOTALMONEY + Constant.KILLED_EN_MONEY[ 2 ];
				}
				else
				{
					Constant.TOTALMONEY = Constant.MAX_MONEY;

				}
				break;
		}
	}

}
