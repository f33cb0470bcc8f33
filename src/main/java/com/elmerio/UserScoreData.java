/*
 * Persists a few integer game counters on the device through MIDP record stores, one store per
 * value: "WealthRms", "TowerRms", "Played", and a caller-named store for each won-index slot.
 * Every setter opens its store (creating it if needed), writes the value's decimal text as record
 * 1 and closes the store; it adds the record when the store is empty and overwrites it otherwise.
 * Every getter opens the same store, parses record 1 back and closes it. The int fields only cache
 * the last value read or written, and getters fall back to that cache when the record store
 * throws. restoreall writes the starting state through the same setters.
 */
package com.elmerio;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class UserScoreData {

	RecordStore rms_setWealth;
	RecordStore rms_setwon;
	RecordStore rms_wonIndex;
	RecordStore rms_played;
	int wealth, won_towers;
	int played;
	int wonIndex;

	public UserScoreData() {
	}

	/**
	 * Resets wealth, towers won and played to zero, and writes -1 into the sixteen stores "Index0"
	 * to "Index15"; since getWon_Index reports 0 for a store that was never written, a reset slot
	 * (-1) reads differently from an untouched one (0).
	 */
	public void restoreall() {
	
		// /////////restoring wealth//////////
		this.setWealth(0);

		// //////////restoring tower won //////////
		this.setWon_towers(0);

		// /////////////restoring played towers///////////////
		this.setPlayed(0);

		// ///////////////resetting wonindex
		for (int i = 0; i < 16; i++) {
			this.setWon_Index(-1, "Index"+i);
		}
	}

	public int getWealth() {
		try {
			// Opened with create true so the first read on a fresh device makes an empty store and
			// returns 0 below instead of failing.
			rms_setWealth = RecordStore.openRecordStore("WealthRms", true);

			if (rms_setWealth.getNumRecords() == 0) {
				rms_setWealth.closeRecordStore();
				return 0;
			}

			byte[] b = rms_setWealth.getRecord(1);
			rms_setWealth.closeRecordStore();
			// The bytes are the default-encoding digits written by setWealth, e.g. setWealth(250)
			// stores "250" and this parses back 250.
			String wealthtoset = new String(b, 0, b.length);
			wealth = Integer.parseInt(wealthtoset);
			return wealth;
		} catch (RecordStoreException ex) {
			ex.printStackTrace();
		}
		// Reached only after a RecordStoreException, returning whatever wealth was last cached in
		// this object.
		return wealth;
	}

	public void setWealth(int w) {

		wealth = w;
		String W = Integer.toString(wealth);
		try {
			rms_setWealth = RecordStore.openRecordStore("WealthRms", true);

			byte[] bytes = W.getBytes();

			// Record 1 must exist before setRecord can target it, so the first write adds it and
			// later writes replace it.
			if (rms_setWealth.getNumRecords() == 0) {
				rms_setWealth.addRecord(bytes, 0, bytes.length);
			} else {
				rms_setWealth.setRecord(1, bytes, 0, bytes.length);
			}
			rms_setWealth.closeRecordStore();
		} catch (RecordStoreException ex) {
			ex.printStackTrace();
		}
	}

	public int getWon_towers() {

		try {
			rms_setwon = RecordStore.openRecordStore("TowerRms",true);

			if (rms_setwon.getNumRecords() == 0) {
				rms_setwon.closeRecordStore();
				return 0;
			}

			byte[] b = rms_setwon.getRecord(1);
			rms_setwon.closeRecordStore();
			String wealthtoset = new String(b, 0, b.length);
			won_towers = Integer.parseInt(wealthtoset);
			return won_towers;

		} catch (RecordStoreException ex) {
			ex.printStackTrace();
		}
		return won_towers;
	}

	public void setWon_towers(int t) {

		won_towers = t;
		String W = Integer.toString(won_towers);
		try {
			rms_setwon = RecordStore.openRecordStore("TowerRms", true);

			byte[] bytes = W.getBytes();

			if (rms_setwon.getNumRecords() == 0) {
				rms_setwon.addRecord(bytes, 0, bytes.length);
			} else {
				rms_setwon.setRecord(1, bytes, 0, bytes.length);
			}
			rms_setwon.closeRecordStore();
		} catch (RecordStoreException ex) {
			ex.printStackTrace();
		}
	}

	public int getPlayed() {

		try {
			rms_played = RecordStore.openRecordStore("Played",true);

			if (rms_played.getNumRecords() == 0) {
				rms_played.closeRecordStore();
				return 0;
			}

			byte[] b = rms_played.getRecord(1);
			rms_played.closeRecordStore();
			String wealthtoset = new String(b, 0, b.length);
			played = Integer.parseInt(wealthtoset);
			return played;

		} catch (RecordStoreException ex) {
			ex.printStackTrace();
		}
		return played;
	}

	public void setPlayed(int p) {

		played = p;
		String W = Integer.toString(played);
		try {
			rms_played = RecordStore.openRecordStore("Played", true);

			byte[] bytes = W.getBytes();

			if (rms_played.getNumRecords() == 0) {
				rms_played.addRecord(bytes, 0, bytes.length);
			} else {
				rms_played.setRecord(1, bytes, 0, bytes.length);
			}
			rms_played.closeRecordStore();
		} catch (RecordStoreException ex) {
			ex.printStackTrace();
		}
	}

	public void setWon_Index(int wi,String record) {

		wonIndex = wi;
		String W = Integer.toString(wonIndex);
		try {
			rms_wonIndex = RecordStore.openRecordStore(record, true);

			byte[] bytes = W.getBytes();

			if (rms_wonIndex.getNumRecords() == 0) {
				rms_wonIndex.addRecord(bytes, 0, bytes.length);
			} else {
				rms_wonIndex.setRecord(1, bytes, 0, bytes.length);
			}
			rms_wonIndex.closeRecordStore();
		} catch (RecordStoreException ex) {
			ex.printStackTrace();
		}

	}

	public int getWon_Index(String record,int index) {

		// This local shadows the wonIndex field, so reading never changes the value cached by
		// setWon_Index, and a failed read yields 0.
		int wonIndex = 0;
		try {
			rms_wonIndex = RecordStore.openRecordStore(record, true);

			if (rms_wonIndex.getNumRecords() == 0) {
				rms_wonIndex.closeRecordStore();
				return 0;
			}

			byte[] b = rms_wonIndex.getRecord(1);
			rms_wonIndex.closeRecordStore();
			String wealthtoset = new String(b, 0, b.length);
			wonIndex = Integer.parseInt(wealthtoset);
			return wonIndex;
		} catch (RecordStoreException ex) {
			ex.printStackTrace();
		}
		return wonIndex;
	}

}
