package com.welvavo.antenatalappointments;

import org.junit.After;
import org.junit.Before;

/** Test helper: each case starts the app from its launcher and keeps a database helper open. */
abstract class AppCase {
    MainActivity main;
    DatabaseHelper db;

    @Before
    public void startApp() {
        main = App.start();
        db = new DatabaseHelper(main);
    }

    @After
    public void closeDatabase() {
        db.close();
    }
}
