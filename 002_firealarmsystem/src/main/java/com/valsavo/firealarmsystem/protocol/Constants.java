/*
 * Defines the numeric codes and register addresses that make up the device's register protocol.
 * States holds the byte codes read back for fire loops, RF sensors, sounders and valves.
 * RegSettings, RegSettings2, RegOps and RegState each place their addresses on one base address,
 * REG_START: 0x800, 0x400, 0xF00 and 0 in turn. Each address is derived from the one before it,
 * and repeated blocks are sized with STRUCT_SIZE_* × N_STRUCT_* pairs. Moving or resizing a block
 * therefore shifts every address after it.
 */
package com.valsavo.firealarmsystem.protocol;

public class Constants {

    /**
     * Codes in different groups reuse the same numbers. For example, 0 is FIRE_STATE_NORM,
     * RF_STATE_NORM, SAME_STATE_OFF and VALVE_STATE_CLOSING, so a read byte has meaning only
     * together with the register it came from.
     */
    public static class States{
        /**
         * The values run 0 to 3 in order of severity up to fire 2, and fault sits last at 3.
         */
        public static final byte FIRE_STATE_NORM = 0;
        public static final byte FIRE_STATE_1 = 1;
        public static final byte FIRE_STATE_2 = 2;
        public static final byte FIRE_STATE_FAULT = 3;

        public static final byte RF_STATE_NORM = 0;
        public static final byte RF_STATE_FIRE = 1;
        public static final byte RF_STATE_FAULT = 2;

        /**
         * SAME_STATE_OFF and SAME_STATE_ON share the range 0 to 2 with SOUE_STATE_FAULT, which
         * takes the next free value, 2.
         */
        public static final byte SAME_STATE_OFF = 0;
        public static final byte SAME_STATE_ON = 1;

        public static final byte SOUE_STATE_FAULT = 2;

        /**
         * The codes cycle through closing 0, closed 1, opening 2 and open 3, and both fault codes
         * come after all the motion codes, at 4 and 5.
         */
        public static final byte VALVE_STATE_CLOSING = 0;
        public static final byte VALVE_STATE_CLOSE = 1;
        public static final byte VALVE_STATE_OPENING = 2;
        public static final byte VALVE_STATE_OPEN = 3;
        public static final byte VALVE_STATE_FAULT_1 = 4;
        public static final byte VALVE_STATE_FAULT_2 = 5;
    }
    
    /**
     * Every address is fixed by its offset from REG_START, or from RESISTANCE_MAX, which equals
     * REG_START + 1. Each repeated block starts right where the block before it ends, so the
     * offsets below must stay in step with the STRUCT_SIZE_* and N_STRUCT_* counts.
     */
    public static class RegSettings{
        /**
         * REG_START is not final, so none of the addresses below are compile-time constants and
         * none can be used as switch case labels. They are computed once, when the class is
         * initialized, from the value REG_START has at that moment. Assigning REG_START later does
         * not move them.
         */
        public static int REG_START = 0x800;
        
        /**
         * The fire block starts at FIRE_RESISTANCE_NORM, which is REG_START + 7, and takes 3 × 2 =
         * 6 registers. That ends it at REG_START + 12, and the sounder block begins at REG_START +
         * 13.
         */
        public static final int STRUCT_SIZE_FIRE = 3; 
        public static final int N_STRUCT_FIRE = 2; 
        
        public static final int STRUCT_SIZE_SOUE = 10; 
        public static final int STRUCT_SIZE_SOUE_2 = 1; 
        public static final int STRUCT_SIZE_SOUE_3 = 2; 
        public static final int N_STRUCT_SOUE = 2; 
        
        public static final int STRUCT_SIZE_VALVE = 16; 
        public static final int STRUCT_SIZE_VALVE_2 = 3; 
        public static final int N_STRUCT_VALVE = 7;         
        
        public static final int STRUCT_SIZE_REACTIONS = 2; 
        public static final int N_STRUCT_REACTIONS = 21; 
        
        public static final int STRUCT_SIZE_EVENTS = 5;
        public static final int STRUCT_SIZE_EVENTS_2 = 6;
        public static final int N_STRUCT_EVENTS = 11;
        
        public static final int STRUCT_SIZE_LOGIC_SCHEMA =7;
        public static final int STRUCT_SIZE_LOGIC_SCHEMA_2 =2;
        public static final int N_STRUCT_LOGIC_SCHEMA =8;
        
