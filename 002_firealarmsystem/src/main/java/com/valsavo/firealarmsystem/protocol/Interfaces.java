package com.valsavo.firealarmsystem.protocol;

public class Interfaces
{
    /**
     * obj is untyped, so handlers must cast it.
     */
    public interface IReadListener { void onRead(int address, int bytes, boolean isError, Object obj); }
    public interface IWriteListener { void onWrite(int address, int bytes, boolean isError); }

    /**
     * Zone, card, time and microcontroller are boxed Long, so they may be null, and unboxing them
     * without a check throws.
     */
    public interface IEventListener { void onEventMessage(int message, Long zone, Long card, Long time, Long microcontroller); }
    public interface IDeskListener { void onMessage(long serialNumber, int message, long cardChannel, boolean isRcuStart, boolean isRcuReady, int deviceNumber, int cardCode, boolean isFire, boolean isFault, boolean enableControlMode, boolean isBad); }
    public interface IAfcListener { void onAfcMessage(long number, int contacts, String options, boolean isSound, boolean isDamping, boolean isReset, boolean isAlarm, boolean isTest); }
}
