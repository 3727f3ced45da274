/*
 * Sets bits 0, 3 and 31 and checks that the reversed 32-character string has its ones at indices
 * 0, 3 and 31.
 */
package com.valsavo.firealarmsystem.module.rf;

import static org.junit.Assert.assertEquals;

import com.valsavo.firealarmsystem.utils.HexKt;
import org.junit.Test;

/** RfListInteractor reads each 32-bit slot mask as to32bitString, then MaskReverser: bit n must land at slot n. */
public class MaskReverserTest {

    @Test
    public void bitNumberBecomesSlotIndex() {
        String mask = MaskReverser.INSTANCE.invoke(HexKt.to32bitString(0b1001 | 1 << 31)).toString();
        assertEquals("1001" + "0".repeat(27) + "1", mask);
    }
}