        public static final int STRUCT_SIZE_LOGIC_SCHEMA_EX =9;
        public static final int N_STRUCT_LOGIC_SCHEMA_EX =8;

        public static final int STRUCT_SIZE_EVENT = 2; 
        public static final int N_STRUCT_EVENT = 64; 
        
        public static final int STRUCT_SIZE_X_EVENT = 2; 
        public static final int N_STRUCT_X_EVENT = 64; 
        
        public static final int STRUCT_SIZE_RF = 12; 
        public static final int N_STRUCT_RF = 64; // max number of RF-sensors
        
        public static final int STRUCT_SIZE_RF_GROUP = 5; 
        public static final int N_STRUCT_RF_GROUP = 32; // max number of RF-groups
        
        /**
         * Resistance values are stored in units of 10 ohm, so a stored 150 means 1500 ohm. Voltage
         * values are stored in millivolts, so 12000 means 12 V.
         */
        public static final int RESISTANCE_MIN = REG_START; // *10 ohm
        public static final int RESISTANCE_MAX = REG_START + 1; // *10 ohm
        public static final int RESISTANCE_D = REG_START + 2; // *10 ohm
        public static final int VOLTAGE_MIN = REG_START + 3; // *0.001V
        public static final int VOLTAGE_MAX = REG_START + 4; // *0.001V
        
        public static final int NET_GROUP = REG_START + 5;
        public static final int NET_JOINED_GROUP = REG_START + 6; //0- uncontroled, 1-controled

        public static final int FIRE_RESISTANCE_NORM = REG_START + 7;  // *10 ohm
        public static final int FIRE_RESISTANCE_ALARM = REG_START + 8;  // *10 ohm
        public static final int FIRE_ACTION = REG_START + 9;
        
        /**
         * From here on, offsets are counted from RESISTANCE_MAX. SOUE_DUTY_MODE is 0x801 + 12 =
         * 0x80D, which is REG_START + 13, the first register after the fire block.
         */
        public static final int SOUE_DUTY_MODE = RESISTANCE_MAX + 12;     
        public static final int SOUE_DUTY_TIME_ON = RESISTANCE_MAX + 13;         
        public static final int SOUE_DUTY_TIME_OFF = RESISTANCE_MAX + 14;         
        public static final int SOUE_DUTY_TO_ALARM_DELAY = RESISTANCE_MAX + 15;         
        public static final int SOUE_ALARM_MODE = RESISTANCE_MAX + 16;     
        public static final int SOUE_ALARM_TIME_ON = RESISTANCE_MAX + 17;         
        public static final int SOUE_ALARM_TIME_OFF = RESISTANCE_MAX + 18;         
        public static final int SOUE_ALARM_TO_DUTY_DELAY = RESISTANCE_MAX + 19;         
        public static final int SOUE_RESISTANCE_INACTIVE = RESISTANCE_MAX + 20;   
        public static final int SOUE_ALARM_MODE_ON = RESISTANCE_MAX + 21;   
               
        /**
         * The sounder block spans offsets 12 to 31 (10 fields × 2 sounders), so the next free
         * offset is 32.
         */
        public static final int FIRE_1_TIME_OFF = RESISTANCE_MAX + 32;
                     
        public static final int DRY_CONTACTS_1 = RESISTANCE_MAX + 33;   
        public static final int DRY_CONTACTS_2 = RESISTANCE_MAX + 34;   
        
        public static final int DRY_CONTACTS_3 = RESISTANCE_MAX + 35;   
        public static final int DRY_CONTACTS_4 = RESISTANCE_MAX + 36;   
        public static final int DRY_CONTACTS_5 = RESISTANCE_MAX + 37;   
        public static final int DRY_CONTACTS_INVERSION = RESISTANCE_MAX + 38; 
        
