/*
 * Adjusts the shared Constant.TOTALMONEY balance: deductMoney subtracts a unit's cost from
 * Constant.USER_GEN_MONEY and addMoney adds a reward from Constant.KILLED_EN_MONEY, capped at
 * Constant.MAX_MONEY. Both pick the array slot from the type constant, and an id matching no case
 * leaves the balance unchanged.
 */
package com.elmerio;

public class Money
{
	static int moneyid = 0;

	Money()
	{

	}

	public static void deductMoney( int weaponId )
	{
		// Cost slots are sword 0, knight 1, archer 2, catapult 3; nothing here checks the balance,
		// so callers decide whether a unit is affordable and TOTALMONEY can go below zero
		// otherwise.
		switch( weaponId )
		{
			case Constant.SWORDMONEY:

				Constant.TOTALMONEY -= Constant.USER_GEN_MONEY[ 0 ];
				break;

			case Constant.ARCHERMONEY:

				Constant.TOTALMONEY -= Constant.USER_GEN_MONEY[ 2 ];
				break;

			case Constant.CATAPULTMONEY:

				Constant.TOTALMONEY -= Constant.USER_GEN_MONEY[ 3 ];
				break;

			case Constant.KNIGHTMONEY:

				Constant.TOTALMONEY -= Constant.USER_GEN_MONEY[ 1 ];
				break;

		}

	}

	// Adds the money for the given type, capped at MAX_MONEY
	public static void addMoney( int id )
	{
		// Reward slots differ from cost slots: sword 0, archer 1, knight 2, catapult 3. Example
		// with MAX_MONEY 100, balance 95 and reward 10: 105 is over the cap, so the balance
		// becomes 100.
		switch( id )
		{
			case Constant.SWORDMONEY:

				if( Constant.TOTALMONEY + Constant.KILLED_EN_MONEY[ 0 ] <= Constant.MAX_MONEY )
				{
					Constant.TOTALMONEY = Constant.TOTALMONEY + Constant.KILLED_EN_MONEY[ 0 ];
				}
				else
				{
					Constant.TOTALMONEY = Constant.MAX_MONEY;

				}
				break;

			case Constant.ARCHERMONEY:

				// Uses < where the sword case uses <=, but a sum exactly at the cap still ends at
				// MAX_MONEY through the else branch, so the results match.
				if( Constant.TOTALMONEY + Constant.KILLED_EN_MONEY[ 1 ] < Constant.MAX_MONEY )
				{
					Constant.TOTALMONEY = Constant.TOTALMONEY + Constant.KILLED_EN_MONEY[ 1 ];
				}
				else
				{
					Constant.TOTALMONEY = Constant.MAX_MONEY;

				}
				break;

			case Constant.CATAPULTMONEY:

				if( Constant.TOTALMONEY + Constant.KILLED_EN_MONEY[ 3 ] < Constant.MAX_MONEY )
				{
					Constant.TOTALMONEY = Constant.TOTALMONEY + Constant.KILLED_EN_MONEY[ 3 ];
				}
				else
				{
					Constant.TOTALMONEY = Constant.MAX_MONEY;

				}
				break;

			case Constant.KNIGHTMONEY:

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
