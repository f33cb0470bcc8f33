/*
 * Persists integer progress in MIDP record stores. Wealth, tower and played count each live in a
 * fixed store of their own, and per-level records live in stores named by the caller. Every save
 * turns the int into its decimal string and writes it as record 1, adding the record when the
 * store is empty and overwriting it otherwise; every load reads record 1 back and parses it. Each
 * call opens its store with create enabled and closes it on the normal path. resetProgress goes
 * through the same save methods.
 */
package com.elmerio;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The saving and loading stuff for wealth, tower, played count and level records
 */
public final class RecordStorage
{

    /**
     * After a RecordStoreException, loadWealth, loadTower and loadPlayed fall through to return
     * their cached field. A failed read therefore yields the last value this instance saved or
     * loaded, or 0 in a new instance.
     */
    private int wealthValue; // Coins Stored are here
    private int towerValue; // Level Stored are here
    private int recordValue; // This Variable contain record for level
    private int playedCount; // How many times game is played
    private RecordStore wealthStore; // for saving and loading coins
    private RecordStore towerStore; //for saving and loading level
    /**
     * One field is reused for every scoreboardId store and is reassigned on each call.
     */
    private RecordStore recordStore;
    private RecordStore playedStore; // for saving and loading played

    /**
     * Because it goes through the save methods, the cached fields also become 0. Each of the
     * stores Index0 to Index15 gets -1, which loadRecord then returns, while a level store never
     * written returns 0; this lets callers tell a reset level from an untouched one.
     */
    public final void resetProgress()
    {
        saveWealth(0);
        saveTower(0);
        savePlayed(0);
        for(int i = 0; i<16; i++)
        {
            saveRecord(-1,"Index"+ i);
        }
         
      
    }
    /** method for getting value for coins
     * 
     * @return int wealth
     */
    public final int loadWealth()
    {
        try
            
        {
            // Passing true creates WealthRms if it is missing, so the first load on a device finds
            // zero records and returns 0 instead of failing.
            wealthStore = RecordStore.openRecordStore("WealthRms", true);
           

            if (wealthStore.getNumRecords() == 0)
            {
                wealthStore.closeRecordStore();
                return 0;
            }
            else
            {
                // Record IDs in a new store start at 1, and saveWealth adds a record only to an
                // empty store, so record 1 holds the value.
                byte[] holder = wealthStore.getRecord(1);
                wealthStore.closeRecordStore();
                String valueStr = new String(holder, 0, holder.length);

              // A record that is not a decimal int makes Integer.parseInt throw
              // NumberFormatException. That exception is unchecked and is not caught here.
              wealthValue = Integer.parseInt(valueStr);
            }
        }
        catch (RecordStoreException ex)
        {
            ex.printStackTrace();
        }
        return wealthValue;
    }

    /** saving value for Coins
     * 
     * @param wealthPoint
     * 
     */
    public final void saveWealth(int wealthPoint)
    {
        // The cache is set before the write, so if the write fails, a later failed loadWealth
        // still returns this value.
        wealthValue = wealthPoint;
        
        String temp = Integer.toString(wealthValue);

        try
        {
            wealthStore = RecordStore.openRecordStore("WealthRms", true);

            // The digits become bytes, e.g. 250 becomes the bytes for '2', '5' and '0'. A negative
            // value keeps its minus sign, and both survive the round trip through loadWealth.
            byte[] wealthBuffer = temp.getBytes();
            
            // An empty store gets a new record, which becomes record 1; otherwise record 1 is
            // overwritten. Through this method the store never gains a second record.
            if (wealthStore.getNumRecords() == 0)
            {
                wealthStore.addRecord(wealthBuffer, 0, wealthBuffer.length);
            }
             else 
            {
                wealthStore.setRecord(1, wealthBuffer, 0, wealthBuffer.length);
            }
            wealthStore.closeRecordStore();

        }
        catch (RecordStoreException ex)
        {
            ex.printStackTrace();
        }
    }
    /** method to load tower
     * 
     * @return int towerValue
     */
    public final int loadTower()
    {
        try
        {
            // Follows the same steps as loadWealth against TowerRms. Empty gives 0, and a failure
            // returns towerValue.
            towerStore = RecordStore.openRecordStore("TowerRms", true);

            if (towerStore.getNumRecords() == 0)
            {
                towerStore.closeRecordStore();
                return 0;
            }
            else 
            {

                byte[] temp = towerStore.getRecord(1);
                towerStore.closeRecordStore();
                String towerString = new String(temp, 0, temp.length);

               towerValue = Integer.parseInt(towerString);
                
            }
        }
        catch (RecordStoreException ex)
        {
            ex.printStackTrace();
        }
            
        return towerValue;
    }