        /**
         * Offsets 39 to 54 make up one 16-register valve block. The 7 blocks span 16 × 7 = 112
         * registers, so the section ends at offset 150 and AFC lands at 151.
         */
        public static final int VALVE_ON_TIME = RESISTANCE_MAX + 39;
        public static final int VALVE_ON_TIME_PRE = RESISTANCE_MAX + 40;
        public static final int VALVE_ON_MODE = RESISTANCE_MAX + 41;
        public static final int VALVE_ON_CONTROL = RESISTANCE_MAX + 42;  // контрль включения 0-нет, 1- защита от обрыва, 2- защита от КЗ,3-защита от обрыва и КЗ, 4- контроль напряжения
        public static final int VALVE_ON_RESISTANCE = RESISTANCE_MAX + 43; // сопротивление для контроля 
        public static final int VALVE_ON_DELAY = RESISTANCE_MAX + 44;  // задержка перед включением
                
        public static final int VALVE_OFF_TIME = RESISTANCE_MAX + 45;
        public static final int VALVE_OFF_TIME_PRE = RESISTANCE_MAX + 46;
        public static final int VALVE_OFF_MODE = RESISTANCE_MAX + 47;
        public static final int VALVE_OFF_CONTROL = RESISTANCE_MAX + 48;
        public static final int VALVE_OFF_RESISTANCE = RESISTANCE_MAX + 49;
        public static final int VALVE_OFF_DELAY = RESISTANCE_MAX + 50; 
        
        public static final int VALVE_CONTROL = RESISTANCE_MAX + 51;  // как вкл. управляется вход в обычном состоянии ВА1-ВА4 2 - управляется, 8 - всегда выкл                                                                
        public static final int VALVE_MODE = RESISTANCE_MAX + 52;  //  режим работы ВА1-ВА4             0 - кнока+дым 1 - монитор 2 - Авто
        public static final int VALVE_EVENT = RESISTANCE_MAX + 53;  // событие для переключения ВА1-ВА4
        public static final int VALVE_TIME = RESISTANCE_MAX + 54;  // актудыно только для ВА1 и ВА2
        
        // свойста для концевиков ВА5 ВА6 ВА7 
        
        public static final int AFC = RESISTANCE_MAX + 151;  // класс
        public static final int AFC1 = RESISTANCE_MAX + 152;  // класс
        /**
         * EVENT_NUMBER through EVENT_RESISTANCE_INACTIVE_MAX fill one 5-register event block at
         * offsets 153 to 157. The 11 blocks span 55 registers, ending at offset 207.
         */
        public static final int EVENT_NUMBER = RESISTANCE_MAX + 153;
        public static final int EVENT_RESISTANCE_ACTIVE_MIN = RESISTANCE_MAX + 154; //event 1
        public static final int EVENT_RESISTANCE_ACTIVE_MAX = RESISTANCE_MAX + 155; 
        public static final int EVENT_RESISTANCE_INACTIVE_MIN = RESISTANCE_MAX + 156;
        public static final int EVENT_RESISTANCE_INACTIVE_MAX = RESISTANCE_MAX + 157; 
               
        /**
         * The reaction block holds 2 fields, repeated 21 times: 208 + 42 = 250, where the RF
         * timing registers start.
         */
        public static final int ACTION_EVENT = RESISTANCE_MAX + 208; 
        public static final int ACTION_MODE = RESISTANCE_MAX + 209; 
        
        public static final int RF_TIMEOUT = RESISTANCE_MAX + 250; 
        public static final int RF_NUMBER = RESISTANCE_MAX + 251; 
        public static final int RF_RETRANSLATIONS = RESISTANCE_MAX + 252;   
        public static final int RF_ON_OP = RESISTANCE_MAX + 253; 
        
        /**
         * The group block holds 5 fields, repeated for 32 groups, for 160 registers. It spans
         * offsets 254 to 413, so RF_ID starts at 414.
         */
        public static final int GROUP_NAME_1 = RESISTANCE_MAX + 254;  
        public static final int GROUP_NAME_2 = RESISTANCE_MAX + 255;  
        public static final int GROUP_EVENT_FIRE_1 = RESISTANCE_MAX + 256;  
        public static final int GROUP_EVENT_FIRE_2 = RESISTANCE_MAX + 257;  
        public static final int GROUP_EVENT_FAULT = RESISTANCE_MAX + 258;  
        
