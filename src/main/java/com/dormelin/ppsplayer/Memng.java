/*
 * Keeps a debug registry of allocated objects in a fixed table of 1024 slots, where index i of
 * mname, maddress, msize and mused together describes one entry. insert records an entry, remove
 * drops it by reference identity, and printMem logs the live entries and their summed size. All
 * three run under the class lock, and live entries stay packed in indices 0 to mtotalnum-1.
 */
package com.dormelin.ppsplayer;

import android.util.Log;

import java.text.DecimalFormat;

public class Memng {

    public static String mTAG = "Memng";
    public static String mname[];
    public static Object maddress[];
    public static boolean mused[];
    public static int mtotalnum;
    public static int msize[];
    public static boolean minit;

    /**
     * Allocates the arrays once; it takes no lock itself and is reached only from methods that
     * hold the class lock.
     */
    public static void init()
    {
        if (false == minit)
        {
            mname = new String[1024];
            maddress = new Object[1024];
            msize = new int[1024];
            mused = new boolean[1024];
            minit = true;
        }
    }

    public static synchronized void insert(String name, Object address, int size)
    {
        init();
        // Because live entries stay packed, slot mtotalnum is the first free one, so the scan
        // stops there; with all 1024 slots taken the loop ends and the entry is only logged as
        // dropped.
        for (int i=0; i<mtotalnum+1 && i<mused.length; i++)
        {
            if (false == mused[i])
            {
                mname[i] = name;
                maddress[i] = address;
                msize[i] = size;
                mused[i] = true;
                mtotalnum++;
                Log.i(mTAG, "malloc"+" [No:"+i+"]"+" [Name:"+name+"]"+" [address:"+address+"]"+" [size:"+size+"]");
                return;
            }
        }
        Log.i(mTAG, "malloc over 1024");
    }

    public static synchronized void remove(Object address)
    {
        init();
        for (int i=0; i<mtotalnum; i++)
        {
            if (true == mused[i] && maddress[i] == address)
            {
                Log.i(mTAG, "free mem"+" [No:"+i+"]"+" [Name:"+mname[i]+"]"+" [address:"+maddress[i]+"]"+" [size:"+msize[i]+"]");
                // keep the table packed: move the last entry into the freed slot
                maddress[i] = maddress[mtotalnum-1];
                mname[i]    = mname[mtotalnum-1];
                msize[i]    = msize[mtotalnum-1];
                mused[mtotalnum-1] = false;
                mtotalnum--;
                return;
            }
        }
        Log.i(mTAG, "not find mem:"+address);
    }

    public static void printMem() {
        synchronized (Memng.class) {
            init();
            Log.i(mTAG, "[mem]=======================start java mem num:"+mtotalnum+"=======================");
            int leak = 0;
            for (int i=0; i<mtotalnum; i++) {
                if (true == mused[i]) {
                    Log.i(mTAG, "[mem]"+" [No:"+i+"]"+" [Name:"+mname[i]+"]"+" [address:"+maddress[i]+"]"+" [size:"+msize[i]+"]");
                    leak += msize[i];
                }
            }
            DecimalFormat df = new DecimalFormat("###.00");
            // Divides the byte total by 1024*1024 to get megabytes with two decimals, e.g. 1572864
            // bytes prints 1.50.
            Log.i(mTAG, "[mem]=======================end leak:"+ df.format((float) leak / 1024.0 / 1024.0) +"M=======================");
        }
    }
}
