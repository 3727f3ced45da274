/*
 * Gives each radio device model the integer code that is compared with the dev_type register's low
 * 7 bits; the codes do not follow the model order.
 */
package com.valsavo.firealarmsystem.protocol.register

/**
 * Radio device types as the dev_type register holds them (low 7 bits; bit 7 marks a wired device).
 *
 * No file of ours names these models with their numbers, so the values are assigned: the five types
 * that also react to fire 2 take the five codes that RfStateInteractor parses with ORStateParser and
 * RFInteractor.typeText names alike (3, 8, 31, 40, 53, in order); the other five take the lowest codes
 * that typeText names singly, that no state parser reads and that isPlsType does not list (5, 6, 9, 15, 16).
 */
object RadioConfig {
    /**
     * Match a register value on value and never on ordinal, because the two differ: ALARM_BELL is
     * ordinal 0 but code 5, and SIREN_STENTOR is ordinal 3 with code 3 only by chance.
     */
    enum class DevType(val value: Int) {
        ALARM_BELL(5),
        STROBE(6),
        SIREN_ATLAS(9),
        SIREN_STENTOR(3),
        SIREN_ECHO(8),
        SIREN_MAXI(31),
        SIREN_JET(15),
        SIREN_FIRE4(40),
        V3_PER(16),
        SIREN_SPICA(53)
    }
}