        /**
         * Offsets 414 to 425 form one 12-register RF sensor block. The 64 sensors take 768
         * registers, so the next free offset is 414 + 768 = 1182.
         */
        public static final int RF_ID = RESISTANCE_MAX + 414;         
        public static final int RF_TYPE = RESISTANCE_MAX + 415;       
        public static final int RF_TIME_OFF = RESISTANCE_MAX + 416;
        public static final int RF_GROUP = RESISTANCE_MAX + 417;
        public static final int RF_REACTION_MASK = RESISTANCE_MAX + 418;
        public static final int RF_SMOKE_CAM_LEVEL_FIRE1_ON = RESISTANCE_MAX + 419;  
        public static final int RF_SMOKE_CAM_LEVEL_FIRE1_OFF = RESISTANCE_MAX + 420;  
        public static final int RF_SMOKE_CAM_LEVEL_FIRE2_ON = RESISTANCE_MAX + 421;  
        public static final int RF_SMOKE_CAM_LEVEL_FIRE2_OFF = RESISTANCE_MAX + 422;  
        public static final int RF_EVENT = RESISTANCE_MAX + 423;  
        public static final int RF_NAME_PART1 = RESISTANCE_MAX + 424;  
        public static final int RF_NAME_PART2 = RESISTANCE_MAX + 425;
        
        // свойста1 
        
        public static final int ALGORITHM_TIME_FIRE1 = RESISTANCE_MAX + 1182;
        public static final int ALGORITHM_RESET_VALVE_220 = RESISTANCE_MAX + 1183;
        
        
        /**
         * EVENT_2_NUMBER through EVENT_3_RESISTANCE_ACTIVE_MAX form one 6-register block at
         * offsets 1184 to 1189. With 11 blocks, the section ends at 1184 + 66 - 1 = 1249.
         */
        public static final int EVENT_2_NUMBER = RESISTANCE_MAX + 1184;
        
        public static final int EVENT_2_RESISTANCE_ACTIVE_MIN = RESISTANCE_MAX + 1185; //event 2
        public static final int EVENT_2_RESISTANCE_ACTIVE_MAX = RESISTANCE_MAX + 1186; //event 2
        
        public static final int EVENT_3_NUMBER = RESISTANCE_MAX + 1187;
        
        public static final int EVENT_3_RESISTANCE_ACTIVE_MIN = RESISTANCE_MAX + 1188;
        public static final int EVENT_3_RESISTANCE_ACTIVE_MAX = RESISTANCE_MAX + 1189;
        
        /**
         * STRUCT_SIZE_SOUE_2 is 1 register for each of 2 sounders. That fills offsets 1250 and
         * 1251, so the logic block starts at 1252.
         */
        public static final int SOUE_YA_EVENT = RESISTANCE_MAX + 1250;
                
        /**
         * These 7 fields form one logic block, and the 8 blocks take offsets 1252 to 1307.
         */
        public static final int LOGIC_OPERATION = RESISTANCE_MAX + 1252; // логическая операци для логических событий 
        public static final int LOGIC_EVENT = RESISTANCE_MAX + 1253;  // событие которое включает
        public static final int LOGIC_CONDITION = RESISTANCE_MAX + 1254;    // 0- постояное, 1- на время
        public static final int LOGIC_EVENT_MASK_1 = RESISTANCE_MAX + 1255; //event 1
        public static final int LOGIC_EVENT_MASK_2 = RESISTANCE_MAX + 1256; //event 2
        public static final int LOGIC_DELAY_ON = RESISTANCE_MAX + 1257; // задержка на включение 
        public static final int LOGIC_DELAY_OFF = RESISTANCE_MAX + 1258;    // задержка на выключение
        
        /**
         * These 4 registers sit between the logic blocks and the second valve block, at offsets
         * 1308 to 1311.
         */
        public static final int RF_CONTROL_LOSE_CONNECTION_MASK_1 = RESISTANCE_MAX + 1308; 
        public static final int RF_CONTROL_LOSE_CONNECTION_MASK_2 = RESISTANCE_MAX + 1309; 
        public static final int RF_CONTROL_LOSE_NUMBER = RESISTANCE_MAX + 1310; 
        public static final int RF_CONTROL_LOSE_EVENT = RESISTANCE_MAX + 1311; 
        
        /**
         * The second valve block holds 3 fields per valve: the work mode and two name parts. For 7
         * valves that is 21 registers, at offsets 1312 to 1332.
         */
        public static final int VALVE_WORK_MODE = RESISTANCE_MAX + 1312;  
        
        public static final int VALVE_NAME_PART_1 = RESISTANCE_MAX + 1313;
        public static final int VALVE_NAME_PART_2 = RESISTANCE_MAX + 1314;
        
