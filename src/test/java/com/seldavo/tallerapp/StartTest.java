/*
 * Starts the app from its launcher and checks that the login screen's username, password, login
 * and register views show beneath a visible action bar titled Login.
 */
package com.seldavo.tallerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest extends AppTestBase {
    @Test
    public void launcherShowsTheLoginScreenUnderTheActionBar() {
        start();
        assertTrue(shows(R.id.et_login_username));
        assertTrue(shows(R.id.et_login_password));
        assertTrue(shows(R.id.btnUserLogin));
        assertTrue(shows(R.id.tvUseregister));
        assertTrue(activity.getSupportActionBar().isShowing());
        assertEquals("Login", activity.getSupportActionBar().getTitle().toString());
    }
}
