package com.elnorel.science6t2;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * The launcher activity: holds R.id.ContainerView, in which every screen replaces the last, and
 * starts with the term chooser.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the shown screen; adding again would stack a
        // second chooser.
        setContentView(R.layout.activity_main);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.ContainerView, new Term_Frag()).commit();
        }
    }
}