        /**
         * Each event name takes 2 registers, and 64 names take 128, ending at offset 1460.
         */
        public static final int EVENT_NAME_PART_1 = RESISTANCE_MAX + 1333;
        public static final int EVENT_NAME_PART_2 = RESISTANCE_MAX + 1334;
        
        public static final int EVENT_LOCAL_1 = RESISTANCE_MAX + 1461;
        public static final int EVENT_LOCAL_2 = RESISTANCE_MAX + 1462;
        public static final int EVENT_FAULT_1 = RESISTANCE_MAX + 1463;
        public static final int EVENT_FAULT_2 = RESISTANCE_MAX + 1464;
        public static final int EVENT_AUTOFF_1 = RESISTANCE_MAX + 1465;
        public static final int EVENT_AUTOFF_2 = RESISTANCE_MAX + 1466;
        public static final int EVENT_POWER_1 = RESISTANCE_MAX + 1467;
        public static final int EVENT_POWER_2 = RESISTANCE_MAX + 1468;
        public static final int EVENT_WORK_1 = RESISTANCE_MAX + 1469;
        public static final int EVENT_WORK_2 = RESISTANCE_MAX + 1470;
        public static final int EVENT_FIRE2_MASK_1 = RESISTANCE_MAX + 1471;
        public static final int EVENT_FIRE2_MASK_2 = RESISTANCE_MAX + 1472;
        public static final int EVENT_FIX_1 = RESISTANCE_MAX + 1473;
        public static final int EVENT_FIX_2 = RESISTANCE_MAX + 1474;
        
        /**
         * STRUCT_SIZE_SOUE_3 places 2 line-control registers per sounder at offsets 1475 to 1478.
         * The extra logic masks come next, at 2 × 8 = 16 registers starting at 1479, so the extra
         * event names begin at 1495.
         */
        public static final int SAME_DUTY_LINE_CONTROL = RESISTANCE_MAX + 1475;
        public static final int SOUE_ALARM_LINE_CONTROL = RESISTANCE_MAX + 1476;  
        
        public static final int LOGIC_EVENT_MASK_3 = RESISTANCE_MAX + 1479; //event 1
        public static final int LOGIC_EVENT_MASK_4 = RESISTANCE_MAX + 1480; //event 2
        
        /**
         * Each extra event name takes 2 registers, and 64 names take 128 registers, at offsets
         * 1495 to 1622.
         */
        public static final int X_EVENT_NAME_PART_1 = RESISTANCE_MAX + 1495; // "F1 LOC    "
        public static final int X_EVENT_NAME_PART_2 = RESISTANCE_MAX + 1496;
        
        public static final int EVENT_LOCAL_3 = RESISTANCE_MAX + 1623;
        public static final int EVENT_LOCAL_4 = RESISTANCE_MAX + 1624;
        public static final int EVENT_FAULT_3 = RESISTANCE_MAX + 1625;
        public static final int EVENT_FAULT_4 = RESISTANCE_MAX + 1626;
        public static final int EVENT_AUTOFF_3 = RESISTANCE_MAX + 1627;
        public static final int EVENT_AUTOFF_4 = RESISTANCE_MAX + 1628;
        public static final int EVENT_POWER_3 = RESISTANCE_MAX + 1629;
        public static final int EVENT_POWER_4 = RESISTANCE_MAX + 1630;
        public static final int EVENT_WORK_3 = RESISTANCE_MAX + 1631;
        public static final int EVENT_WORK_4 = RESISTANCE_MAX + 1632;
        public static final int EVENT_FIRE2_MASK_3 = RESISTANCE_MAX + 1633;
        public static final int EVENT_FIRE2_MASK_4 = RESISTANCE_MAX + 1634;
        public static final int EVENT_FIX_3 = RESISTANCE_MAX + 1635;
        public static final int EVENT_FIX_4 = RESISTANCE_MAX + 1636;
        
        public static final int CONTROL_POWER_220 = RESISTANCE_MAX + 1637;
        
        public static final int OR_EVENT = RESISTANCE_MAX + 1638; 
        
