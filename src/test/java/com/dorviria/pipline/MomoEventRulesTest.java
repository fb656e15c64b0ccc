package com.dorviria.pipline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorviria.pipline.config.MRRecordParameters;

import org.junit.Test;

public class MomoEventRulesTest {

    @Test
    public void errorsAreClassifiedByTheirLowNibble() {
        assertTrue(MomoEvent.getIsSyetemError(MomoEvent.MOMO_ERROR_SYSTEM));
        assertFalse(MomoEvent.getIsSyetemError(MomoEvent.MOMO_ERROR_NETWORK));
        assertTrue(MomoEvent.getIsNetWorkError(MomoEvent.AGORA_ERROR_NETWORK));
        assertFalse(MomoEvent.getIsNetWorkError(MomoEvent.WEILA_ERROR_SYSTEM));
        assertTrue(MomoEvent.getIsQuicError(MomoEvent.QUIC_PUSH_ERROR));
        assertFalse(MomoEvent.getIsQuicError(MomoEvent.MOMO_ERROR_NETWORK));
        assertEquals(0x100, MomoEvent.CAMERA_ERROR & MomoEvent.MASK_ERROR);
    }

    @Test
    public void levelChangeSettingsIgnoreValuesThatAreNotPositive() {
        MRRecordParameters parameters = new MRRecordParameters();
        parameters.setLevelChangeMax(0);
        parameters.setLevelChangeScaling(-2);
        assertEquals(5, parameters.getLevelChangeMax());
        assertEquals(6, parameters.getLevelChangeScaling());
        parameters.setLevelChangeMax(8);
        parameters.setLevelChangeScaling(3);
        assertEquals(8, parameters.getLevelChangeMax());
        assertEquals(3, parameters.getLevelChangeScaling());
    }

    @Test
    public void udpLinkReadsBackAsOneOrZero() {
        MRRecordParameters parameters = new MRRecordParameters();
        assertEquals(0, parameters.isUdpLink());
        parameters.setUdpLink(true);
        assertEquals(1, parameters.isUdpLink());
    }
}
