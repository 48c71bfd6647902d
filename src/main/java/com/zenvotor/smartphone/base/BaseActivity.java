package com.zenvotor.smartphone.base;

public class BaseActivity extends androidx.appcompat.app.AppCompatActivity {
}