        /**
         * These 9 fields form one extended logic block, and the 8 blocks take 72 registers, at
         * offsets 1639 to 1710.
         */
        public static final int LOGIC_OPERATION_EX = RESISTANCE_MAX + 1639; // логическая операци для логических событий 
        public static final int LOGIC_EVENT_EX = RESISTANCE_MAX + 1640;  // событие которое включает
        public static final int LOGIC_CONDITION_EX = RESISTANCE_MAX + 1641;    // 0- постояное, 1- на время
        public static final int LOGIC_EVENT_MASK_EX_1 = RESISTANCE_MAX + 1642; //event 1
        public static final int LOGIC_EVENT_MASK_EX_2 = RESISTANCE_MAX + 1643; //event 2
        public static final int LOGIC_EVENT_MASK_EX_3 = RESISTANCE_MAX + 1644; //event 3
        public static final int LOGIC_EVENT_MASK_EX_4 = RESISTANCE_MAX + 1645; //event 4
        public static final int LOGIC_DELAY_ON_EX = RESISTANCE_MAX + 1646; // задержка на включение 
        public static final int LOGIC_DELAY_OFF_EX = RESISTANCE_MAX + 1647;    // задержка на выключение
        
        /**
         * start is one past the last settings register: 0x801 + 1711 = 3760, which is 0xEB0. That
         * is below the command area at 0xF00.
         */
        private static int start = RESISTANCE_MAX + 1711;
        
        /**
         * REG_STOP is an exclusive end bound. Reading from REG_START up to REG_STOP covers 3760 -
         * 2048 = 1712 registers.
         */
        public static int REG_STOP = start;            
    }
    
    /**
     * This group is a second settings area below the main one, holding 3 registers for each of 32
     * RF group settings.
     */
    public static class RegSettings2{
        public static int REG_START = 0x400;
        
        public static final int N_STRUCT_RF_GROUP_SETTINGS = 32; // max number of Net RF-groups settings

        public static final int STRUCT_SIZE_RF_GROUP = 3; 
        
        /**
         * The three addresses below are the offsets inside the first group block, at 0x400, 0x401
         * and 0x402. Together they fill exactly STRUCT_SIZE_RF_GROUP registers.
         */
        public static final int RF_GROUP_ALLOW_FIRE2_MANY_SENSORS = REG_START + 0x0000; 
        
        public static final int RF_GROUP_FIRE1_TO_FIRE2_TIME = REG_START + 0x0001; // не используется 
        public static final int RF_GROUP_BLOCK_REACTIONS = REG_START + 0x0002; // не используется  0 разблокировано, 1 - заблокировано
                
        /**
         * 32 × 3 = 96, so start is 0x400 + 96 = 0x460, one past the area.
         */
        private static int start = REG_START + N_STRUCT_RF_GROUP_SETTINGS*STRUCT_SIZE_RF_GROUP;
    }
    
    public static class RegOps{ // регистры для отправки команды
        /**
         * Command registers sit above the settings area, which ends at 0xEB0. DATE is at 0xF00 and
         * AUTO is at 0xF01.
         */
        public static int REG_START = 0xF00;
        
        public static final int DATE = REG_START;
        public static final int AUTO = DATE+1;
        public static final int SOUE_1 = AUTO + 1;
        public static final int SOUE_2 = AUTO + 2;
        /**
         * VALVE_1 through VALVE_7 are AUTO + 3 through AUTO + 9, that is 0xF04 to 0xF0A, with one
         * register per valve, matching N_STRUCT_VALVE in the settings.
         */
        public static final int VALVE_1 = AUTO + 3;
        public static final int VALVE_2 = AUTO + 4;
        public static final int VALVE_3 = AUTO + 5;
        public static final int VALVE_4 = AUTO + 6;
        public static final int VALVE_5 = AUTO + 7;
        public static final int VALVE_6 = AUTO + 8;
        public static final int VALVE_7 = AUTO + 9;
        public static final int ALARM_START = AUTO + 10;
        public static final int ALARM_STOP = AUTO + 11;
        public static final int RESET_FAULT = AUTO + 12;   
        public static final int RESET_VALVE_FAULT = AUTO + 13;  
        /**
         * Offsets AUTO + 14 to AUTO + 19 have no name here, but they still fall inside the range
         * bounded by REG_STOP.
         */
        public static final int SOUND_OFF = AUTO + 20;  
        public static final int RF_DISCOVERY = AUTO + 21;
        public static final int RF_ADD_ID = AUTO + 22;
        /**
         * start is AUTO + 23 = 0xF18, so the command range is 24 registers, with REG_STOP as its
         * exclusive end.
         */
        private static int start = AUTO + 23;
        public static int REG_STOP = start;            
    }        
    
      
    
