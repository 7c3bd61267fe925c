/*
 * Plain JUnit test, with no Robolectric runner, showing that Session fixes the length of the
 * identity strings it stores.
 */
package com.garmenex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SessionTest {

    @Test
    public void identityIsPaddedOrCut() {
        Session session = Session.getInst();
        // deviceSN and IMEI are right-padded with '0' or cut to 16 characters: "ABC" gains 13
        // zeros. IMSI is held to 15: "4600012345678901" loses its final "1".
        session.setDeviceSN("ABC");
        assertEquals("ABC0000000000000", session.getDeviceSN());
        session.setDeviceSN("0123456789ABCDEFGH");
        assertEquals("0123456789ABCDEF", session.getDeviceSN());
        session.setIMEI("86012345");
        assertEquals("8601234500000000", session.getIMEI());
        session.setIMSI("46000123");
        assertEquals("460001230000000", session.getIMSI());
        session.setIMSI("4600012345678901");
        assertEquals("460001234567890", session.getIMSI());
        assertTrue(session.toString().contains("deviceSN=0123456789ABCDEF, IMEI=8601234500000000, IMSI=460001234567890"));
    }
}