    /** method for saving tower
     * 
     * @param health
     */
    public final void saveTower(int health)
    {
        // Mirrors saveWealth: the cache is updated first, then record 1 of TowerRms is added or
        // overwritten.
        towerValue = health;
        String temp = Integer.toString(towerValue);
        try
        {
            towerStore = RecordStore.openRecordStore("TowerRms", true);
            
            byte[] towerBuffer = temp.getBytes();
           
            if (towerStore.getNumRecords() == 0)
            {
                towerStore.addRecord(towerBuffer, 0, towerBuffer.length);
            }
             else 
            {
                towerStore.setRecord(1, towerBuffer, 0, towerBuffer.length);
            }
            towerStore.closeRecordStore();
        }
        catch (RecordStoreException ex)
        {
            ex.printStackTrace();
        }
    }

  /* Method for loading number played*/  
    public final int loadPlayed()
    {
        try
        {
            // Follows the same steps as loadWealth against the store named Played.
            playedStore = RecordStore.openRecordStore("Played", true);

            if (playedStore.getNumRecords() == 0)
            {
                playedStore.closeRecordStore();
                return 0;
            }
            else {

                byte[] temp = playedStore.getRecord(1);
                playedStore.closeRecordStore();
                String valueStr = new String(temp, 0, temp.length);

               playedCount = Integer.parseInt(valueStr);
            }
        }
        catch (RecordStoreException ex)
        {
            ex.printStackTrace();
        }
        
        return playedCount;
    }

    /* saving number of games played by user
     * 
     * @param played
     */
    public final void savePlayed(int played)
    {
        // Mirrors saveWealth for the Played store.
        playedCount = played;

        String temp = Integer.toString(playedCount);

        try
        {
            playedStore = RecordStore.openRecordStore("Played", true);
            byte[] playedBuffer = temp.getBytes();

            if (playedStore.getNumRecords() == 0)
            {
                playedStore.addRecord(playedBuffer, 0, playedBuffer.length);
            }
             else
            {
                playedStore.setRecord(1, playedBuffer, 0, playedBuffer.length);
            }
            playedStore.closeRecordStore();
        }
        catch (RecordStoreException ex)
        {
            ex.printStackTrace();
        }
    }

  //Saving record of time for levels passed
    public final void saveRecord(int record,String scoreboardId)
    {
        recordValue = record;

        String temp = Integer.toString(recordValue);

        try
        {
            // scoreboardId names the whole store, so each id gets its own store holding one
            // record. Under MIDP rules the name must be 1 to 32 characters.
            recordStore = RecordStore.openRecordStore(scoreboardId, true);

            byte[] RecordBuffer = temp.getBytes();

            if (recordStore.getNumRecords() == 0)
            {
                recordStore.addRecord(RecordBuffer, 0, RecordBuffer.length);
            }
             else 
            {
                recordStore.setRecord(1, RecordBuffer, 0, RecordBuffer.length);
            }
            recordStore.closeRecordStore();
            
        }
        catch (RecordStoreException ex)
        {
            ex.printStackTrace();
        }
    }
   //loading the time of levels passed
    public final int loadRecord(String scoreboardId)
    {
        // Starts at 0, so a failed open or read returns 0. Unlike the other loads, it never falls
        // back to a cached field.
        int value = 0;

        try
        {
            recordStore = RecordStore.openRecordStore(scoreboardId, true);

            if (recordStore.getNumRecords() == 0)
            {
                recordStore.closeRecordStore();
                // An empty store returns 0, not the -1 that resetProgress writes.
                return 0;
            }
             else 
            {

                byte[] temp = recordStore.getRecord(1);
                recordStore.closeRecordStore();
                String recordStr = new String(temp, 0, temp.length);

               value =  Integer.parseInt(recordStr);
            }
        }
        catch (RecordStoreException ex)
        {
            ex.printStackTrace();
        }
        
        return value;
    }
}