    /**
     * State registers start at address 0. Everything after FIRE1_LOCAL is counted from
     * FIRE2_LOCAL, which is address 2, so FIRE2_LOCAL + k is address k + 2.
     */
    public static class RegState{
        public static int REG_START = 0;
        
        public final static int SERIAL_NUMBER = REG_START + 0;
        public final static int FIRE1_LOCAL = REG_START + 1;  
        
        public static final int STRUCT_SIZE_FIRE = 3; 
        public static final int N_STRUCT_FIRE = 2; 
        
        public static final int STRUCT_SIZE_SOUE = 3; 
        public static final int N_STRUCT_SOUE = 2; 
        
        public static final int STRUCT_SIZE_VALVE = 3; 
        public static final int N_STRUCT_VALVE = 7; 
        
        public static final int STRUCT_SIZE_RF_DISCOVERY = 3; 
        public static final int N_STRUCT_RF_DISCOVERY = 5; 

        public static final int STRUCT_SIZE_RF = 8; 
        public static final int N_STRUCT_RF = 64; // max number of RF-sensors
        
        public static final int STRUCT_SIZE_FIRE_REASON = 3; 
        public static final int N_STRUCT_FIRE_REASON = 2; 
        
        public static final int STRUCT_SIZE_EVENT_INPUT = 2; // для состояний входов и неисправностей
        public static final int N_STRUCT_EVENT_INPUT = 11; // см выше
        
        
        /**
         * FIRE1_REMOTE to FIRE2 land at addresses 3 to 6, and the voltage readings follow at 7 to
         * 11.
         */
        public static final int FIRE2_LOCAL = FIRE1_LOCAL + 1;   
        public static final int FIRE1_REMOTE = FIRE2_LOCAL + 1;   
        public static final int FIRE2_REMOTE = FIRE2_LOCAL + 2;   
        public static final int FIRE1 = FIRE2_LOCAL + 3;   
        public static final int FIRE2 = FIRE2_LOCAL + 4;   

        
        public static final int VOLTAGE_MAIN = FIRE2_LOCAL + 5; // *0.001V
        public static final int VOLTAGE_RESERVE = FIRE2_LOCAL + 6; // *0.001V
        public static final int VOLTAGE_MAIN_NORM = FIRE2_LOCAL + 7;
        public static final int VOLTAGE_RESERVE_NORM = FIRE2_LOCAL + 8;
        public static final int VOLTAGE_220_NORM = FIRE2_LOCAL + 9;        
        
        /**
         * The fire state block starts at address 12 and takes 3 registers for each of 2 loops, at
         * addresses 12 to 17. FIRE_RESISTANCE is in millivolt-free units of its own, and the
         * sounder block starts at address 18.
         */
        public static final int FIRE_STATE = FIRE2_LOCAL + 10; // 0- норм 1 -пож1 2 -пож2  3 -не совпало
        public static final int FIRE_ERROR = FIRE2_LOCAL + 11; // 0- норм 1- КЗ 2- обрыв 3 - не то направление
        public static final int FIRE_RESISTANCE = FIRE2_LOCAL + 12;         
        
        /**
         * 3 registers for each of 2 sounders occupy offsets 16 to 21, which puts STATE_NORM at
         * offset 22.
         */
        public static final int SOUE_STATE = FIRE2_LOCAL + 16;
        public static final int SOUE_ERROR = FIRE2_LOCAL + 17;
        public static final int SOUE_RESISTANCE = FIRE2_LOCAL + 18;     
        
        public static final int STATE_NORM = FIRE2_LOCAL + 22;
        public static final int STATE_ERROR = FIRE2_LOCAL + 23;
        public static final int STATE_FIRE1 = FIRE2_LOCAL + 24;
        public static final int STATE_FIRE2 = FIRE2_LOCAL + 25;
        
        public static final int STATE_AUTO_OFF = FIRE2_LOCAL + 26;
        public static final int STATE_SOUND_OFF = FIRE2_LOCAL + 27;
        
