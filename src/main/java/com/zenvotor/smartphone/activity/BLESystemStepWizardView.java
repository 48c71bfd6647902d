package com.zenvotor.smartphone.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A placeholder activity that only calls the superclass onCreate and sets no layout.
 */
public class BLESystemStepWizardView extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
