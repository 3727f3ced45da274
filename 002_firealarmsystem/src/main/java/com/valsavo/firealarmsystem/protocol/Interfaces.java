package com.valsavo.firealarmsystem.protocol;

public class Interfaces
{
    /**
     * obj is untyped, so handlers must cast it.
     */
    public interface IReadListener { void onRead(int address, int bytes, boolean isError, Object obj); }
    public interface IWriteListener { void onWrite(int can, int address, boolean result); }

    /**
     * The event words are boxed Long, so they may be null, and unboxing them without a check
     * throws.
     */
    public interface IEventListener { void onEventMessage(int id, Long aeHigh, Long aeLow, Long aexHigh, Long aexLow); }
    public interface IDeskListener { void onMessage(long time, int id, long uid, boolean fire, boolean fault, int diversions, int auto, boolean evFault, boolean evAuto, boolean evReserve, boolean evWork); }
    public interface IAfcListener { void onAfcMessage(long serial, int address, String name, boolean fault, boolean fire1, boolean fire2, boolean eFire1, boolean eFire2); }
}