        /**
         * 3 registers for each of 7 valves occupy offsets 28 to 48, leaving offset 49 for
         * NET_AVAIL.
         */
        public static final int VALVE_STATE = FIRE2_LOCAL + 28; 
        public static final int VALVE_ERROR = FIRE2_LOCAL + 29; 
        public static final int VALVE_RESISTANCE = FIRE2_LOCAL + 30; 
        
        /**
         * The four net areas start 8 registers apart, at 49, 57, 65 and 73, so each one covers 8
         * registers.
         */
        public static final int NET_AVAIL = FIRE2_LOCAL + 49; 
        public static final int NET_FAULT = FIRE2_LOCAL + 57; 
        public static final int NET_FIRE1 = FIRE2_LOCAL + 65; 
        public static final int NET_FIRE2 = FIRE2_LOCAL + 73; 
        
        //0x51
        public static final int RF_MASK_0 = FIRE2_LOCAL + 81; 
        public static final int RF_MASK_1 = FIRE2_LOCAL + 82;             
        public static final int RF_MASK_FAULT_0 = FIRE2_LOCAL + 83; 
        public static final int RF_MASK_FAULT_1 = FIRE2_LOCAL + 84;    
        //0x55
        public static final int RF_MASK_FIRE1_0 = FIRE2_LOCAL + 85;
        public static final int RF_MASK_FIRE1_1 = FIRE2_LOCAL + 86;      
        public static final int RF_MASK_FIRE2_0 = FIRE2_LOCAL + 87;
        public static final int RF_MASK_FIRE2_1 = FIRE2_LOCAL + 88;
        
        public static final int RF_MASK_RETRANSLATION_FAULT =  FIRE2_LOCAL + 89;
        
        // найденный ПДУ, команды от него
        public static final int RF_FOUND_ID = FIRE2_LOCAL + 90;          
        /**
         * One discovery block holds 3 registers: ID, type and last action. With 5 blocks they fill
         * offsets 90 to 104.
         */
        public static final int RF_FOUND_TYPE = FIRE2_LOCAL + 91;      
        public static final int RF_FOUND_LAST_ACTION = FIRE2_LOCAL + 92;  // 14 битное поле              
        
        
        
        /**
         * Offsets 105 to 112 make up one 8-register RF state block. The 64 sensors take 512
         * registers, so the block ends at offset 616.
         */
        public static final int RF_LAST_ACTION = FIRE2_LOCAL + 105;  // 14 битное поле
        public static final int RF_BATTERY_MAIN = FIRE2_LOCAL + 106;
        public static final int RF_BATTERY_RESERVE = FIRE2_LOCAL + 107;
        public static final int RF_BATTERY_MAIN_ERROR = FIRE2_LOCAL + 108;
        public static final int RF_BATTERY_RESERVE_ERROR = FIRE2_LOCAL + 109;
        public static final int RF_STATE = FIRE2_LOCAL + 110;  
        public static final int RF_ERROR = FIRE2_LOCAL + 111;  
        public static final int RF_VALUE = FIRE2_LOCAL + 112;  
        
        
        /**
         * 2 registers for each of 11 inputs fill offsets 617 to 638.
         */
        public static final int EVENT_INPUT_STATE = FIRE2_LOCAL + 617;    
        public static final int EVENT_INPUT_FAULT = FIRE2_LOCAL + 618;    
        
        /**
         * The reason block holds 3 registers, repeated twice, to fill offsets 639 to 644.
         */
        public static final int REASON_MASK = FIRE2_LOCAL + 639;    // флаги включения от событий, не сохраняются в EEPROM
        public static final int REASON_RF_MASK_1 = FIRE2_LOCAL + 640;    // флаги включения от событий, не сохраняются в EEPROM
        public static final int REASON_RF_MASK_2 = FIRE2_LOCAL + 641;    // флаги включения от событий, не сохраняются в EEPROM
        
        
        public static final int DIVERSION_RF_MASK_0 = FIRE2_LOCAL + 645;
        public static final int DIVERSION_RF_MASK_1 = FIRE2_LOCAL + 646;    
        
        
        /**
         * start is FIRE2_LOCAL + 647, which is address 649, one past DIVERSION_RF_MASK_1 at 648.
         * REG_STOP is therefore the exclusive end of the state range.
         */
        private static int start = FIRE2_LOCAL + 647; 
        public static int REG_STOP = start;    
    }
    
   
}
